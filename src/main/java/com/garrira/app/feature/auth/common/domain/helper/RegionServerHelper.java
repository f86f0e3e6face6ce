/*
 * Translates between human-readable region names, short region codes, registration-code prefixes
 * and backend host addresses. getRegionCode turns a localized region name from the app's string
 * resources into a code. The other methods map that code to a backend base URL, a second host URL
 * or a reduced code set. The registration-code methods map a two-character code to either a region
 * code or a localized name. Each lookup falls back to the US value for anything it does not
 * recognise, except getBelreDexRegionCode, which returns DEFAULT.
 */
package com.garrira.app.feature.auth.common.domain.helper;

import com.garrira.R;
import com.garrira.app.SmartinhalerApplicationBase;

public class RegionServerHelper {

    /**
     * Compares region against each localized name with case-sensitive equals, so a name in another
     * language or case falls through to US. A null region throws NullPointerException at the first
     * comparison.
     */
    public static String getRegionCode(final String region){
        String regionCode ;
        if(region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.australia))) {
            regionCode = "AU";
        }
        else if (region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.hong_kong))){
            regionCode = "HK";
        }
        else if(region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.new_zealand))) {
            regionCode = "NZ";
        }
        else if(region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.batura))) {
            regionCode = "0007";
        }
        else if (region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.singapore))){
            regionCode = "SG";
        }
        else if (region.equals(SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.united_kingdom))){
            regionCode = "UK";
        }
        else if (region.equals(SmartinhalerApplicationBase.getResourcesStatic()
                .getString(R.string.demo))){
            regionCode = "DEMO";
        }
        else{
            regionCode = "US";
        }
        return regionCode;
    }

    public static String getBelreDexRegionCode(final String RegionCode) {

        // Switching on a null string throws NullPointerException. NZ shares the AU result, while
        // any other input, including lowercase au, returns DEFAULT rather than US.
        switch(RegionCode){
            case "AU":
            case "NZ":
                return  "AU";
            case "HK":
                return "HK";
            case "SG":
                return "SG";
            case "UK":
                return "UK";
            case "US":
                return "US";
            case "0007":
                return "0007";
            case "DEMO":
                return "DEMO";
            default:
                return "DEFAULT";
        }
    }

    public static String getHmpUrl(final String regionCode) {
        String serverUrl ;

        // Only AU, NZ, UK and DEMO have their own hosts here; HK, SG and 0007 all land on the US
        // host.
        switch(regionCode) {
            case "AU":
            case "NZ":
                serverUrl = "https://hmp-au.app-backend.example";
                break;
            case "UK":
                serverUrl = "https://hmp-uk.app-backend.example";
                break;
            case "DEMO":
                serverUrl = "https://hmp-demo.app-backend.example";
                break;
            default:    //US
                serverUrl = "https://hmp-us.app-backend.example";
                break;
        }
        return serverUrl;
    }

    public static String getServerBaseUrl(final String regionCode) {
        String serverUrl ;

        // NZ is listed separately but resolves to the same host as AU, and every code that
        // getRegionCode can return has its own entry here.
        switch(regionCode) {
            case "AU":
                serverUrl = "https://au-go.app-backend.example";
                break;
            case "HK":
                serverUrl = "https://hk.app-backend.example";
                break;
            case "NZ":
                serverUrl = "https://au-go.app-backend.example";
                break;
            case "0007":
                serverUrl = "https://partner.app-backend.example";
                break;
            case "SG":
                serverUrl = "https://sg.app-backend.example";
                break;
            case "UK":
                serverUrl = "https://uk.app-backend.example";
                break;
            case "DEMO":
                serverUrl = "https://demo-go.app-backend.example";
                break;
            default:    //US
                serverUrl = "https://us-go.app-backend.example";
                break;
        }
        return serverUrl;
    }

    public static String getRegistrationCodeRegionCode(String registrationCode) {
        // Only the prefixes 02, 03 and 04 are recognised; any other code, for example 01, maps to
        // US.
        switch (registrationCode) {
            case "02":
                return "AU";

            case "03":
                return "UK";

            case "04":
                return "DEMO";

            default:
                return "US";
        }
    }

    public static String getRegistrationCodeRegion(String registrationCode) {
        // Mirrors getRegistrationCodeRegionCode, so feeding the returned name to getRegionCode
        // gives the same code. For example, 03 gives the united_kingdom name, which maps back to
        // UK.
        switch (registrationCode) {
            case "02":
                return SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.australia);

            case "03":
                return SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.united_kingdom);

            case "04":
                return SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.demo);

            default:
                return SmartinhalerApplicationBase.getResourcesStatic().getString(R.string.united_states);
        }
    }
}
