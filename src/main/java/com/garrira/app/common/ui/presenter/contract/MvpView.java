package com.garrira.app.common.ui.presenter.contract;

/**
 * Base interface that any class that wants to act as a View in the MVP (Model View Presenter)
 * pattern must implement.
 */
public interface MvpView {
}
