package app.license;

/**
 * Reasons carried by LicenseVerificationException.
 */
public enum LicenseError
{
    /**
     * The licence provided was malformed, or otherwise not for this SDK (e.g. signature fail)
     */
    LICENSE_INVALID,

    /**
     * The license is valid, but is in an unsupported format.
     */
    UNSUPPORTED_LICENSE_FORMAT,

    /**
     * The license is valid but does not support this version of the SDK.
     */
    UNSUPPORTED_SDK_VERSION,
}
