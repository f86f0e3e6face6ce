package com.garrira.app.feature.register.ui.presenter;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Serves as a mapping function over the boolean result; call(Throwable) handles the error callback.
 */
public final class RegisterUserDetailPresenterAction implements Func1<Boolean, Object> {
  public final RegisterUserDetailPresenterImpl presenter;

  public RegisterUserDetailPresenterAction(RegisterUserDetailPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object call(Boolean o) {
    // Unboxing a null Boolean throws NullPointerException.
    return RegisterUserDetailPresenterImpl.switchOrLogout(presenter, (boolean) o);
  }

  public void call(Throwable o) {
    RegisterUserDetailPresenterImpl.showConnectedUsersError(presenter, o);
  }
}
