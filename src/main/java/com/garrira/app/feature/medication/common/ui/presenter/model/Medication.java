/*
 * Mutable bean for one prescribed medication in the presenter layer, holding puff counts, dose
 * strength and unit, start and end dates, an id, a Medicine and a list of DailyAdherence entries.
 * Each getter returns the stored field and each setter replaces it. Nothing is set at
 * construction, so the ints start at 0 and the references at null until a setter runs.
 */
package com.garrira.app.feature.medication.common.ui.presenter.model;

import com.garrira.app.feature.medication.common.data.model.DailyAdherence;
import com.garrira.app.feature.medication.common.data.model.Medicine;

import java.util.List;

public class Medication {
    private int AmPuffs;
    /**
     * The field has the same name as its element type; Java keeps field and type names apart, so
     * both still resolve.
     */
    private List<DailyAdherence> DailyAdherence;
    private String DoseStrength;
    private String DoseStrengthUnit;
    private String EndDate;
    private int Id;
    private Medicine Medicine;
    private int PmPuffs;
    private String StartDate;

    public int getAmPuffs() {
        return AmPuffs;
    }

    public List<DailyAdherence> getDailyAdherence() {
        return DailyAdherence;
    }

    public String getDoseStrength() {
        return DoseStrength;
    }

    public String getDoseStrengthUnit() {
        return DoseStrengthUnit;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getId() {
        return Id;
    }

    /**
     * The return type is written fully qualified, but it is the same Medicine type the field
     * holds.
     */
    public com.garrira.app.feature.medication.common.data.model.Medicine getMedicine() {
        return Medicine;
    }

    public int getPmPuffs() {
        return PmPuffs;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setAmPuffs(int amPuffs) {
        AmPuffs = amPuffs;
    }

    /**
     * Keeps the given list reference itself, so later changes by the caller show through
     * getDailyAdherence.
     */
    public void setDailyAdherence(List<DailyAdherence> dailyAdherence) {
        DailyAdherence = dailyAdherence;
    }

    public void setDoseStrength(String doseStrength) {
        DoseStrength = doseStrength;
    }

    public void setDoseStrengthUnit(String doseStrengthUnit) {
        DoseStrengthUnit = doseStrengthUnit;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMedicine(Medicine medicine) {
        Medicine = medicine;
    }

    public void setPmPuffs(int pmPuffs) {
        PmPuffs = pmPuffs;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

}
