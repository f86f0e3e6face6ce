/*
 * Callback the manual-log presenter uses to hand the view the count returned by a dose write.
 */
package com.garrira.app.feature.manuallog.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;

public interface ManualLogMvpView extends MvpView {

  void onDosesAdded(int dosesAdded);
}
