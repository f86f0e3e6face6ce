/*
 * A notification object passed between the interface layer and its observers, holding a type, an
 * optional title and details, and an untyped payload. Factory methods fill in default values. Each
 * NotificationType carries its own integer code, separate from its declaration order.
 */
package com.ixrovik.belredex.comms;

public class BelreDexNotification {
    public static final String CONNECTION_STATUS_BLUETOOTH_BONDED = "BLUETOOTH_BONDED";

    /**
     * Payload values used with the CONNECTION_STATUS_BLUETOOTH_BONDED title when bond state
     * settles.
     */
    public static final int BLUETOOTH_BONDED = 1;
    public static final int BLUETOOTH_BOND_NONE = 0;

    /**
     * Codes do not follow declaration order: DEVICE_DISCONNECTED (650) comes before
     * DEVICE_DISCOVERY (550), so use getValue() rather than ordinal() for the code.
     */
    public enum NotificationType {
        STATE_CHANGE (0),
        MESSAGE (100),
        USB_STATUS (110),
        DEVICE_ADDED (210),
        DEVICE_CONNECTING (215),
        DEVICE_CONNECTED (220),
        DEVICE_DISCONNECTED (650),
        DEVICE_DISCOVERY (550),
        SCAN_COMPLETE (560),
        PAIR_MODE_DETECTED (570),
        SYNCH_COMPLETE (580),
        REMINDER_SET (581),
        REMINDER_SET_FAIL (582),
        COMMAND_READY (310),
        COMMAND_PRE_SEND (311),
        COMMAND_SENT (315),
        COMMAND_RESEND (316),
        LOGS_UPDATED (400),
        CLOCK_SET (410),
        BLUETOOTH_BONDING (710),
        BLUETOOTH_BOND_STATE_CHANGE (720),
        INITIATE_POST_BOND_PROCESS (725),
        CONNECTION_STATUS (800),
        BLUETOOTH_CONNECTED (810),
        BLUETOOTH_DISCONNECTED (815),
        TIMER_START (817),
        TIMER_COMPLETE (820),
        BLUETOOTH_ON (830),
        BLUETOOTH_OFF (831),
        ADVERTISEMENT_RECEIVED (850),
        NETWORK_CONNECTED (900),
        INTERFACE_CHANGED (50),
        REMOVE_BOND (941),
        CREATE_BOND (942),
        REMOVE_BOND_COMPLETE (943),
        BOND_RESULT (944),
        BTH_PAIR_SUCCESS (950),
        BTH_PAIR_FAIL (955),
        BTH_PAIR_START (960),
        BLUETOOTH_LISTEN_FAIL (970),
        BLE_GATT_ERROR (1001),
        BLE_CONNECTION_TIMEOUT (1002),
        BLE_CONNECTION_FAIL (1003),
        BTH_CONNECT (1004),
        BACKGROUND_MODE_ACTIVE (1005),
        BACKGROUND_MODE_INACTIVE (1006),
        LISTEN_STATE_RESET (1007),
        UNDEFINED (133);

        private final int value;

        NotificationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum StatusType {
        DOWNLOADING_LOGS ("Downloading Logs");

        private final String value;

        StatusType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Fields are stored exactly as given, and none of them is checked for null here.
     */
    public BelreDexNotification(NotificationType type, String title, String details, Object payload) {
        NotificationType defaultType = NotificationType.STATE_CHANGE;
        this.type = type;
        this.title = title;
        this.details = details;
        this.payload = payload;
    }

    /**
     * Only a null title is replaced with an empty string; details and payload may remain null.
     */
    public static BelreDexNotification create(NotificationType type, String title, String details, Object payload) {
        String safeTitle = title == null ? "" : title;
        return new BelreDexNotification(type, safeTitle, details, payload);
    }

    /**
     * Gives an empty title and null details and payload.
     */
    public static BelreDexNotification create(NotificationType type) {
        return new BelreDexNotification(type, "", null, null);
    }

    /**
     * The title argument carries the status name; the type is always CONNECTION_STATUS.
     */
    public static BelreDexNotification createWithConnectionStatus(String title, String details, Object payload) {
        return new BelreDexNotification(NotificationType.CONNECTION_STATUS, title, details, payload);
    }

    /**
     * The timer state becomes the payload of a TIMER_COMPLETE notification.
     */
    public static BelreDexNotification createWithTimer(ConnectionTimer.TimerState timer) {
        return new BelreDexNotification(NotificationType.TIMER_COMPLETE, "", null, timer);
    }

    /**
     * Public mutable fields; receivers cast payload according to type, for example to
     * BluetoothDeviceBondState for BLUETOOTH_BOND_STATE_CHANGE.
     */
    public NotificationType type;
    public String title;
    public String details;
    public Object payload;
}
