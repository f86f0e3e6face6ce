/*
 * Abstract value type for one physiological log record from a device. It carries serial, log ids,
 * time, model, source, a raw data string and an optional Medication. It also defines string codes
 * for log types and labels, units and a time format used when presenting the data. Instances come
 * only from builder(), whose concrete build() requires deviceLogId and logEventId.
 */
package com.garrira.app.feature.medication.common.data.model;

public abstract class PhysiologicalLog {

  /**
   * Log type codes are kept as Strings, so they must be compared with equals against other
   * Strings, not against ints.
   */
  public static final String PHYSIOLOGICAL_PARAMETER_LOG_TYPE_MEDICATION = "64";

  public static final String PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_FLOW = "101";

  public static final String PHYSIOLOGICAL_PARAMETER_LOG_TYPE_RESPIRATION_TIMING = "102";

  public static final String PHYSIOLOGICAL_PARAMETER_LOG_TYPE_SHAKE_DETECT = "103";

  /**
   * Unlike the type codes above, this constant and the labels below are not final.
   */
  public static String INVALID_VALUE = "-1";

  public static String PHYSIOLOGICAL_TYPE_PEAK_INHALATION = "Peak Inhalation";

  public static String PHYSIOLOGICAL_TYPE_INHALATION_VOLUME = "Inhalation Volume";

  public static String PHYSIOLOGICAL_TYPE_INHALATION_DURATION = "Inhalation Duration";

  public static String PHYSIOLOGICAL_TYPE_SHAKE_DURATION = "Shake Duration";

  public static String PHYSIOLOGICAL_TYPE_INHALER_ORIENTATION = "Inhaler Orientation";


  public static String PHYSIO_PARAM_FLOW_DETECTION_ERROR = "Flow Detect Error";

  public static String PHYSIO_PARAM_EXHALATION_DETECTION = "Exhalation Detected";

  public static String PHYSIO_PARAM_SHAKE_DURATION_UNIT = "sec";

  public static String PHYSIO_PARAM_ORIENTATION_DETECTION = "Orientation Detection";


  public static String PHYSIO_PARAM_ORIENTATION_STORED = "Orientation Stored";

  public static String PHYSIO_PARAM_ORIENTATION_VALIDATION = "Orientation Valid";

  public static String PHYSIO_PARAM_START_ANGLE = "Start Angle";

  public static String PHYSIO_PARAM_END_ANGLE = "End Angle";

  /**
   * Unicode degree sign, used as the unit for the start and end angles.
   */
  public static String PHYSIO_PARAM_ANGLE_UNIT = "\u00B0";

  /**
   * SimpleDateFormat-style pattern: day of month, abbreviated month, 12-hour hour and minute, then
   * the AM/PM marker.
   */
  public static String PHYSIO_PARAM_LOG_TIME_FORMAT = "dd MMM, hh:mm aa";


  public abstract String deviceSerial();

  public abstract Integer deviceLogId();

  public abstract Integer logEventId();

  public abstract Integer logTime();

  public abstract String deviceModel();

  public abstract Integer logSource();

  public abstract String physiologicalData();

  public abstract Medication medication();

  /**
   * The returned builder throws IllegalStateException from build() when deviceLogId or logEventId
   * is unset.
   */
  public static Builder builder() {
    return new AutoValue_PhysiologicalLog.Builder();
  }

  public abstract static class Builder {

    public abstract Builder deviceSerial(String deviceSerial);

    /**
     * The concrete setter throws NullPointerException immediately on null, and the same holds for
     * logEventId.
     */
    public abstract Builder deviceLogId(Integer deviceLogId);

    public abstract Builder logEventId(Integer logEventId);

    public abstract Builder logTime(Integer logTime);

    public abstract Builder deviceModel(String deviceModel);

    public abstract Builder logSource(Integer logSource);

    public abstract Builder physiologicalData(String physiologicalData);

    public abstract Builder medication(Medication medication);

    public abstract PhysiologicalLog build();
  }

}
