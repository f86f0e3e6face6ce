/*
 * A type with no members; AdvertisementTable is the implementation shown.
 */
package database;

public interface AdvertisementStore {
}
