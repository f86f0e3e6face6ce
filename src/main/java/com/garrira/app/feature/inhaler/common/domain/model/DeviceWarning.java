/*
 * An immutable pair of ints naming a device warning's type and code, each restricted by a constant
 * annotation.
 */
package com.garrira.app.feature.inhaler.common.domain.model;

/**
 * One warning shown for a device: its type (a DeviceWarningType) and its code (a
 * DeviceWarningCode).
 */
public class DeviceWarning {

    @DeviceWarningType
    public final int type;

    @DeviceWarningCode
    public final int code;

    /**
     * The annotations are checked by lint at call sites only; this constructor stores any int it
     * is given.
     */
    public DeviceWarning(@DeviceWarningType int type, @DeviceWarningCode int code) {
        this.type = type;
        this.code = code;
    }
}
