/*
 * Lists the three inhaler features: reminders, inhalation detection and orientation detection.
 */
package com.garrira.model;

public enum SmartinhalerFeatureType
{
    REMINDERS,
    INHALATION_DETECTION,
    ORIENTATION_DETECTION
}
