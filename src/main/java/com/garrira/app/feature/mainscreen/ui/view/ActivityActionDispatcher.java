/*
 * Forwards an RxJava Action1 callback to one of two static handlers. The kind code given at
 * construction picks the handler, and the stored target and the emitted value are cast to the
 * types that handler expects.
 */
package com.garrira.app.feature.mainscreen.ui.view;

import rx.functions.Action1;

public final class ActivityActionDispatcher implements Action1 {
      public final int kind;
      public final Object target;

      public ActivityActionDispatcher(Object target, int kind) {
          this.kind = kind;
          this.target = target;
      }

      @Override
      public final void call(Object obj) {
          int kind = this.kind;
          Object target = this.target;
          // Kind 0 needs a PushTokenRegistration target and a String value. Every other kind is
          // handled as a logout error, so a target or value of another type fails the cast with a
          // ClassCastException.
          switch (kind) {
              case 0:
                  MainActivity.PushTokenRegistration.onFcmTopicReady((MainActivity.PushTokenRegistration) target, (String) obj);
                  return;
              default:
                  MainActivity.onLogoutError((MainActivity) target, (Throwable) obj);
                  return;
          }
      }
  }
