/*
 * Holds a single eagerly created instance, reached through INSTANCE; the class declares no other
 * fields.
 */
package settings;

/**
 * The SDK's settings, made once when the BelreDex interface is first built.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
}
