package com.garrira.app.feature.usage.overview.ui.presenter;

import ai.b_2;
import ai.h_2;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import bi.c_2;
import bi.g_2;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationUsage;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;
import com.garrira.app.feature.prescription.common.data.model.PrescribedDosesDataModel;
import com.garrira.app.feature.prescription.common.data.model.PrescriptionDataModel;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsageMvpView;
import com.garrira.app.feature.usage.overview.ui.presenter.contract.UsagePresenter;

import fi.a_2;

import j5.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import k5.o_2;
import k5.q_2;

import rx.Observable;

/**
 * Shows one calendar year as 12 monthly points, covering January of currentYear up to, but not
 * including, January of the next year.
 */
public class YearlyUsagePresenter extends UsagePresenter {

    private final DataManager dataManager;

    @Inject
    public YearlyUsagePresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    private HashMap<Long, Float> generateYearlyUsage() {
        HashMap<Long, Float> usage = new HashMap<>();

        for (int i = 0; i < 12; i++) {
            long timeInMillis = getStartDate().J(i).a;
            usage.put(timeInMillis, 0.0f);
        }
        return usage;
    }

    @Override
    public q_2 drawLineChartData(long startTimeStamp, long endTimeStamp, List<PrescriptionDataModel> prescriptions) {
        // Produces a step line of average prescribed doses per day for each month. Each month with
        // data adds two points, x=count and x=count+1, so the line stays flat across the month's
        // slot.
        List<o_2> values = new ArrayList<>();
        b_2 startDate = Util.getStartDateTimeFromMillis(startTimeStamp);
        int count = 0;
        int startIndex = -1;
        String color = "#000000";
        String label = "";
        while (startDate.a < endTimeStamp) {
            float total = 0;
            int d = 0;
            for (PrescriptionDataModel prescription : prescriptions) {
                // Colour and label are taken from the last prescription in the list, and that one
                // colour is used for the whole line.
                color = "#" + prescription.medicationColor();
                label = prescription.medicationName();
                b_2 pStartDate = Util.getStartDateTimeFromUtcMillis(prescription.startDate().getTime());
                b_2 pEndDate = Util.getStartDateTimeFromUtcMillis(prescription.endDate().getTime());

                // skip prescriptions that do not overlap with the current month
                if (startDate.i(pEndDate)
                        || (startDate.H(new b_2.a_2(startDate, startDate.b.f()).b.p
                        (new b_2.a_2
                                (startDate, startDate.b
                                        .f()).a.a)).l(pStartDate))) {
                    continue;
                }
                float prescribedDoses = 0;
                if (prescription.hasPrescribedDoses()) {
                    for (PrescribedDosesDataModel prescribedDose : prescription
                            .prescribedDoses()) {
                        prescribedDoses += prescribedDose.prescribedDoses();
                    }
                }
                b_2 firstDate = (startDate.i(pStartDate)) ? startDate :
                        pStartDate;
                b_2 endDate = startDate.H(new b_2.a_2(startDate,
                        startDate.b
                                .f()).b.p(new b_2.a_2(startDate, startDate.b.f
                                ()).a.a));
                b_2 lastDate =
                        (endDate.i(pEndDate)) ? pEndDate : endDate;

                g_2 days1 = h_2.l(firstDate, lastDate);

                d += days1.a_5;
                // total is doses per day times the overlapping days, and d is the sum of those
                // days, so total/d gives the day-weighted average across prescriptions.
                total += (prescribedDoses + 0) * days1.a_5;
            }

            if (total > 0) {
                // fill the months without data since the last gap with zero values
                if (startIndex > 0 && startIndex < count) {
                    float lastYValue = startIndex;
                    for (int i = startIndex; i < count; i++) {
                        values.add(new o_2(lastYValue++, 0));
                        values.add(new o_2(lastYValue, 0));
                    }
                }
                // d is above zero here, because a positive total needs at least one overlapping
                // day.
                float yValue = (float) total / d;
                values.add(new o_2(count, yValue));
                values.add(new o_2(count + 1, yValue));
                startIndex = 0;
            } else if (startIndex == 0) {
                startIndex = count;
            }
            startDate = startDate.J(1);
            count++;
        }
        q_2 set1;
        set1 = new q_2(values, label);
        set1.L0(Color.parseColor(color));
        set1.d = i_2.a_2.LEFT;
        // Sets the dashes on the line, its width and sizes converted to pixels, and turns off
        // values and circles. The colour is parsed from "#" plus medicationColor, so it must be
        // valid hex.
        if (set1.z == null) {
            set1.z = new ArrayList<>();
        }
        set1.z.clear();
        set1.z.add(0);
        set1.B = s5.i_2.c(1f);
        set1.x = s5.i_2.c(2.0f);
        set1.m = s5.i_2.c(14.0f);
        set1.j = false;
        set1.G = false;
        set1.E = new DashPathEffect(new float[]{10f, 10f}, 3f);
        return set1;
    }

    @Override
    public long getDateTimeOfBarChartData(b_2 monthStartDate, int index) {
        return monthStartDate.J(index).a;
    }

    @Override
    public String getLabel() {
        fi.b_2 sameMonthFormatter = a_2.d();
        b_2 startDate = getStartDate();
        b_2 endDate = getEndDate();
        String label = sameMonthFormatter.d(startDate) + " - "
                + sameMonthFormatter.d(endDate.H(-1));
        return label;
    }

    @Override
    public Observable<List<MedicationUsageByTime>> getMedicationUsageByTime(long startTimeStamp,
                                                                            long endTimeStamp) {
        return dataManager.getMedicationUsageByMonth((getStartDate()
                .a), getEndDate().a);
    }

    @Override
    public List<b_2> getXAxisDateTimeLabels() {
        List<b_2> labels = new ArrayList<>();
        for (int day = 0; day < 12; day++) {
            labels.add(getStartDate().J(day));
        }
        return labels;
    }

    @Override
    public boolean isNextButtonEnabled(b_2 endDate) {
        b_2 startDate = new b_2();

        // Enabled only while the shown year is before the current calendar year.
        return currentYear < startDate.A();// no future data
    }

    @Override
    public void setMedicationUsage(List<PrescriptionDataModel> prescriptions, List<MedicationUsageByTime>
            usages, HashMap<Integer, MedicationUsage> usageMap) {
        b_2 startDate;
        float total = 0;
        int count = 0;
        long comparedTime = 0;
        // Turns each monthly usage row into an average of doses per counted day. The running sums
        // reset whenever the month timestamp changes, so rows of the same month must be adjacent
        // to add up.
        for (MedicationUsageByTime medicationUsage : usages) {
            MedicationUsage usageDays =
                    usageMap.get(medicationUsage
                            .medicationId
                                    ());
            startDate =
                    Util.getStartDateTimeFromMillis(medicationUsage
                            .timeStamp());
            for (PrescriptionDataModel prescription : prescriptions) {
                if (medicationUsage.prescriptionId().equals(prescription.prescriptionId())) {

                    b_2 pStartDate = Util.getStartDateTimeFromUtcMillis(prescription.startDate().getTime());
                    b_2 pEndDate = Util.getStartDateTimeFromUtcMillis(prescription.endDate().getTime());

                    // Rows for a month that does not overlap the matching prescription are
                    // skipped, using the same month-end test as the line chart.
                    if (startDate.i(pEndDate) ||
                            startDate.H(new b_2.a_2(startDate, startDate.b.f())
                                    .b.p(new b_2.a_2(startDate, startDate.b.f()).a.a))
                                    .l(pStartDate)) {
                        continue;
                    }

                    b_2 firstDate = (startDate.i(pStartDate)) ? startDate :
                            pStartDate;
                    // the counted days end at today, the prescription end or the next month, whichever comes first
                    c_2 today = Util.getEndDateTimeOfToday();
                    c_2 lastDate = (today.i(pEndDate)) ? pEndDate : today;
                    // Example: in the current month, counting stops at the end of today; in a past
                    // month it stops at the next month's start, and it stops earlier if the
                    // prescription ends first.
                    if (today.i(startDate.J(1))) today = startDate.J(1);
                    if (!today.i(lastDate)) lastDate = today;

                    g_2 days1 = h_2.l(firstDate, lastDate);

                    if (comparedTime != startDate.a) {
                        comparedTime = startDate.a;
                        total = 0;
                        count = 0;
                    }

                    count += days1.a_5;
                    total += medicationUsage.doses();
                }
            }

            float average = 0;
            if ((count) > 0) {
                average = (total) / (count);
            }
            // A real but tiny average is raised to 0.1 so that it still shows up on the chart.
            if (average < 0.1f && total > 0 && (count) > 0)
                average = 0.1f;
            // A row with no matching prescription still writes an average, which is 0 if no days
            // have been counted yet.
            usageDays.getUsage().put(startDate.a, average);

        }
    }

    @Override
    public void attachView(UsageMvpView mvpView) {
        super.attachView(mvpView);
        // Every attach resets the year shown to the current calendar year.
        currentYear = new b_2().A();
    }

    @Override
    public b_2 getEndDate() {
        return Util.getStartDateTimeOfMonth(currentYear + 1, 1);
    }

    @Override
    public b_2 getStartDate() {
        return Util.getStartDateTimeOfMonth(currentYear, 1);
    }

    @Override
    public int getUsageMode() {
        return 3;
    }

    @Override
    public l5.c_2 getValueFormatter(List<String> xAxisLabels) {
        return new YearlyValueFormatter(xAxisLabels);
    }

    @Override
    public HashMap<Long, Float> initUsageData() {
        return generateYearlyUsage();
    }

    private int currentYear;

    @Override
    public boolean isPreviousButtonEnabled(b_2 startDate) {
        // Enabled only while currentYear is later than the year of the given date.
        return currentYear > startDate.A();
    }

    @Override
    public void onNext() {
        currentYear++;
    }

    @Override
    public void onPrevious() {
        currentYear--;
    }

    /**
     * Maps whole x positions to labels. Fractional, negative or out-of-range values return an
     * empty string, so the extra points at count+1 get no label.
     */
    public static class YearlyValueFormatter implements l5.c_2 {

        private final List<String> labels;

        public YearlyValueFormatter(List<String> labels) {
            this.labels = labels;

        }

        @Override
        public String getFormattedValue(float value, j5.a_2 axis) {
            // "value" represents the position of the label on the axis (x or y)
            int v = (int) Math.floor(value);
            if (v != value || v < 0)
                return "";
            if (v >= labels.size())
                return "";
            return labels.get(v);
        }
    }
}
