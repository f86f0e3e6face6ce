/*
 * Defines the string keys that name each coach mark and each screen. The manager uses the
 * coach-mark keys to look up text resources and target shapes and compares them with the stored
 * set of viewed marks, while the screen keys choose which list of marks applies and are stored
 * once a screen has been viewed.
 */
package com.garrira.app.feature.help.coachmarks;

public class CoachMarksConstants {


    /**
     * The values, not the constant names, are what gets compared with viewed marks, so changing a
     * value makes a mark already viewed under the old value count as unviewed again.
     */
    public static final String DASHBOARD_PRESCRIBED = "dashboard_prescribed";
    public static final String DASHBOARD_TAKEN = "dashboard_taken";
    public static final String DASHBOARD_LAST_SYNCED = "dashboard_last_synced";
    public static final String DASHBOARD_LAST_SEVEN_DAYS_PREVENTERS = "dashboard_last_seven_days_preventers";
    public static final String DASHBOARD_LAST_SEVEN_DAYS_RELIEVERS = "dashboard_last_seven_days_relievers";
    public static final String DASHBOARD_ADHERENCE_TAB = "dashboard_adherence_tab";
    public static final String DASHBOARD_PEAK_FLOW_TAB = "dashboard_peak_flow_tab";
    public static final String DASHBOARD_SENSORS_TAB = "dashboard_sensors_tab";


    /**
     * Unlike the marks around it, this is a screen name that picks the list for a dashboard with
     * no data yet.
     */
    public static final String EMPTY_DASHBOARD = "empty_dashboard";
    public static final String DASHBOARD_SETUP_NEW_SENSOR = "dashboard_setup_new_sensor";


    public static final String ADHERENCE_TIME_PERIOD = "adherence_time_period";
    public static final String ADHERENCE_DATE_RANGE = "adherence_date_range";
    public static final String ADHERENCE_CHART = "adherence_chart";
    public static final String ADHERENCE_INFO_BUTTON = "adherence_info_button";


    public static final String PEAK_FLOW_CHART = "peak_flow_chart";
    public static final String PEAK_FLOW_ADD_BUTTON = "peak_flow_add_button";


    public static final String SENSORS_ADD_BUTTON = "sensors_add_button";


    /**
     * Screen names matched by the manager's switch and stored in the viewed-screens set.
     */
    public static final String DASHBOARD = "dashboard";
    public static final String ADHERENCE = "adherence";
    public static final String PEAK_FLOW = "peak_flow";
    public static final String INCENTIVE = "incentive";
    public static final String SENSORS = "sensors";
}
