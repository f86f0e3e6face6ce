/*
 * Keeps one of four period presenters (day, week, month, year) as the active one and forwards the
 * usage screen's calls to it. attach stores the view, and changeUsageMode hands that view to the
 * presenter it selects, so attach must come first. A switch detaches the old presenter, attaches
 * the new one and loads its data. Paging moves the active presenter's period and then reloads.
 * Most forwarded calls act only while the active presenter has its view attached, and fall back to
 * weekly defaults otherwise.
 */
package com.garrira.app.feature.usage.overview.ui.presenter;

import com.garrira.app.feature.usage.overview.domain.GraphHelper;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import java.util.List;

import javax.inject.Inject;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class UsagePresenterManager {

    DailyUsagePresenter dailyUsagePresenter;
    WeeklyUsagePresenter weeklyUsagePresenter;
    MonthlyUsagePresenter monthlyUsagePresenter;
    YearlyUsagePresenter yearlyUsagePresenter;

    @Inject
    public UsagePresenterManager(DailyUsagePresenter dailyUsagePresenter,
                                 WeeklyUsagePresenter weeklyUsagePresenter,
                                 MonthlyUsagePresenter monthlyUsagePresenter,
                                 YearlyUsagePresenter yearlyUsagePresenter) {
        this.dailyUsagePresenter = dailyUsagePresenter;
        this.weeklyUsagePresenter = weeklyUsagePresenter;
        this.monthlyUsagePresenter = monthlyUsagePresenter;
        this.yearlyUsagePresenter = yearlyUsagePresenter;
    }

    private UsagePresenter currentPresenter;
    private UsageMvpView ui;

    /**
     * A type outside 0 to 3 matches no case, so the presenter chosen before is attached and
     * reloaded again.
     */
    public void changeUsageMode(int type) {
        // The old presenter is detached before the switch so it stops updating the shared view.
        if (isPresenterAvailable()) {
            currentPresenter.detachView();
        }
        // 0 = day, 1 = week, 2 = month, 3 = year
        switch (type) {
            case 0:
                currentPresenter = dailyUsagePresenter;
                break;
            case 1:
                currentPresenter = weeklyUsagePresenter;
                break;
            case 2:
                currentPresenter = monthlyUsagePresenter;
                break;
            case 3:
                currentPresenter = yearlyUsagePresenter;
                break;
        }
        currentPresenter.attachView(ui);
        currentPresenter.loadData();
    }

    public void detach() {
        if (isPresenterAvailable()) {
            currentPresenter.detachView();
        }
    }

    /**
     * With no attached presenter it reports 1, the weekly mode, which matches the weekly formatter
     * that getValueFormatter falls back to.
     */
    public int getUsageMode() {
        if (isPresenterAvailable()) {
            return currentPresenter.getUsageMode();
        }
        return 1;
    }

    public IAxisValueFormatter getValueFormatter(List<String> xAxisLabels) {

        if (isPresenterAvailable()) {
            return currentPresenter.getValueFormatter(xAxisLabels);
        }
        return getWeeklyValueFormatter(xAxisLabels);
    }

    public void onNext() {
        if (isPresenterAvailable()) {
            currentPresenter.onNext();
            currentPresenter.loadData();
        }
    }

    public void onPrevious() {
        if (isPresenterAvailable()) {
            currentPresenter.onPrevious();
            currentPresenter.loadData();
        }
    }

    private GraphHelper.RoundedValueFormatter getWeeklyValueFormatter(List<String> xAxisLabels) {
        return new GraphHelper.RoundedValueFormatter(xAxisLabels);
    }

    /**
     * Needs both a chosen presenter and an attached view, so after detach the manager ignores
     * paging until changeUsageMode runs again.
     */
    private boolean isPresenterAvailable() {
        return currentPresenter != null && currentPresenter.isViewAttached();
    }

    public void attach(UsageMvpView usageView) {
        ui = usageView;
    }

    /**
     * Has no availability check, so a presenter must already be chosen; the weekly presenter
     * yields 7 labels and the yearly one 12.
     */
    public int getLableCount() {
        return currentPresenter.getXAxisDateTimeLabels().size();
    }

    public UsagePresenter getPresenter() {
        return currentPresenter;
    }
}
