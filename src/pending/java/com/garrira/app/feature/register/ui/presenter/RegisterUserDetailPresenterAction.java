package com.garrira.app.feature.register.ui.presenter;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves both as a mapping function over the boolean result and as the error callback.
 */
public final class RegisterUserDetailPresenterAction implements Func1<Boolean, Object>, Action1<Throwable> {
  public final RegisterUserDetailPresenterImpl presenter;

  public RegisterUserDetailPresenterAction(RegisterUserDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object call(Boolean o) {
    // Unboxing a null Boolean throws NullPointerException.
    return RegisterUserDetailPresenterImpl.switchOrLogout(presenter, (boolean) o);
  }

  @Override
  public void call(Throwable o) {
    RegisterUserDetailPresenterImpl.showConnectedUsersError(presenter, o);
  }
}
