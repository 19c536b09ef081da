/*
 * A static entry point that returns Glide's request manager for a context as an AppRequestManager,
 * the type that Glide's configured factory builds.
 */
package kr.co.dratezo.topgay2;

import android.content.Context;
import app.di.AppRequestManager;
import com.bumptech.glide.Glide;

/**
 * The Glide entry point that Glide's annotation processor makes for RequiredAppGlideModule.
 */
public final class GlideApp {
  private GlideApp() {
  }

  public static AppRequestManager with(Context context) {
    return (AppRequestManager) Glide.with(context);
  }
}
