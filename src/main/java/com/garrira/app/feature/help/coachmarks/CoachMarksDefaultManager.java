/*
 * Picks which coach marks a screen should show and supplies each mark's text resource id and
 * target shape. Each screen name maps to an ordered list of mark names. That list is filtered
 * against the persisted set of viewed marks and against the views the caller can actually target,
 * then cut to at most two. If the screen itself is already stored as viewed, nothing is returned
 * at all. The two static maps are filled once at class load and shared by every instance.
 */
package com.garrira.app.feature.help.coachmarks;

import static com.garrira.app.feature.help.coachmarks.CoachMarksConstants.*;

import com.garrira.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default implementation of coach marks manager
 */
public class CoachMarksDefaultManager implements CoachMarksManager {
    /**
     * Order matters: getCoachMarks keeps this order, so the first two marks that are unviewed and
     * targetable are the ones shown.
     */
    public static final String[] dashboardCoachMarks = {
            DASHBOARD_PRESCRIBED,
            DASHBOARD_TAKEN,
            DASHBOARD_LAST_SYNCED,
            DASHBOARD_LAST_SEVEN_DAYS_PREVENTERS,
            DASHBOARD_LAST_SEVEN_DAYS_RELIEVERS,
            DASHBOARD_ADHERENCE_TAB,
            DASHBOARD_PEAK_FLOW_TAB,
            DASHBOARD_SENSORS_TAB
    };

    /**
     * Three tab keys also appear in the dashboard list, and viewed marks are stored by name only,
     * so a tab mark viewed on either screen stays hidden on the other.
     */
    public static final String[] emptyDashboardCoachMarks = {
            DASHBOARD_SETUP_NEW_SENSOR,
            DASHBOARD_ADHERENCE_TAB,
            DASHBOARD_PEAK_FLOW_TAB,
            DASHBOARD_SENSORS_TAB
    };


    public static final String[] adherenceCoachMarks = {
            ADHERENCE_TIME_PERIOD,
            ADHERENCE_DATE_RANGE,
            ADHERENCE_CHART,
            ADHERENCE_INFO_BUTTON
    };

    public static final String[] peakFlowCoachMarks = {
            PEAK_FLOW_CHART,
            PEAK_FLOW_ADD_BUTTON
    };

    public static final String[] sensorsCoachMarks = {
            SENSORS_ADD_BUTTON
    };

    /**
     * Maps mark name to string resource id, and an unmapped name makes getCoachMarkIdByName fail
     * when the null is unboxed to int.
     */
    private static Map<String, Integer> coachMarkNameToIdMapping;
    private static Map<String, String> coachMarkNameToTargetShapeMapping;

    private String screenName;
    private Set<String> coachMarkMappingKeys;
    private CoachMarksPersistenceHelper persistenceHelper;

    public static final String RECTANGLE = "rectangle";
    public static final String CHART = "chart";
    public static final String CIRCLE = "circle";
    public static final String LONG_RECTANGLE = "long_rectangle";

    /**
     * Caps one call of getCoachMarks, so a screen with more unviewed marks shows the rest on a
     * later call unless the screen has been stored as viewed.
     */
    public static final int MAX_COACH_MARKS = 2;

    static {
        coachMarkNameToIdMapping = new HashMap<>();
        coachMarkNameToIdMapping.put(DASHBOARD_PRESCRIBED, R.string.dashboard_prescribed);
        coachMarkNameToIdMapping.put(DASHBOARD_TAKEN, R.string.dashboard_taken);
        coachMarkNameToIdMapping.put(DASHBOARD_LAST_SYNCED, R.string.dashboard_last_synced);
        coachMarkNameToIdMapping.put(DASHBOARD_LAST_SEVEN_DAYS_PREVENTERS, R.string.dashboard_last_seven_days_preventers);
        coachMarkNameToIdMapping.put(DASHBOARD_LAST_SEVEN_DAYS_RELIEVERS, R.string.dashboard_last_seven_days_relievers);
        coachMarkNameToIdMapping.put(DASHBOARD_ADHERENCE_TAB, R.string.dashboard_adherence_tab);
        coachMarkNameToIdMapping.put(DASHBOARD_PEAK_FLOW_TAB, R.string.dashboard_peak_flow_tab);
        coachMarkNameToIdMapping.put(DASHBOARD_SENSORS_TAB, R.string.dashboard_sensors_tab);

        coachMarkNameToIdMapping.put(DASHBOARD_SETUP_NEW_SENSOR, R.string.dashboard_setup_new_sensor);

        coachMarkNameToIdMapping.put(ADHERENCE_TIME_PERIOD, R.string.adherence_time_period);
        coachMarkNameToIdMapping.put(ADHERENCE_DATE_RANGE, R.string.adherence_date_range);
        coachMarkNameToIdMapping.put(ADHERENCE_CHART, R.string.adherence_chart);
        coachMarkNameToIdMapping.put(ADHERENCE_INFO_BUTTON, R.string.adherence_info_button);

        coachMarkNameToIdMapping.put(PEAK_FLOW_CHART, R.string.peak_flow_chart);
        coachMarkNameToIdMapping.put(PEAK_FLOW_ADD_BUTTON, R.string.peak_flow_add_button);

        coachMarkNameToIdMapping.put(SENSORS_ADD_BUTTON, R.string.sensors_add_button);

        /*
        Coach marks for test purposes only
         */
        coachMarkNameToIdMapping.put("coach_mark_test_0", 0);
        // Only coach_mark_test_0 also gets a shape below, so the shape lookup returns null for the
        // other two test names.
        coachMarkNameToIdMapping.put("coach_mark_test_1", 1);
        coachMarkNameToIdMapping.put("coach_mark_test_2", 2);
    }

    static {
        coachMarkNameToTargetShapeMapping = new HashMap<>();
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_PRESCRIBED, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_TAKEN, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_LAST_SYNCED, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_LAST_SEVEN_DAYS_PREVENTERS, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_LAST_SEVEN_DAYS_RELIEVERS, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_ADHERENCE_TAB, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_PEAK_FLOW_TAB, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(DASHBOARD_SENSORS_TAB, RECTANGLE);

        coachMarkNameToTargetShapeMapping.put(DASHBOARD_SETUP_NEW_SENSOR, RECTANGLE);

        coachMarkNameToTargetShapeMapping.put(ADHERENCE_TIME_PERIOD, LONG_RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(ADHERENCE_DATE_RANGE, RECTANGLE);
        coachMarkNameToTargetShapeMapping.put(ADHERENCE_CHART, CIRCLE);
        coachMarkNameToTargetShapeMapping.put(ADHERENCE_INFO_BUTTON, CIRCLE);

        coachMarkNameToTargetShapeMapping.put(PEAK_FLOW_CHART, CIRCLE);
        coachMarkNameToTargetShapeMapping.put(PEAK_FLOW_ADD_BUTTON, RECTANGLE);

        coachMarkNameToTargetShapeMapping.put(SENSORS_ADD_BUTTON, CIRCLE);

        coachMarkNameToTargetShapeMapping.put("coach_mark_test_0", LONG_RECTANGLE);
    }

    /**
     * Uses a new persistence helper; the three-argument form lets a caller pass its own.
     */
    public CoachMarksDefaultManager(String screenName, Set<String> coachMarkMappingKeys) {
        this(screenName, coachMarkMappingKeys, new CoachMarksPersistenceHelper());
    }

    public CoachMarksDefaultManager(String screenName, Set<String> coachMarkMappingKeys, CoachMarksPersistenceHelper persistenceHelper) {
        this.screenName = screenName;
        this.coachMarkMappingKeys = coachMarkMappingKeys;
        this.persistenceHelper = persistenceHelper;
    }

    @Override
    public String[] getCoachMarks() {
        // Once a screen is stored as viewed, it is skipped even if some of its marks were never
        // shown.
        if (getScreenViewed()) {
            return new String[0];
        } else {
            String[] unviewedCoachMarks = getUnviewedCoachMarks(getAllCoachMarks(), getViewedCoachMarks());
            // Example: dashboard with DASHBOARD_PRESCRIBED viewed and every key targetable leaves
            // seven unviewed, min(7, 2) is 2, so DASHBOARD_TAKEN and DASHBOARD_LAST_SYNCED are
            // returned; with only one unviewed mark the result has length 1, and with none an
            // empty array.
            int coachMarksMax = Collections.min(
                    Arrays.asList(unviewedCoachMarks.length, MAX_COACH_MARKS)
            );
            return Arrays.asList(unviewedCoachMarks).subList(0, coachMarksMax)
                    .toArray(new String[coachMarksMax]);
        }
    }

    @Override
    public int getCoachMarkIdByName(String coachMarkName) {
        // Unboxes the Integer, so a name that is not in the map throws NullPointerException
        // instead of returning a value.
        return coachMarkNameToIdMapping.get(coachMarkName);
    }

    @Override
    public String getCoachMarkShapeByName(String coachMarkName) {
        // Returns null for a name with no shape entry.
        return coachMarkNameToTargetShapeMapping.get(coachMarkName);
    }

    private boolean getScreenViewed() {
        return persistenceHelper.getCoachMarkScreensViewed().contains(screenName);
    }

    /**
     * Keeps a mark only if it is absent from the viewed list and present among the caller's
     * targetable view keys, so marks without a view on screen are dropped; the input order and any
     * duplicates are kept.
     */
    private String[] getUnviewedCoachMarks(String[] allCoachMarks, String[] viewedCoachMarks) {
        List<String> tempList = new ArrayList<>();
        for (String allCoachMark : allCoachMarks) {
            boolean contains = false;
            for (String aViewedCoachMark : viewedCoachMarks) {
                // There is no break, so the scan continues past a match; the result is the same
                // either way.
                if (allCoachMark.equals(aViewedCoachMark)) {
                    contains = true;
                }
            }
            if (!contains && coachMarkMappingKeys.contains(allCoachMark)) {
                tempList.add(allCoachMark);
            }
        }
        String[] result = new String[tempList.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tempList.get(i);
        }
        return result;
    }

    private String[] getViewedCoachMarks() {
        Set<String> coachMarks = persistenceHelper.getCoachMarksViewed();
        // The set has no defined order, but that does not matter because it is only searched.
        return coachMarks.toArray(new String[coachMarks.size()]);
    }

    private String[] getAllCoachMarks() {
        // A null screen name makes the String switch throw NullPointerException.
        switch (screenName) {
            case DASHBOARD:
                return dashboardCoachMarks;
            case ADHERENCE:
                return adherenceCoachMarks;
            case PEAK_FLOW:
                return peakFlowCoachMarks;
            case SENSORS:
                return sensorsCoachMarks;
            case "TEST_DO_NOT_USE":
                return new String[]{"coach_mark_test_0", "coach_mark_test_1", "coach_mark_test_2"};
            case EMPTY_DASHBOARD:
                return emptyDashboardCoachMarks;
            default:
                // Any screen name without a case fails here, so a new screen needs both a constant
                // and a case before getCoachMarks is called for it.
                throw new RuntimeException(String.format("Unknown screen name %s", screenName));
        }
    }
}
