/*
 * A plain holder for the inputs of a SpinnerSelectionView: question, header, hint text, options
 * and an initial selection. Each constructor sets either a preselected value or a preselected
 * index, and the other keeps its default (null or NO_ITEM_SELECTED_INDEX), mirroring the view's
 * two setOptions overloads. The setters let a caller change any field afterwards.
 */
package com.garrira.app.common.ui.view.control.spinner;

public class SpinnerSelectionViewDataModel {

    /**
     * Any negative index makes the view fall back to the hint row, or to the first item when there
     * is no hint.
     */
    public static final int NO_ITEM_SELECTED_INDEX = -1;

    private String question;

    private String spinnerHeaderText;

    private String spinnerHintText;

    /**
     * The array reference is stored as passed, without a copy, so later changes by the caller show
     * through getOptions.
     */
    private String[] options;

    /**
     * This default only applies to objects built with the value constructor.
     */
    private int preselectedIndex = NO_ITEM_SELECTED_INDEX;

    private String preselectedValue;

    public SpinnerSelectionViewDataModel(String question, String spinnerHeaderText, String spinnerHintText, String[] options, String preselectedValue) {
        this.question = question;
        this.spinnerHeaderText = spinnerHeaderText;
        this.spinnerHintText = spinnerHintText;
        this.options = options;
        this.preselectedValue = preselectedValue;
    }

    public SpinnerSelectionViewDataModel(String question, String spinnerHeaderText, String spinnerHintText, String[] options, int preselectedIndex) {
        this.question = question;
        this.spinnerHeaderText = spinnerHeaderText;
        this.spinnerHintText = spinnerHintText;
        this.options = options;
        // Leaving preselectedValue null here lets the index decide, since a non-empty value would
        // take precedence in the view.
        this.preselectedIndex = preselectedIndex;
    }

    public String[] getOptions() {
        return options;
    }

    public int getPreselectedIndex() {
        return preselectedIndex;
    }

    public String getPreselectedValue() {
        return preselectedValue;
    }

    public String getQuestion() {
        return question;
    }

    public String getSpinnerHeaderText() {
        return spinnerHeaderText;
    }

    public String getSpinnerHintText() {
        return spinnerHintText;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public void setPreselectedIndex(int preselectedIndex) {
        // The index counts options only, not the hint row the view may add in front of them.
        this.preselectedIndex = preselectedIndex;
    }

    public void setPreselectedValue(String preselectedValue) {
        this.preselectedValue = preselectedValue;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSpinnerHeaderText(String spinnerHeaderText) {
        this.spinnerHeaderText = spinnerHeaderText;
    }

    public void setSpinnerHintText(String spinnerHintText) {
        this.spinnerHintText = spinnerHintText;
    }
}
