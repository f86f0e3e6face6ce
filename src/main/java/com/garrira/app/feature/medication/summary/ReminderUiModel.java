/*
 * Holds one reminder of the summary as an immutable pair of slot number and time text, both fixed
 * at construction.
 */
package com.garrira.app.feature.medication.summary;

/**
 * One reminder of the medication summary: its slot (1 weekday morning, 2 weekday evening,
 * 3 weekend morning, 4 weekend evening) and its time as stored.
 */
public class ReminderUiModel {

  private final int reminderType;
  /**
   * Shown exactly as it arrives; nothing here parses or reformats it.
   */
  private final String reminderTime;

  public ReminderUiModel(int reminderType, String reminderTime) {
    this.reminderType = reminderType;
    this.reminderTime = reminderTime;
  }

  public int getReminderType() {
    return reminderType;
  }

  public String getReminderTime() {
    return reminderTime;
  }
}
