/*
 * Routes an Rx Action1 callback to a static presenter method chosen by actionId. Ids 0 and 1 pass
 * a Throwable to RegisterUserDetailPresenterImpl handlers, and any other id passes a
 * RegionSelector to onRegionSelected.
 */
package com.garrira.app.feature.register.ui.presenter;

import com.garrira.app.common.ui.presenter.BasePresenter;

import rx.functions.Action1;

public final class BasePresenterCallAction implements Action1 {
  public final int actionId;

  public final BasePresenter presenter;

  public BasePresenterCallAction(BasePresenter presenter, int actionId) {
    this.actionId = actionId;
    this.presenter = presenter;
  }

  @Override
  public void call(Object o) {
    switch (actionId) {
      case 0:
        RegisterUserDetailPresenterImpl.showDisconnectError((RegisterUserDetailPresenterImpl) presenter, (Throwable) o);
        return;
      case 1:
        RegisterUserDetailPresenterImpl.onRequestError((RegisterUserDetailPresenterImpl) presenter, (Throwable) o);
        return;
      default:
        // The casts are unchecked. A presenter or argument of a type that does not fit the
        // actionId throws ClassCastException when call runs.
        RegisterUserCredentialPresenterImpl.onRegionSelected((RegisterUserCredentialPresenterImpl) presenter,
            (RegisterUserCredentialPresenterImpl.RegionSelector) o);
        return;
    }
  }
}
