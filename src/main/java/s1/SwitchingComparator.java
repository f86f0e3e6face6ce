/*
 * Orders PrescriptionDataModel objects by handing each comparison to
 * UsagePresenter.compareStartDates, so any sort that uses it follows that method's start-date
 * rule.
 */
package s1;

import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import java.util.Comparator;

/**
 * Shared comparator; kind 4 orders prescriptions by their start dates.
 */
public final class SwitchingComparator implements Comparator {
    public final int kind;

    public SwitchingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both casts throw ClassCastException when either argument is not a PrescriptionDataModel.
        return UsagePresenter.compareStartDates((PrescriptionDataModel) first, (PrescriptionDataModel) second);
    }
}
