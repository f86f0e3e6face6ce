/*
 * Plain data holder that Gson maps to and from JSON using the SerializedName keys, so those keys,
 * not the Java field names, define the wire format.
 */
package app.license;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Metadata about the application for which we are activating an app license.
 */
public class AppInfo
{
    /**
     * Keys are matched case-sensitively, so renaming a Java field is harmless but changing an
     * annotation value changes the JSON.
     */
    @SerializedName("ClientId")
    public String clientId;

    // information about the app/library
    @SerializedName("AppId")
    public String appId;

    @SerializedName("AppVersion")
    public String appVersion;

    @SerializedName("AppMinimumSdkVersion")
    public int appMinimumSdkVersion;

    /**
     * Numeric fields stay 0 when their key is absent from the parsed JSON.
     */
    @SerializedName("AppTargetSdkVersion")
    public int appTargetSdkVersion;

    @SerializedName("AppFirstInstallTime")
    public Date appFirstInstallTime;

    @SerializedName("AppLastUpdateTime")
    public Date appLastUpdateTime;

    // information about the device
    @SerializedName("PhoneManufacturer")
    public String phoneManufacturer;

    @SerializedName("PhoneModel")
    public String phoneModel;

    @SerializedName("OperatingSystemVersion")
    public String operatingSystemVersion;

    @SerializedName("DeviceLocale")
    public String deviceLocale;

    @SerializedName("DeviceLocalTime")
    public Date deviceLocalTime;

    @SerializedName("DeviceLocalTimeZone")
    public String deviceLocalTimeZone;

    @SerializedName("SdkFlavor")
    public String sdkFlavor;

    @SerializedName("LicenseFile")
    public String licenseFile;

    /**
     * This key starts with SDK in capitals while the others use Sdk, and the spelling must match
     * the JSON exactly.
     */
    @SerializedName("SDKSemanticVersion")
    public String sdkSemanticVersion;

    @SerializedName("SdkPlatform")
    public String sdkPlatform;

    @SerializedName("SdkVersion")
    public String sdkVersion;
    
    @SerializedName("SdkVariant")
    public String sdkVariant;
}
