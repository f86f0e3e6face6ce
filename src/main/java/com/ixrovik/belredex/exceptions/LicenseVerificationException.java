/*
 * Checked exception that keeps a LicenseError and takes its message from a fixed table.
 */
package com.ixrovik.belredex.exceptions;

import app.license.LicenseError;

import java.util.HashMap;
import java.util.Map;

public class LicenseVerificationException extends Exception {

    public final LicenseError ErrorCode;
    /**
     * Filled once by an anonymous HashMap's initializer with three codes; get returns null for any
     * other code, giving a null message.
     */
    private static final Map<LicenseError,String> map = new HashMap<LicenseError,String>(){
        {
            put(LicenseError.LICENSE_INVALID,"The license supplied is invalid");
            put(LicenseError.UNSUPPORTED_LICENSE_FORMAT,"License format is not supported by the SDK. You might need a newer license");
            put(LicenseError.UNSUPPORTED_SDK_VERSION,"You will need a newer SDK to support this license");
        }
    };

    public LicenseVerificationException(LicenseError errorCode) {
        super(map.get(errorCode));
        ErrorCode = errorCode;
    }
}
