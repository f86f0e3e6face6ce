/*
 * Contract for choosing a screen's coach marks and resolving each mark's text and shape.
 */
package com.garrira.app.feature.help.coachmarks;

public interface CoachMarksManager {
    String[] getCoachMarks();

    int getCoachMarkIdByName(String coachMarkName);

    String getCoachMarkShapeByName(String coachMarkName);
}
