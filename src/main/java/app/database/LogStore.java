/*
 * Declares no members; it only marks a type and adds no behaviour.
 */
package app.database;

public interface LogStore {
}
