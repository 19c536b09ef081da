/*
 * Supplies Glide's app-wide setup: options and manifest parsing come from a RequiredAppGlideModule
 * instance, no other module is excluded, and every request manager Glide builds is an
 * AppRequestManager. That factory is what allows GlideApp to cast the result of Glide.with.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import app.di.AppRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;
import kr.co.dratezo.topgay2.RequiredAppGlideModule;

/**
 * What Glide's annotation processor makes for the app's module (no processor runs in this build):
 * Glide finds it by name, applies RequiredAppGlideModule's options and builds AppRequestManagers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final RequiredAppGlideModule appGlideModule = new RequiredAppGlideModule();

  GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference matches the factory's parameters, so each request manager Glide
    // creates is an AppRequestManager.
    return AppRequestManager::new;
  }
}
