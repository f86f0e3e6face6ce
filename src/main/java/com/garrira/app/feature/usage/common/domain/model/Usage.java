/*
 * Mutable summary of one medication's usage over a period: start and end as longs, a day count, a
 * usage total, a last-updated time and the per-day DailyUsage entries. Setters store values as
 * given, so totalDays and totalUsage are never checked against usageByDay.
 */
package com.garrira.app.feature.usage.common.domain.model;

import java.util.List;

public class Usage {
    int medicationId;
    long startDate;
    long endDate;
    int totalDays;
    int totalUsage;
    long lastUpdated;
    List<DailyUsage> usageByDay;

    public long getEndDate() {
        return endDate;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getMedicationId() {
        return medicationId;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getTotalUsage() {
        return totalUsage;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null until setUsageByDay is called.
     */
    public List<DailyUsage> getUsageByDay() {
        return usageByDay;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMedicationId(int medicationId) {
        this.medicationId = medicationId;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public void setTotalUsage(int totalUsage) {
        this.totalUsage = totalUsage;
    }

    public void setUsageByDay(List<DailyUsage> usageByDay) {
        this.usageByDay = usageByDay;
    }
}
