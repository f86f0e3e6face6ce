package app.license;

import java.util.Date;

import o9.b_2;

/**
 * Metadata about the application for which we are activating an app license.
 */
public class AppInfo
{
    /**
     * Each field is tagged with its JSON key for serialization of the activation request.
     */
    @b_2("ClientId")
    public String clientId;

    // information about the app/library
    @b_2("AppId")
    public String appId;

    @b_2("AppVersion")
    public String appVersion;

    @b_2("AppMinimumSdkVersion")
    public int appMinimumSdkVersion;

    @b_2("AppTargetSdkVersion")
    public int appTargetSdkVersion;

    /**
     * The two Date fields hold install and update times; how they are serialized depends on the
     * JSON mapper.
     */
    @b_2("AppFirstInstallTime")
    public Date appFirstInstallTime;

    @b_2("AppLastUpdateTime")
    public Date appLastUpdateTime;

    // information about the device
    @b_2("PhoneManufacturer")
    public String phoneManufacturer;

    @b_2("PhoneModel")
    public String phoneModel;

    @b_2("OperatingSystemVersion")
    public String operatingSystemVersion;

    @b_2("DeviceLocale")
    public String deviceLocale;

    @b_2("DeviceLocalTime")
    public Date deviceLocalTime;

    @b_2("DeviceLocalTimeZone")
    public String deviceLocalTimeZone;

    @b_2("SdkFlavor")
    public String sdkFlavor;

    @b_2("LicenseFile")
    public String licenseFile;

    @b_2("SDKSemanticVersion")
    public String sdkSemanticVersion;

    @b_2("SdkPlatform")
    public String sdkPlatform;

    @b_2("SdkVersion")
    public String sdkVersion;
    
    @b_2("SdkVariant")
    public String sdkVariant;
}
