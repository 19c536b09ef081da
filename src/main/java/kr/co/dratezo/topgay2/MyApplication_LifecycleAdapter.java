/*
 * Forwards process lifecycle events to MyApplication: ON_STOP calls onAppBackgrounded and ON_START
 * calls onAppForegrounded, while every other event, and the onAny pass, does nothing.
 */
package kr.co.dratezo.topgay2;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  public final MyApplication application;

  public MyApplication_LifecycleAdapter(MyApplication application) {
    this.application = application;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      // When a logger is present it approves each method name once per dispatch, so the callback
      // is not invoked twice for the same event.
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        application.onAppBackgrounded();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
        application.onAppForegrounded();
      }
      return;
    }
  }
}
