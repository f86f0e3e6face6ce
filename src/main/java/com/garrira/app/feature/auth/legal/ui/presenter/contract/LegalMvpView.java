/*
 * Calls the legal presenter makes on its screen to enable the next button or to report that both
 * documents were accepted.
 */
package com.garrira.app.feature.auth.legal.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

/**
 * View of the legal terms screen.
 */
public interface LegalMvpView extends MvpView {

    void showNextEnabled(boolean enabled);

    void showLegalAccepted();
}
