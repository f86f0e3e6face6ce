/*
 * Checks the app's license with a remote server and keeps the result in the local License table.
 * checkLicense reads the stored license file, sends it with app and device details, and on a
 * successful reply writes the active flag back; updateLicenseFile replaces the stored file. Each
 * method refreshes the helper's shared database field before querying.
 */
package com.ixrovik.belredex.licensing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import com.google.gson.internal.Primitives;

import util.EnumHelper;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import app.license.ActiveStatus;
import app.license.AppInfo;

import java.io.Reader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import database.DatabaseHelper;

import okhttp3.ResponseBody;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.belredex.BelreDexImpl;

/*
    Licensing service implementation for:
        - Calling the licensing server to obtain licensing information
        - Processing the licensing data for this app
 */
public final class LicenseChecker {

    public final DatabaseHelper dbProvider;
    public static final String TAG = "LicensingService";
    public final LicensingApiService apiService;
    /**
     * Default Gson, used only to parse the reply body; the lenient Gson with a Date adapter in
     * LicensingApiService.Factory serialises the request.
     */
    public final Gson gson;

    public LicenseChecker(DatabaseHelper dbProvider, LicensingApiService licensingApiService) {
        this.dbProvider = dbProvider;
        this.apiService = licensingApiService;
        this.gson = new GsonBuilder().create();
    }

    /**
     * Builds its helper from the static BelreDexImpl.appContext and a new Retrofit service from
     * LicensingApiService.Factory.
     */
    public static LicenseChecker create() {
        DatabaseHelper dbHelper = new DatabaseHelper(BelreDexImpl.appContext);
        LicensingApiService licensingApiService = LicensingApiService.Factory.create();
        return new LicenseChecker(dbHelper, licensingApiService);
    }

    public void updateLicenseFile(String licenseFile){
        this.dbProvider.database = this.dbProvider.dbHelper.getDatabase();
        // The bound parameter keeps the text out of the SQL string; with no WHERE clause, every
        // License row gets the value.
        this.dbProvider.database.execSQL("UPDATE License SET LicenseFile = ?", new Object[]{licenseFile});
    }


    // Sends the app details to the licensing server and stores the returned active state in the database.
    public void checkLicense(final Context context) {
        SQLiteDatabase database = dbProvider.database = dbProvider.dbHelper.getDatabase();

        Cursor licenseFileCursor = null;
        String prevLicFileString = null;
        try {
            // With no ORDER BY, whichever row comes first is read; an empty table and a NULL
            // column both leave prevLicFileString null.
            licenseFileCursor = database.rawQuery("SELECT LicenseFile FROM License LIMIT 1;", null);
            if (licenseFileCursor.moveToFirst()) {
                if (licenseFileCursor.isNull(0)) {
                    prevLicFileString = null;
                } else {
                    prevLicFileString = licenseFileCursor.getString(0);
                }
            }
        }
        finally{
            // The null check covers rawQuery throwing before the cursor is assigned; closing
            // happens even if reading fails.
            if(licenseFileCursor != null)
                licenseFileCursor.close();
         }

        // prevLicFileString is reassigned, so this final copy is what the anonymous AppInfo
        // initializer below may capture.
        final String prevLicFile = prevLicFileString;

        // Double-brace initialisation: an anonymous AppInfo subclass whose instance initializer
        // sets these fields.
        AppInfo appInfo = new AppInfo(){{
            appId = context.getPackageName();
            clientId = context.getSharedPreferences("belredex_pref_file", Context.MODE_PRIVATE).getString("BelredexInstanceId", "");
            deviceLocale = Locale.getDefault().toString();
            deviceLocalTime = Calendar.getInstance().getTime();
            deviceLocalTimeZone = Calendar.getInstance().getTimeZone().getID();
            licenseFile = prevLicFile;
            phoneManufacturer = Build.MANUFACTURER;
            phoneModel = Build.MODEL;
            operatingSystemVersion = Build.VERSION.RELEASE;
            sdkFlavor = "standard";
            sdkPlatform = "Android";
            sdkVariant = "release";
            sdkVersion = "8.4.6";
            sdkSemanticVersion = "8.4.6-59";
        }};

        // If the package cannot be found, these version and install fields stay unset and the
        // request is still sent.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.appVersion = packageInfo.versionName;
            appInfo.appTargetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            appInfo.appFirstInstallTime = new Date(packageInfo.firstInstallTime);
            appInfo.appLastUpdateTime = new Date(packageInfo.lastUpdateTime);
            // ApplicationInfo.minSdkVersion exists only from API 24, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                appInfo.appMinimumSdkVersion = packageInfo.applicationInfo.minSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Package details are left unset
        }

        Call<ResponseBody> call = apiService.sendLicenseInfo(appInfo);
        // The call runs asynchronously, so checkLicense returns before any result is stored and
        // its caller learns nothing of the outcome.
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply is only logged; the stored Active value is left as it was.
                if (!response.isSuccessful()) {
                    ApplicationLogManager.warn(TAG, "License check failed: " + response.message());
                }
                else
                {
                    Reader reader = response.body().charStream();
                    // Parsing follows the leniency setting of this class's Gson, not a fixed
                    // value; fromJson also checks that the whole document was read and throws if
                    // extra content follows the object.
                    ActiveStatus activeStatus = gson.fromJson(reader, ActiveStatus.class);
                    // 3 marks an active license, 2 an inactive one
                    int activeResult = activeStatus.active ? 3 : 2;
                    dbProvider.database = dbProvider.dbHelper.getDatabase();
                    String activeValue;
                    // activeResult is 3 or 2 and is mapped through EnumHelper.ordinal and
                    // StateMap.caseIndex; index 1 writes 1, index 2 writes 0, and any other index
                    // writes NULL.
                    switch (DatabaseHelper.StateMap.caseIndex[EnumHelper.ordinal(activeResult)]) {
                        case 1:
                            activeValue = "1";
                            break;
                        case 2:
                            activeValue = "0";
                            break;
                        default:
                            activeValue = "NULL";
                            break;
                    }
                    // activeValue is one of three fixed literals, so the concatenated statement
                    // only ever sets 1, 0 or NULL, on every License row.
                    dbProvider.database.execSQL("UPDATE License SET Active = ".concat(activeValue));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Transport failures are only logged.
                ApplicationLogManager.warn(TAG, "License check failed " + throwable);
            }
        });
    }
}
