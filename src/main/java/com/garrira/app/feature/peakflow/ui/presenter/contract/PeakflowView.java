/*
 * Callbacks a peak flow presenter drives on its screen: confirm an added reading, draw the AM/PM
 * chart from a graph model, show an empty state, or open the input form.
 */
package com.garrira.app.feature.peakflow.ui.presenter.contract;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.peakflow.data.model.PeakFlow;
import com.garrira.app.feature.peakflow.ui.presenter.model.PeakflowGraphModel;

public interface PeakflowView extends MvpView {

    void showAddedPeakflow(PeakFlow msg);

    void showPeakflow(PeakflowGraphModel viewModel);
    void showPeakflowEmpty();
    void showPeakflowInput();
}
