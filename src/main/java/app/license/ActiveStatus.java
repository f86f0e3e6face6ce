package app.license;

/**
 * JSON container for the active status of an app license.
 */
public final class ActiveStatus
{
    /**
     * Maps the JSON key "Active"; false when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("Active")
    public boolean active;
}
