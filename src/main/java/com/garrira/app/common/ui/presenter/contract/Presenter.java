package com.garrira.app.common.ui.presenter.contract;

/**
 * Contract for a presenter in the MVP pattern that can be attached to and detached from its view.
 */
public interface Presenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();
}
