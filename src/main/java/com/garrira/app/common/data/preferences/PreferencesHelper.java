/*
 * Wraps four Android SharedPreferences stores behind one shared instance: a private app file for
 * sync markers, feature flags, coach-mark sets, widget mappings and JSON settings; the default
 * preference store for app settings; a separate file for biometric login data; and a file of
 * per-key retry-count lists. Reads fall back to defaults, and some empty strings are turned into
 * null. Writes use apply, except the biometric writes, which use commit and report success. An
 * Observable built in the constructor turns changes to three flags in the private file into a
 * stream of booleans, and getPrefsHelper hands out the shared instance.
 */
package com.garrira.app.common.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrira.app.SmartinhalerApplicationBase;
import com.garrira.app.common.data.preferences.model.SettingsResponse;
import com.garrira.app.feature.auth.forgotusername.data.pref.TryCount;
import com.garrira.app.feature.incentive.common.domain.AdditionalViewConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.Emitter;

public class PreferencesHelper {
    /**
     * Main private file; clear() empties only this one, so keys in the other three stores survive
     * it.
     */
    private static final String PREF_FILE_NAME = "garrira_pref_file";
    private static final String BIOMETRIC_AUTH_FILE_NAME = "garrira_biometric_auth_file";
    /**
     * Holds the JSON lists read by getTriesCount and written by saveTriesCount.
     */
    private static final String RESET_CREDENTIAL_FILE_NAME = "garrira_reset_credential_file";

    public static final int VERSION_CODE_1 = 1;
    public static final String PREF_LOGS_LAST_UPDATE = "LogsLastUpdate";
    public static final String PREF_PHYSIOLOGICAL_LOGS_LAST_UPDATE = "PhysiologicalLogsLastUpdate";
    public static final int VERSION_CODE_59 = 59;
    public static final int VERSION_CODE_75 = 75;
    public static final int VERSION_CODE_90 = 90;
    private static final String PREF_LAST_SYNC = "LastSync";
    private static final String PREF_PRESCRIPTIONS = "PrescriptionsHash";
    /**
     * A widget id is appended to this prefix to form one key per widget, so widget id 12 uses the
     * key AppWidgetPrescription-12.
     */
    private static final String PREF_APP_WIDGET_PRESCRIPTION_PREFIX = "AppWidgetPrescription-";
    private static final String PREF_BIOMETRIC_AUTH_ENABLED = "biometricAuthEnabled";
    private static final String PREF_BIOMETRIC_CREDENTIALS = "biometricCredentials";
    private static final String PREF_BIOMETRIC_ENCRYPTION_VECTOR = "biometricEncryptionVector";
    private static final String PREF_APP_INSTANCE_ID = "GarriRaAppId";
    private static final String PREF_ANALYTICS_KEY = "analyticsKey";
    private static final String PREF_COACH_MARKS_VIEWED = "CoachMarksViewed";
    private static final String PREF_COACH_MARK_SCREENS_VIEWED = "CoachMarkScreensViewed";
    private final SharedPreferences mPref;
    private final SharedPreferences mAppSettings;
    private final SharedPreferences mBiometricAuthSettings;
    private final SharedPreferences mPrefRestCount;
    /**
     * Created on the first call to getPrefsHelper; the constructor is public, so other instances
     * can still be made over the same files.
     */
    private static PreferencesHelper prefsHelper;
    private final Observable<Boolean> peakFlowObservable;

    public PreferencesHelper() {
        super();
        // All four stores come from the context of SmartinhalerApplicationBase.getInstance(), so
        // construction depends on that instance already giving a usable context.
        mPref = SmartinhalerApplicationBase.getInstance().getApplicationContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        mAppSettings = PreferenceManager.getDefaultSharedPreferences(SmartinhalerApplicationBase.getInstance().getApplicationContext());
        mBiometricAuthSettings = SmartinhalerApplicationBase.getInstance().getApplicationContext().getSharedPreferences(BIOMETRIC_AUTH_FILE_NAME, Context.MODE_PRIVATE);
        mPrefRestCount = SmartinhalerApplicationBase.getInstance().getApplicationContext().getSharedPreferences(RESET_CREDENTIAL_FILE_NAME, Context.MODE_PRIVATE);

        // This block runs once per subscription and registers that subscriber's own listener on
        // the private file only. Nothing is emitted until a watched key changes, so a new
        // subscriber gets no initial value, and bursts are buffered for slow subscribers.
        this.peakFlowObservable = Observable.create(emitter -> {

            // The key is null-checked before each comparison, and changes to keys other than the
            // three watched ones emit nothing.
            SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {
                // some preferences need to be monitored
                if (key != null && key.equals("peakflowEnabled")) {
                    // Reads the value after the change, so removing the key emits false.
                    emitter.onNext(prefs.getBoolean(key, false));
                } else if (key != null && key.equals("pref_is_lite_app")) {
                    emitter.onNext(prefs.getBoolean(key, false));
                } else if (key != null && key.equals("incentiveEnabled")) {
                    emitter.onNext(prefs.getBoolean(key, false));
                }
            };

            // Unregister the listener when the emitter is cancelled
            emitter.setCancellation(() -> mPref.unregisterOnSharedPreferenceChangeListener(listener));

            // The cancellation is set before registering, so an unsubscribe always has this
            // listener to remove.
            mPref.registerOnSharedPreferenceChangeListener(listener);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Returns the same instance on every later call.
     */
    public static PreferencesHelper getPrefsHelper() {
        if (prefsHelper == null) {
            prefsHelper = new PreferencesHelper();
        }
        return prefsHelper;
    }

    public void clear() {
        // The analytics key is read before the wipe and written back afterwards so it outlives a
        // clear; if none was stored, an empty string is written back.
        String analyticKey = getAnalyticsSecretKey();
        mPref.edit().clear().apply();
        putAnalyticsSecretKey(analyticKey);
    }

    public void deleteAppWidgetPrescriptionIdEntry(int appWidgetId) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.remove(PREF_APP_WIDGET_PRESCRIPTION_PREFIX + appWidgetId);
        editor.apply();
    }

    /**
     * commit writes synchronously and returns whether the removal was persisted; the enabled flag
     * and encryption vector stay.
     */
    public boolean clearBiometricCredentials() {
        return mBiometricAuthSettings.edit().remove(PREF_BIOMETRIC_CREDENTIALS).commit();
    }

    /**
     * Empties the default preference store only; the main file, biometric file and retry counts
     * are untouched.
     */
    public void clearAppSettings() {
        mAppSettings.edit().clear().apply();
    }

    public void clearCoachMarkScreensViewed(){
        // Stores an empty set rather than removing the key, so getCoachMarkScreensViewed then
        // returns an empty set.
        updateSettings(PREF_COACH_MARK_SCREENS_VIEWED, new HashSet<>());
    }

    public String getAnalyticsSecretKey() {
        return mPref.getString(PREF_ANALYTICS_KEY, "");
    }

    public AdditionalViewConfig getAdditionalFeature(String finRunKey , String keyType){
        // When nothing is stored under finRunKey, the caller's keyType string itself is parsed as
        // JSON.
        String jsonSetting = mPref.getString(finRunKey, keyType);
        Gson gson = new Gson();
        return gson.fromJson(jsonSetting, AdditionalViewConfig.class);
    }

    public String getAppInstaceId() {
        String appInstanceId = mPref.getString(PREF_APP_INSTANCE_ID, "");
        // Generates and persists a random UUID on first use, so later calls return the same id
        // until the main file is cleared.
        if (TextUtils.isEmpty(appInstanceId)) {
            appInstanceId = UUID.randomUUID().toString();
            setAppInstanceId(appInstanceId);
        }
        return appInstanceId;
    }

    public int getAppWidgetPrescriptionId(int appWidgetId) {
        // -1 means no prescription is linked to this widget.
        return mPref.getInt(PREF_APP_WIDGET_PRESCRIPTION_PREFIX + appWidgetId, -1);
    }

    public boolean getBiometricAuthEnabled() {
        return mBiometricAuthSettings.getBoolean(PREF_BIOMETRIC_AUTH_ENABLED, false);
    }

    public String getBiometricCredentials() {
        return mBiometricAuthSettings.getString(PREF_BIOMETRIC_CREDENTIALS, "");
    }

    public String getBiometricEncryptionVector() {
        return mBiometricAuthSettings.getString(PREF_BIOMETRIC_ENCRYPTION_VECTOR, "");
    }

    public String getAppSettings(String key, String defaultVal) {
        return mAppSettings.getString(key, defaultVal);
    }

    public Set<String> getCoachMarkScreensViewed(){
        return getStringSetSettings(PREF_COACH_MARK_SCREENS_VIEWED);
    }

    public Set<String> getCoachMarksViewed(){
        return getStringSetSettings(PREF_COACH_MARKS_VIEWED);
    }

    /**
     * Any key can be used as a flag; keys never set read as false.
     */
    public boolean getFeatureSupport(String key) {
        return mPref.getBoolean(key, false);
    }

    public String getLastLogUpdate() {
        String date = mPref.getString(PREF_LOGS_LAST_UPDATE, "");
        // An empty stored string is reported as null, so an absent value and an empty one look the
        // same to callers.
        if (date.equals("")) {
            date = null;
        }
        return date;
    }

    /**
     * setLastSync stores a long under this key; this getter returns it as a String.
     */
    public String getLastSync() {
        // getAll is used instead of getString so the stored long is read without a type mismatch;
        // setLastSync(12345) makes this return "12345", and an absent key gives "".
        Object lastSync = mPref.getAll().get(PREF_LAST_SYNC);
        return lastSync == null ? "" : String.valueOf(lastSync);
    }

    public String getPhysiologicalLogsLastUpdated() {
        String date = mPref.getString(PREF_PHYSIOLOGICAL_LOGS_LAST_UPDATE, "");
        if (date.equals("")) {
            date = null;
        }
        return date;
    }

    public String getPrescriptionsHash() {
        String hash = mPref.getString(PREF_PRESCRIPTIONS, "");
        // Empty is turned into null here as well.
        if (hash.equals("")) {
            hash = null;
        }
        return hash;
    }

    public void putAnalyticsSecretKey(String key) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(PREF_ANALYTICS_KEY, key);
        editor.apply();
    }

    public SettingsResponse getSettingsResponse(String finRunKey, String keyType){
        // Same lookup as getAdditionalFeature: keyType is parsed when finRunKey is absent.
        String jsonSetting = mPref.getString(finRunKey, keyType);
        Gson gson = new Gson();
        return gson.fromJson(jsonSetting, SettingsResponse.class);
    }

    public Set<String> getStringSetSettings(String key) {
        // Missing keys yield a new empty set; a stored set must not be changed in place, which is
        // why the coach-mark setters copy it first.
        return mPref.getStringSet(key, new HashSet<String>());
    }

    public String getStringSettings(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public List<TryCount> getTriesCount(String key) {
        Gson gson = new Gson();
        // Serialising an empty list gives "[]", so a missing key parses to an empty list instead
        // of null.
        String empty = gson.toJson(new ArrayList<TryCount>());
        // The TypeToken keeps the element type so Gson builds TryCount objects rather than generic
        // maps.
        final Type listType = new TypeToken<List<TryCount>>() {}.getType();

        return gson.fromJson(mPrefRestCount.getString(key, empty), listType);
    }

    public boolean isLiteApp() {
        // Defaults to true when unset, unlike the other boolean flags here, which default to
        // false.
        return mPref.getBoolean("pref_is_lite_app", true);
    }

    public boolean isPeakflowEnabled() {
        return mPref.getBoolean("peakflowEnabled", false);
    }

    public boolean isSecondaryConfigEnabled() {
        return mPref.getBoolean("secondaryConfig", false);
    }

    /**
     * Every caller gets the one Observable built in the constructor; it fires for the lite-app and
     * incentive flags too, not only peak flow.
     */
    public Observable<Boolean> peakflowPreferenceChanged() {
        return peakFlowObservable;
    }

    public void saveTriesCount(String key, List<TryCount> tryCounts) {
        // The list is stored as a JSON string and read back by getTriesCount under the same key.
        mPrefRestCount.edit().putString(key, new Gson().toJson(tryCounts)).apply();
    }

    public void setAppInstanceId(String appId) {
        mPref.edit().putString(PREF_APP_INSTANCE_ID, appId).apply();
    }

    public void setAppWidgetPrescriptionId(int appWidgetId, int prescriptionId) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(PREF_APP_WIDGET_PRESCRIPTION_PREFIX + appWidgetId, prescriptionId);
        editor.apply();
    }

    public void setCoachMarkAsViewed(String coachMark){
        // Copies the stored set before adding, since the set returned from the store must not be
        // modified; adding an existing mark leaves the set unchanged.
        Set<String> viewed = new HashSet<>(getCoachMarksViewed());
        viewed.add(coachMark);
        updateSettings(PREF_COACH_MARKS_VIEWED, viewed);
    }

    public void setCoachMarkScreenAsViewed(String screenMark){
        Set<String> viewed = new HashSet<>(getCoachMarkScreensViewed());
        viewed.add(screenMark);
        updateSettings(PREF_COACH_MARK_SCREENS_VIEWED, viewed);
    }

    public boolean setBiometricAuthEnabled(boolean isEnabled) {
        // commit returns whether the write reached disk, so callers can react to a failed save.
        return mBiometricAuthSettings.edit().putBoolean(PREF_BIOMETRIC_AUTH_ENABLED, isEnabled).commit();
    }

    public boolean setBiometricCredentials(String base64EncryptedCredentials) {
        return mBiometricAuthSettings.edit().putString(PREF_BIOMETRIC_CREDENTIALS, base64EncryptedCredentials).commit();
    }

    public boolean setBiometricEncryptionVector(String base64EncryptionVector) {
        return mBiometricAuthSettings.edit().putString(PREF_BIOMETRIC_ENCRYPTION_VECTOR, base64EncryptionVector).commit();
    }

    public void setFeatureSupport(String key, boolean featureSupported) {
        mPref.edit().putBoolean(key, featureSupported).apply();
    }

    public void setLastLogUpdated(String timestamp) {
        // Stored as given; an empty string later reads back as null from getLastLogUpdate.
        mPref.edit().putString(PREF_LOGS_LAST_UPDATE, timestamp).apply();
    }

    public void setLastSync(long millis) {
        mPref.edit().putLong(PREF_LAST_SYNC, millis).apply();
    }

    public void setPeakflowEnabled(boolean isPeakflowEnabled) {
        SharedPreferences.Editor editor = mPref.edit();
        // Changing this key makes the observable emit the new value to current subscribers.
        editor.putBoolean("peakflowEnabled", isPeakflowEnabled);
        editor.apply();
    }

    public void setPhysiologicalLogsLastUpdated(String timestamp) {
        mPref.edit().putString(PREF_PHYSIOLOGICAL_LOGS_LAST_UPDATE, timestamp).apply();
    }

    public void setPrescriptionsHash(String prescriptionsHash) {
        mPref.edit().putString(PREF_PRESCRIPTIONS, prescriptionsHash).apply();
    }

    public void setSecondaryConfigEnabled(boolean isSecondaryConfigEnabled) {
        SharedPreferences.Editor editor = mPref.edit();
        // Not watched by the observable, so changes here emit nothing.
        editor.putBoolean("secondaryConfig", isSecondaryConfigEnabled);
        editor.apply();
    }

    public void updateSettings(String folderName,String keyType){
        // Despite the parameter names, folderName is the key and keyType is the stored string in
        // the main file.
        mPref.edit().putString(folderName , keyType).apply();
    }
    public void updateSettings(String folderName,boolean boolInfo){
        mPref.edit().putBoolean(folderName , boolInfo).apply();
    }
    public boolean getAppSettings(String key, boolean defaultVal) {
        // The key must have been stored as a boolean; a key stored under another type makes this
        // read throw ClassCastException, and the same holds for the int overload.
        return mAppSettings.getBoolean(key, defaultVal);
    }
    public int getAppSettings(String key, int defaultVal) {
        return mAppSettings.getInt(key, defaultVal);
    }

    public void updateSettings(String folderName, Set<String> coachMarkUsaageList){
        // Replaces any existing set under this key in the main file.
        mPref.edit().putStringSet(folderName , coachMarkUsaageList).apply();
    }

    public void updateAppSettings(String folderName,String keyName){
        // Writes to the default preference store, which clear() does not reset but
        // clearAppSettings does.
        SharedPreferences.Editor editor = mAppSettings.edit();
        editor.putString(folderName, keyName);
        editor.apply();
    }

    public void updateAppSettings(String folderName,boolean boolInfo){
        SharedPreferences.Editor editor = mAppSettings.edit();
        editor.putBoolean(folderName, boolInfo);
        editor.apply();
    }

    public void updateAppSettings(String folderName,int intInfo){
        SharedPreferences.Editor editor = mAppSettings.edit();
        editor.putInt(folderName, intInfo);
        editor.apply();
    }
}
