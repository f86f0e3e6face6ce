package com.garrira.model;

public enum SmartinhalerFeatureState
{
    NOT_SUPPORTED(0), /* Feature not available for device */
    AVAILABLE(1), /* Feature available but not activated */
    ENABLED(2); /* Feature available and activated */

    /**
     * Holds the numeric code passed in for each state, which here equals the enum's declaration
     * position.
     */
    private int ordinal;

    private SmartinhalerFeatureState(int ordinal)
    {
        this.ordinal = ordinal;
    }

    public int getOrdinal()
    {
        return ordinal;
    }

}
