package com.garrira.model;

/**
 * The enum Log type.
 */
public enum LogType {
    /**
     * Event type not supported log type.
     */
    EventTypeNotSupported(0),
    /**
     * Medication log type.
     */
    Medication(1),
    /**
     * Power up log type.
     */
    PowerUp(2),
    /**
     * Low battery log type.
     */
    LowBattery(3),
    /**
     * Battery flat log type.
     */
    BatteryFlat(4),
    /**
     * Dose counter installed log type.
     */
    DoseCounterInstalled(6),
    /**
     * Non dose counter installed log type.
     */
    NonDoseCounterInstalled(7),
    /**
     * Inhaler removed log type.
     */
    InhalerRemoved(8),
    /**
     * Dose counter fault log type.
     */
    DoseCounterFault(10),
    /**
     * Dpi installed log type.
     */
    DPIInstalled(13),
    /**
     * Dpi opened log type.
     */
    DPIOpened(14),
    /**
     * Dpi closed log type.
     */
    DPIClosed(15),
    /**
     * Rotate anticlockwise log type.
     */
    RotateAnticlockwise(25),
    /**
     * Rotate clockwise log type.
     */
    RotateClockwise(24),
    /**
     * Abnormal log log type.
     */
    AbnormalLog(56),
    /**
     * Medication 2 log type.
     */
    Medication2(64),

    //physiological logs
    /**
     * Respiration flow log type.
     */
    RespirationFlow(101),
    /**
     * Respiration timing log type.
     */
    RespirationTiming(102),
    /**
     * Shake detect log type.
     */
    ShakeDetect(103),
    /**
     * Cap on log type.
     */
    CapOn(265),
    /**
     * Cap off log type.
     */
    CapOff(272),
    /**
     * Ble paired log type.
     */
    BlePaired(512),
    /**
     * Bth classic paired log type.
     */
    BthClassicPaired(513),
    /**
     * Respimat inhaler installed log type.
     */
    RespimatInhalerInstalled(259),
    /**
     * Respimat inhaler removed log type.
     */
    RespimatInhalerRemoved(262),
    /**
     * Inhaler installed log type.
     */
    InhalerInstalled(264);
    /**
     * Device code for this event type; RotateClockwise is 24 and RotateAnticlockwise 25, declared
     * out of numeric order.
     */
    private final int value;

    LogType(int value) {
        this.value = value;
    }

    /**
     * Gets log for value.
     *
     * @param value the value
     * @return the log for value
     */
    public static LogType getLogForValue(int value)
    {
        // Linear search over all constants; codes are unique, so the first match is the only one.
        for (LogType type : LogType.values())
        {
            if (type.getValue() == value)
                return type;
        }

        // Unknown codes map to EventTypeNotSupported rather than null, so callers need no null
        // check.
        return EventTypeNotSupported;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }
}
