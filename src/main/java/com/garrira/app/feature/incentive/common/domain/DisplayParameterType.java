/*
 * Maps parameter-type strings to constants. getByValue scans the values in declaration order and
 * picks the first exact, case-sensitive match on the stored string.
 */
package com.garrira.app.feature.incentive.common.domain;

import java.util.Arrays;

public enum DisplayParameterType {

    SHAKEDURATION("ShakeDuration"),
    INHALERORIENTATION("OrientationAngleRange"),
    BOTH("both");

    private final String parameterType;

    DisplayParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    public static boolean matchesParameterType(String parameterType, DisplayParameterType displayParameterType) {
        return displayParameterType.getParameterType().equals(parameterType);
    }

    /**
     * No match, including null, returns SHAKEDURATION. For example, "OrientationAngleRange" gives
     * INHALERORIENTATION, while "orientationanglerange" gives SHAKEDURATION.
     */
    public static DisplayParameterType getByValue(String value) {
        return Arrays.stream(DisplayParameterType.values())
                .filter(parameterType -> matchesParameterType(value, parameterType))
                .findFirst()
                .orElse(SHAKEDURATION);
    }

    public String getParameterType() {
        return parameterType;
    }
}
