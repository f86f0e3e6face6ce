/*
 * A presenter for the what's-new screen that adds nothing to BasePresenter beyond being
 * injectable.
 */
package com.garrira.app.feature.help.newfeatures;

import com.garrira.app.common.ui.presenter.BasePresenter;
import com.garrira.app.common.ui.presenter.contract.MvpView;

import javax.inject.Inject;

/**
 * Presenter of the what's-new screen; it only holds the view.
 */
public class NewFeaturesPresenter extends BasePresenter<MvpView> {

    @Inject
    public NewFeaturesPresenter() {
    }
}
