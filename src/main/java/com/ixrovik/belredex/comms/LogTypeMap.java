/*
 * Static lookup tables from numeric log codes to LogType, one for device codes with fixed values
 * and one for sensor types keyed by each LogType's own value, plus helpers listing each table's
 * keys as comma-separated text.
 */
package com.ixrovik.belredex.comms;

import com.garrira.model.LogType;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public class LogTypeMap {

    /**
     * Hashtable rejects null keys and values and returns keys in no set order, so the listed codes
     * need not follow insertion order.
     */
    public static Dictionary<Integer, LogType> logTypes = new Hashtable<Integer, LogType>();
    public static Dictionary<Integer, LogType> sensorLogTypes = new Hashtable<Integer, LogType>();

    static {
        logTypes.put(0x01, LogType.Medication);
        logTypes.put(0x08, LogType.InhalerRemoved);
        logTypes.put(0x40, LogType.Medication2);

        logTypes.put(0x0103, LogType.RespimatInhalerInstalled);
        logTypes.put(0x0106, LogType.RespimatInhalerRemoved);
        logTypes.put(0x0108, LogType.InhalerInstalled);

        logTypes.put(0x0200, LogType.BlePaired);

        sensorLogTypes.put(LogType.Medication2.getValue(), LogType.Medication2);
        sensorLogTypes.put(LogType.RespirationFlow.getValue(), LogType.RespirationFlow);
        sensorLogTypes.put(LogType.RespirationTiming.getValue(), LogType.RespirationTiming);
        sensorLogTypes.put(LogType.ShakeDetect.getValue(), LogType.ShakeDetect);
    }

    public static String logTypeCodes() {
        StringBuilder builder = new StringBuilder(80);
        Enumeration<Integer> types = logTypes.keys();
        while (types.hasMoreElements()) {
            builder.append(types.nextElement());
            builder.append(",");
        }

        // Keys print in decimal, e.g. 0x0103 as 259; cutting the last character drops the trailing
        // comma and relies on at least one key, which the static block provides.
        return builder.toString().substring(0, builder.length()-1);
    }

    public static String sensorCodes() {
        StringBuilder builder = new StringBuilder(80);
        Enumeration<Integer> types = sensorLogTypes.keys();
        while (types.hasMoreElements()) {
            builder.append(types.nextElement());
            builder.append(",");
        }

        return builder.toString().substring(0, builder.length()-1);
    }
}
