/*
 * A type with no members; DeviceInfoTable is the implementation shown.
 */
package database;

public interface DeviceInfoStore {
}
