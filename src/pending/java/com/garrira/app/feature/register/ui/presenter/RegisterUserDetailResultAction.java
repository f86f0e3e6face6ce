/*
 * Routes an Rx Action1 callback to a static RegisterUserDetailPresenterImpl handler, using the
 * actionId fixed at construction.
 */
package com.garrira.app.feature.register.ui.presenter;

import java.util.List;

import rx.functions.Action1;

public final class RegisterUserDetailResultAction implements Action1 {
  public final int actionId;

  public final RegisterUserDetailPresenterImpl presenter;

  public RegisterUserDetailResultAction(RegisterUserDetailPresenterImpl presenter, int actionId) {
    this.actionId = actionId;
    this.presenter = presenter;
  }

  @Override
  public void call(Object o) {
    // actionId 0 handles an error, any other value a loaded list
    switch (actionId) {
      case 0:
        RegisterUserDetailPresenterImpl.onDisconnectNetworkError(presenter, (Throwable) o);
        return;
      default:
        // The argument is cast to a raw List, so any other type throws ClassCastException. A null
        // argument passes through to the handler.
        RegisterUserDetailPresenterImpl.onConnectedUsersLoaded(presenter, (List) o);
        return;
    }
  }
}
