/*
 * Callbacks the usage-info presenter makes on its screen: a progress toggle, the loaded records or
 * an empty or error state, and the outcome of a delete.
 */
package com.garrira.app.feature.usage.info;

import com.garrira.app.common.ui.presenter.contract.MvpView;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;

import java.util.List;

public interface UsageInfoMvpView extends MvpView {
    void showProgress(boolean active);

    void showMedicationRecords(List<MedicationUsageByTime> records);

    void showEmptyRecords();

    void showError();

    void onDeleteSuccess();

    void onDeleteFailed();
}
