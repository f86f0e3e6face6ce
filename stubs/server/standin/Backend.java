/*
 * Part of the stand-in servers written for this project (see StandInServer): the app's backend with
 * its state in memory. Request and answer bodies are the JSON forms of the app's own models (the
 * Moshi @Json and Gson @SerializedName names); errors are ErrorResponse ({"ErrorCode", "Details"})
 * for the backend and RegisterErrorResponse ({"error"}) for self registration, with the codes the
 * app reads (40011 sensor already assigned, 40026 invalid group code, 40056 wrong current password;
 * 429 too many recovery requests, 401 wrong code, 408 expired code).
 *
 * Public: self registration (v1/register/..., v4/register/...), users, recovery (v4/recovery/...,
 * passwordreset...), medications, and the SDK uploads (any bearer key). Everything else needs the
 * bearer access token that SignInService issued, and a patient id in the path must be the signed-in
 * user's own patient.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import standin.SignInService.Account;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Res;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    public static final String DEFAULT_GROUP_CODE = "GARRIRA";
    public static final String DEFAULT_REGISTRATION_CODE = "01STANDIN";
    public static final String DEFAULT_REGISTRATION_CONTACT = "patient@example.com";
    /** The Authorization that AuthApi.createUser carries (the constant in the app's code). */
    public static final String USERS_AUTHORIZATION_TOKEN = "<USERS_AUTHORIZATION_TOKEN>";

    /** ErrorResponse codes: the first three are the ones the app reads, the last is this stand-in's. */
    static final int DEVICE_ASSIGNED = 40011;
    static final int INVALID_GROUP_CODE = 40026;
    static final int WRONG_CURRENT_PASSWORD = 40056;
    static final int INVALID_INPUT = 40001;

    static final int EVENT_MEDICATION = 1;
    static final int EVENT_MEDICATION_ALT = 64;
    // A log's source as the app's records read it: 0 a sensor, 1 the web, 2 the app by hand.
    static final int SOURCE_DEVICE = 0;
    static final int SOURCE_MANUAL = 2;
    static final int MAX_RECOVERY_REQUESTS_PER_HOUR = 5;
    static final int MAX_CODE_ATTEMPTS = 5;
    static final Duration CODE_LIFETIME = Duration.ofMinutes(10);

    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
    static final DateTimeFormatter REST_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter INCENTIVE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DEVICE_TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    // ---- the state ----

    public static final class Group {
        public final String code;
        public String name;
        /** The patient's "Features": "Standard" (not the lite app), "PrescriptionManagement". */
        public final List<String> features = new ArrayList<>(List.of("Standard", "PrescriptionManagement"));
        public boolean prescriptionManagement = true;
        public boolean incentivesActive;
        public String currency = "USD";
        public int incentiveDays = 30;
        public int rewardPerCompleteDay = 1;
        /** Further settings entries ({"SettingName", "Active", "AdditionalSettings"}) sent as they are. */
        public final List<Map<String, Object>> extraSettings = new ArrayList<>();
        /** The demographic settings that registration shows, by field (Height, Weight, Age, ...). */
        public final Map<String, Object> demographicSettings = defaultDemographics();

        Group(String code, String name) {
            this.code = code;
            this.name = name;
        }

        List<Map<String, Object>> settings() {
            List<Map<String, Object>> settings = new ArrayList<>();
            settings.add(map("SettingName", "prescriptionmanagement", "Active", prescriptionManagement));
            // Only a group with incentives has their setting; the app reads the first of
            // incentives and insights.
            if (incentivesActive) {
                settings.add(map("SettingName", "incentivisation", "Active", true,
                        "AdditionalSettings", map("Currency", currency, "Duration", incentiveDays)));
            }
            settings.addAll(extraSettings);
            return settings;
        }
    }

    /** A patient that a clinic entered, waiting for self registration with its code. */
    public static final class Preregistration {
        public final String id = UUID.randomUUID().toString();
        public final String code;
        public final String contact;
        public final String firstName;
        public final String lastName;
        public Group group;
        public boolean demographics = true;
        public boolean consentRequired;
        public Map<String, Object> consent;
        public Integer patientId;

        Preregistration(String code, String contact, String firstName, String lastName, Group group) {
            this.code = code;
            this.contact = contact;
            this.firstName = firstName;
            this.lastName = lastName;
            this.group = group;
        }
    }

    public static final class Patient {
        public final int id;
        public final String guid = UUID.randomUUID().toString();
        public String firstName;
        public String lastName;
        public String email;
        public String phone;
        public String username;
        public String registrationCode;
        public Group group;
        public LocalDate joined = LocalDate.now();
        public Integer utcOffset;
        public Integer timezoneOffset;
        public Map<String, Object> demographics;
        public String fcmToken;
        public final Set<String> fcmTopics = new LinkedHashSet<>();
        public final List<Prescription> prescriptions = new ArrayList<>();
        public final List<PeakFlow> peakFlows = new ArrayList<>();

        Patient(int id) {
            this.id = id;
        }

        public String name() {
            return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        }

        public List<Prescription> activePrescriptions() {
            return prescriptions.stream().filter(rx -> !rx.deleted).toList();
        }
    }

    public record Period(String key, String value, String start, String end, int dose) {
    }

    public static final class Prescription {
        public final int id;
        public final String manualSerial;
        public Medication medication;
        public LocalDate start;
        public LocalDate end;
        public String doseStrength = "";
        public String doseUnit = "";
        public boolean asNeeded;
        public List<Period> periods = new ArrayList<>();
        public final List<Assignment> assignments = new ArrayList<>();
        public boolean deleted;

        Prescription(int id) {
            this.id = id;
            this.manualSerial = "M" + String.format("%013d", id);
        }

        int dailyDoses() {
            return asNeeded ? 0 : periods.stream().mapToInt(Period::dose).sum();
        }

        boolean activeOn(LocalDate day) {
            return !day.isBefore(start) && (end == null || !day.isAfter(end));
        }

        boolean covers(String serial, LocalDate day) {
            if (serial.equals(manualSerial)) {
                return true;
            }
            for (Assignment assignment : assignments) {
                if (assignment.device.serial.equals(serial) && !day.isBefore(assignment.start)
                        && (assignment.end == null || !day.isAfter(assignment.end))) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Assignment {
        public final int id;
        public final Device device;
        public final LocalDate start;
        public LocalDate end;

        Assignment(int id, Device device, LocalDate start) {
            this.id = id;
            this.device = device;
            this.start = start;
        }
    }

    /** An inhaler sensor, keyed by its serial without leading zeros. */
    public static final class Device {
        public final int id;
        public final String serial;
        public String type = "Smartinhaler";
        public String model;
        public String name;
        public Integer batteryLevel;
        public Instant lastSync;

        Device(int id, String serial) {
            this.id = id;
            this.serial = serial;
        }
    }

    /** A medication log: a dose from a sensor (SDK upload) or logged by hand (usage call). */
    public static final class Log {
        public final int id;
        public final String serial;
        public final int deviceLogId;
        public int eventId;
        /** The wall-clock time on the phone when the dose was taken. */
        public LocalDateTime time;
        public int source;
        public boolean deleted;
        public Instant updated = Instant.now();
        Integer clientId;
        String clientTime;

        Log(int id, String serial, int deviceLogId) {
            this.id = id;
            this.serial = serial;
            this.deviceLogId = deviceLogId;
        }

        boolean isMedication() {
            return eventId == EVENT_MEDICATION || eventId == EVENT_MEDICATION_ALT;
        }
    }

    public static final class PhysioLog {
        public final String serial;
        public final int deviceLogId;
        public int eventId;
        public LocalDateTime utcTime;
        public JsonArray params;
        public Instant updated = Instant.now();

        PhysioLog(String serial, int deviceLogId) {
            this.serial = serial;
            this.deviceLogId = deviceLogId;
        }
    }

    /** A peak flow reading; the time is UTC, as the app sends it. */
    public record PeakFlow(int value, LocalDateTime utcTime) {
    }

    public record Variant(String strength, boolean canBeAsNeeded, boolean canBeScheduled) {
    }

    public record Medication(int id, String name, String colour, List<Variant> variants) {
    }

    private static final class Recovery {
        String code;
        Instant sent;
        int failedAttempts;
        Instant verified;
    }

    private final SignInService signIn;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Preregistration> preregistrations = new ArrayList<>();
    private final Map<Integer, Patient> patients = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Log> logs = new ArrayList<>();
    private final List<PhysioLog> physioLogs = new ArrayList<>();
    private final List<Medication> medications = new ArrayList<>();
    private final Map<String, Recovery> recoveries = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, List<Instant>> recoveryRequests = new HashMap<>();
    private final Map<String, String> usernameReminders = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> lastResetTokenByEmail = new HashMap<>();
    private final List<Map<String, Object>> advertisements = new ArrayList<>();
    private int nextPatientId = 1001;
    private int nextPrescriptionId = 501;
    private int nextDeviceId = 301;
    private int nextAssignmentId = 701;
    private int nextLogId = 90001;

    Backend(SignInService signIn) {
        this.signIn = signIn;
        addGroup(DEFAULT_GROUP_CODE, "Garrira patients");
        preregister(DEFAULT_REGISTRATION_CODE, DEFAULT_REGISTRATION_CONTACT, "Pat", "Example");
        addMedication("Salbutamol", "1E88E5", new Variant("100 mcg", true, true));
        addMedication("Budesonide", "8E24AA", new Variant("100 mcg", false, true), new Variant("200 mcg", false, true),
                new Variant("400 mcg", false, true));
        addMedication("Fluticasone", "FB8C00", new Variant("50 mcg", false, true), new Variant("125 mcg", false, true),
                new Variant("250 mcg", false, true));
        addMedication("Budesonide/Formoterol", "E53935", new Variant("100/6 mcg", true, true),
                new Variant("200/6 mcg", true, true));
        addMedication("Tiotropium", "43A047", new Variant("2.5 mcg", false, true));
    }

    // ---- seeding and reading, for tests (synchronized with the requests being served) ----

    public synchronized Group addGroup(String code, String name) {
        Group group = new Group(code, name);
        groups.put(code.toUpperCase(Locale.ROOT), group);
        return group;
    }

    public synchronized Group group(String code) {
        return code == null ? null : groups.get(code.toUpperCase(Locale.ROOT));
    }

    /** Enters a patient for self registration: the code and the email or phone it must come with. */
    public synchronized Preregistration preregister(String code, String emailOrPhone, String firstName, String lastName) {
        Preregistration preregistration = new Preregistration(code, emailOrPhone, firstName, lastName, group(DEFAULT_GROUP_CODE));
        preregistrations.add(preregistration);
        return preregistration;
    }

    public synchronized Medication addMedication(String name, String colour, Variant... variants) {
        Medication medication = new Medication(medications.size() + 1, name, colour, List.of(variants));
        medications.add(medication);
        return medication;
    }

    public synchronized List<Medication> medications() {
        return List.copyOf(medications);
    }

    /** A signed-up user with a patient in the default group, as if registered. */
    public synchronized Account addPatientAccount(String username, String email, String password, String firstName, String lastName) {
        Account account = signIn.createAccount(username, email, null, password);
        Patient patient = newPatient(firstName, lastName, group(DEFAULT_GROUP_CODE));
        patient.email = email;
        patient.username = username;
        account.patientId = patient.id;
        return account;
    }

    /**
     * Stages a social sign-in: the next /authorize with this connection ("google-oauth2" or
     * "facebook") signs in the account of this email, made (with a patient) if there is none.
     */
    public synchronized Account stageSocialSignIn(String connection, String email, String name) {
        Account account = signIn.find(email);
        if (account == null) {
            account = signIn.createSocialAccount(connection, email);
            String[] names = name == null ? new String[]{email} : name.split(" ", 2);
            Patient patient = newPatient(names[0], names.length > 1 ? names[1] : "", group(DEFAULT_GROUP_CODE));
            patient.email = email;
            account.patientId = patient.id;
        }
        account.socialIdentities.putIfAbsent(connection.startsWith("google") ? "Google" : "Facebook", Instant.now());
        signIn.stage(connection, account);
        return account;
    }

    public synchronized Patient patient(int id) {
        return patients.get(id);
    }

    /** The patient of the account signed in with this user name, email or phone, or null. */
    public synchronized Patient patientOf(String login) {
        Account account = signIn.find(login);
        return account == null ? null : patients.get(account.patientId);
    }

    public synchronized List<Log> logs() {
        return List.copyOf(logs);
    }

    /** The code of the last password recovery sent for this user (user name, email or phone). */
    public synchronized String lastRecoveryCode(String user) {
        Account account = signIn.find(user);
        return account == null ? null : lastCodes.get(account.userId);
    }

    /** The user name last sent by username recovery to this email or phone. */
    public synchronized String lastUsernameReminder(String emailOrPhone) {
        return usernameReminders.get(emailOrPhone.trim().toLowerCase(Locale.ROOT));
    }

    /** The token of the last password reset email sent to this address (for passwordreset/{token}). */
    public synchronized String lastPasswordResetToken(String email) {
        return lastResetTokenByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    // ---- routing ----

    Res handle(Req req) {
        String p = req.path;
        String[] g;
        switch (p) {
            case "advertisements":
                return sdkUpload(req, this::advertisements);
            case "1.1/devices/logs":
                return sdkUpload(req, this::deviceLogs);
            case "1.1/devices/physioparams":
                return sdkUpload(req, this::physioUploads);
            case "1.1/devices/info":
                return sdkUpload(req, this::deviceInfo);
            case "v1/register/validate":
                req.require("POST");
                return validateRegistration(req.object());
            case "v1/register/checkExistingUser":
                req.require("POST");
                return checkExistingUser(req.object());
            case "v1/register/patient":
                req.require("POST");
                return registerPatient(req.object());
            case "v4/register/consent":
                req.require("POST");
                return createConsent(req.object());
            case "v4/register/isconsentfinished":
                req.require("POST");
                return consentFinished(req.object());
            case "users":
                req.require("POST");
                return createUser(req);
            case "v4/recovery/username":
                req.require("POST");
                return recoverUsername(req.object());
            case "v4/recovery/password":
                req.require("POST");
                return recoverPassword(req.object());
            case "v4/recovery/verifycode":
                req.require("POST");
                return verifyCode(req.object());
            case "v4/recovery/resetpassword":
                req.require("POST");
                return resetPassword(req.object());
            case "passwordreset":
                req.require("POST");
                return passwordResetEmail(req.object());
            case "medications":
                req.require("GET");
                return Res.json(200, medications.stream().map(Backend::medicationInfo).toList());
            case "patients":
                req.require("GET");
                return patients(req);
            case "mobile/patient":
                req.require("GET");
                return Res.json(200, mobilePatient(own(req)));
            case "patients/mobile":
                req.require("POST");
                return timeZone(req);
            case "v4/config/settings":
                req.require("POST");
                return settings(req);
            case "v4/Incentives/Patient/Summary":
                req.require("GET");
                return Res.json(200, incentiveSummary(own(req)));
            case "v4/Incentives/Patient/Total":
                req.require("GET");
                return Res.json(200, incentiveTotal(own(req)));
            case "v4/patient/fcmtoken":
                req.require("POST");
                return fcmToken(req);
            case "v4/patient/fcmtopic":
                req.require("POST");
                return fcmTopic(req);
            case "v2/users":
                req.require("GET");
                return socialUsers(req);
            case "changePassword":
                req.require("POST");
                return changePassword(req);
            case "patients/peakflows":
                req.require("POST");
                return peakFlows(req);
            case "v4/patients/logs/phys":
                req.require("GET");
                return physiologicalLogs(req);
            default:
                break;
        }
        if ((g = match(p, "v1/register/demographicSettings/([^/]+)")) != null) {
            req.require("GET");
            return demographicSettings(g[0]);
        }
        if ((g = match(p, "passwordreset/([^/]+)")) != null) {
            req.require("POST");
            return setPasswordWithToken(g[0], req.object());
        }
        if ((g = match(p, "v2/social/user/([^/]+)")) != null) {
            req.require("DELETE");
            return deleteSocialUser(req, g[0]);
        }
        if ((g = match(p, "patients/(\\d+)/groupcode/([^/]+)")) != null) {
            req.require("PUT");
            return assignGroup(own(req, g[0]), g[1]);
        }
        if ((g = match(p, "v4/patients/(\\d+)/prescriptions")) != null) {
            req.require("POST");
            return createPrescription(own(req, g[0]), req.object());
        }
        if ((g = match(p, "v4/patients/(\\d+)/prescriptions/(\\d+)")) != null) {
            Patient patient = own(req, g[0]);
            Prescription rx = prescription(patient, g[1]);
            if (req.method.equals("PUT")) {
                return updatePrescription(rx, req.object());
            }
            req.require("DELETE");
            return deletePrescription(rx);
        }
        if ((g = match(p, "patients/(\\d+)/deviceAssignments")) != null) {
            req.require("POST");
            return assignDevice(own(req, g[0]), req.object());
        }
        if ((g = match(p, "patients/(\\d+)/logs")) != null) {
            req.require("GET");
            return patientLogs(own(req, g[0]), req);
        }
        if ((g = match(p, "patients/(\\d+)/prescriptions/(\\d+)/usage")) != null) {
            req.require("POST");
            Patient patient = own(req, g[0]);
            return addUsage(prescription(patient, g[1]), req.array());
        }
        if ((g = match(p, "patients/(\\d+)/prescriptions/(\\d+)/usage/(\\d+)")) != null) {
            req.require("DELETE");
            Patient patient = own(req, g[0]);
            return deleteUsage(prescription(patient, g[1]), Integer.parseInt(g[2]));
        }
        if ((g = match(p, "patients/(\\d+)/adherence/graph")) != null) {
            req.require("GET");
            return adherenceReport(own(req, g[0]), req);
        }
        return null;
    }

    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = m.group(i + 1);
        }
        return groups;
    }

    private Account user(Req req) {
        Account account = signIn.authenticate(req);
        if (account == null) {
            throw SignInService.unauthorized();
        }
        return account;
    }

    /** The signed-in user's patient. */
    private Patient own(Req req) {
        Patient patient = patients.get(user(req).patientId);
        if (patient == null) {
            throw new Fail(Res.error(404, 404, "The signed-in user has no patient"));
        }
        return patient;
    }

    /** The patient of the path, which must be the signed-in user's. */
    private Patient own(Req req, String patientId) {
        Patient patient = own(req);
        if (patient.id != Integer.parseInt(patientId)) {
            throw new Fail(Res.error(403, 403, "Patient " + patientId + " is not the signed-in user's patient"));
        }
        return patient;
    }

    private static Prescription prescription(Patient patient, String id) {
        int wanted = Integer.parseInt(id);
        for (Prescription rx : patient.prescriptions) {
            if (rx.id == wanted && !rx.deleted) {
                return rx;
            }
        }
        throw new Fail(Res.error(404, 404, "No prescription " + id + " for patient " + patient.id));
    }

    private Patient newPatient(String firstName, String lastName, Group group) {
        Patient patient = new Patient(nextPatientId++);
        patient.firstName = firstName;
        patient.lastName = lastName;
        patient.group = group;
        patients.put(patient.id, patient);
        return patient;
    }

    // ---- self registration ----

    private Preregistration preregistrationByCode(String code) {
        for (Preregistration preregistration : preregistrations) {
            if (preregistration.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return preregistration;
            }
        }
        return null;
    }

    private Preregistration preregistrationById(String id) {
        for (Preregistration preregistration : preregistrations) {
            if (preregistration.id.equals(id)) {
                return preregistration;
            }
        }
        return null;
    }

    private static boolean sameContact(String given, String expected) {
        if (given == null) {
            return false;
        }
        return given.trim().equalsIgnoreCase(expected) || SignInService.samePhone(given, expected);
    }

    private Res validateRegistration(JsonObject body) {
        String code = str(body, "RegistrationCode");
        String contact = str(body, "EmailOrPhone");
        if (blank(code) || blank(contact)) {
            return Res.registerError(400, "The registration code and an email or phone number are required.");
        }
        Preregistration preregistration = preregistrationByCode(code);
        if (preregistration == null) {
            return Res.registerError(404, "The registration code is not valid.");
        }
        if (!sameContact(contact, preregistration.contact)) {
            return Res.registerError(400, "The email or phone number does not match this registration code.");
        }
        if (preregistration.patientId != null) {
            return Res.registerError(409, "This registration code has already been used.");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ID", preregistration.id);
        answer.put("RegisteredField", preregistration.contact);
        answer.put("RegistrationCode", preregistration.code);
        answer.put("FirstName", preregistration.firstName);
        answer.put("LastName", preregistration.lastName);
        answer.put("DemographicsStatus", preregistration.demographics);
        answer.put("IsConsentEnabled", preregistration.consentRequired);
        return Res.json(200, answer);
    }

    private Res demographicSettings(String code) {
        Preregistration preregistration = preregistrationByCode(code);
        if (preregistration == null) {
            return Res.registerError(404, "The registration code is not valid.");
        }
        return Res.json(200, preregistration.group.demographicSettings);
    }

    private Res createConsent(JsonObject body) {
        Preregistration preregistration = preregistrationById(str(body, "PreregistrationId"));
        if (preregistration == null) {
            return Res.json(404, Map.of("Result", "Unknown preregistration"));
        }
        if (blank(str(body, "FirstName")) || blank(str(body, "LastName")) || blank(str(body, "Signature"))) {
            return Res.json(400, Map.of("Result", "First name, last name and signature are required"));
        }
        Map<String, Object> consent = new LinkedHashMap<>();
        for (String key : List.of("FirstName", "LastName", "GuardianName", "Relationship", "Signature")) {
            consent.put(key, str(body, key));
        }
        consent.put("SignedAt", Instant.now().toString());
        preregistration.consent = consent;
        return Res.json(200, Map.of("Result", "Success"));
    }

    private Res consentFinished(JsonObject body) {
        Preregistration preregistration = preregistrationById(str(body, "PreregistrationId"));
        if (preregistration == null) {
            return Res.json(404, Map.of("IsConsentFinished", false));
        }
        return Res.json(200, Map.of("IsConsentFinished", preregistration.consent != null));
    }

    private Res checkExistingUser(JsonObject body) {
        Preregistration preregistration = preregistrationById(str(body, "PatientPreregistrationId"));
        if (preregistration == null) {
            return Res.registerError(404, "The registration could not be found.");
        }
        String username = str(body, "EmailPhoneUsername");
        if (blank(username)) {
            return Res.registerError(400, "A username is required.");
        }
        if (signIn.taken(username)) {
            return Res.registerError(409, "This username is already taken.");
        }
        return Res.json(200, Map.of("Available", true));
    }

    private Res registerPatient(JsonObject body) {
        Preregistration preregistration = preregistrationById(str(body, "PatientPreregistrationId"));
        if (preregistration == null || !preregistration.code.equalsIgnoreCase(nz(str(body, "RegistrationCode")))) {
            return Res.registerError(404, "The registration could not be found.");
        }
        if (preregistration.patientId != null) {
            return Res.registerError(409, "This registration code has already been used.");
        }
        if (preregistration.consentRequired && preregistration.consent == null) {
            return Res.registerError(400, "The consent has not been given yet.");
        }
        String username = str(body, "Username");
        String password = str(body, "Password");
        if (blank(username)) {
            return Res.registerError(400, "A username is required.");
        }
        if (signIn.taken(username)) {
            return Res.registerError(409, "This username is already taken.");
        }
        if (password == null || password.length() < 8) {
            return Res.registerError(400, "The password must have at least 8 characters.");
        }
        boolean byEmail = preregistration.contact.contains("@");
        Account account = signIn.createAccount(username, byEmail ? preregistration.contact : null,
                byEmail ? null : preregistration.contact, password);
        Patient patient = newPatient(preregistration.firstName, preregistration.lastName, preregistration.group);
        patient.username = username;
        patient.email = account.email;
        patient.phone = account.phone;
        patient.registrationCode = preregistration.code;
        patient.utcOffset = integer(body, "UtcOffset");
        JsonElement demographics = body.get("DemographicPayload");
        if (demographics != null && demographics.isJsonObject()) {
            patient.demographics = toMap(demographics);
        }
        account.patientId = patient.id;
        preregistration.patientId = patient.id;
        return Res.json(200, map("PatientId", patient.id, "Username", username));
    }

    /** AuthApi.createUser: an account by email and password, with a patient in no care group yet. */
    private Res createUser(Req req) {
        String authorization = req.header("Authorization");
        if (!("Bearer " + USERS_AUTHORIZATION_TOKEN).equals(authorization) && signIn.authenticate(req) == null) {
            throw SignInService.unauthorized();
        }
        JsonObject body = req.object();
        String email = str(body, "email");
        String password = str(body, "password");
        if (blank(email) || !email.contains("@")) {
            return Res.error(400, INVALID_INPUT, "A valid email is required");
        }
        if (password == null || password.length() < 8) {
            return Res.error(400, INVALID_INPUT, "The password must have at least 8 characters");
        }
        if (signIn.taken(email)) {
            return Res.error(409, 409, "An account with this email already exists");
        }
        Account account = signIn.createAccount(null, email, null, password);
        Patient patient = newPatient(email.replaceFirst("@.*", ""), "", null);
        patient.email = email;
        account.patientId = patient.id;
        return Res.json(201, Map.of("Id", String.valueOf(patient.id)));
    }

    // ---- recovery ----

    private boolean tooManyRequests(String key) {
        List<Instant> times = recoveryRequests.computeIfAbsent(key, k -> new ArrayList<>());
        Instant hourAgo = Instant.now().minus(Duration.ofHours(1));
        times.removeIf(time -> time.isBefore(hourAgo));
        if (times.size() >= MAX_RECOVERY_REQUESTS_PER_HOUR) {
            return true;
        }
        times.add(Instant.now());
        return false;
    }

    private static void requireRecaptcha(JsonObject body) {
        if (blank(str(body, "RecaptchaToken"))) {
            throw new Fail(Res.error(400, 400, "The reCAPTCHA token is missing"));
        }
    }

    private Res recoverUsername(JsonObject body) {
        requireRecaptcha(body);
        String contact = str(body, "RegisteredField");
        if (blank(contact)) {
            return Res.error(400, 400, "An email or phone number is required");
        }
        String key = contact.trim().toLowerCase(Locale.ROOT);
        if (tooManyRequests("username:" + key)) {
            return Res.error(429, 429, "Too many requests, try again later");
        }
        Account account = signIn.find(contact);
        if (account == null || !(contact.trim().equalsIgnoreCase(account.email) || SignInService.samePhone(contact, account.phone))) {
            return Res.error(404, 404, "No account has this email or phone number");
        }
        usernameReminders.put(key, account.username != null ? account.username : account.email);
        return Res.json(200, Map.of("Result", "Sent"));
    }

    private Res recoverPassword(JsonObject body) {
        requireRecaptcha(body);
        Account account = signIn.find(str(body, "RegisteredField"));
        if (account == null) {
            return Res.error(404, 404, "No account has this user name, email or phone number");
        }
        if (tooManyRequests("password:" + account.userId)) {
            return Res.error(429, 429, "Too many requests, try again later");
        }
        Recovery recovery = new Recovery();
        recovery.code = String.format("%06d", random.nextInt(1_000_000));
        recovery.sent = Instant.now();
        recoveries.put(account.userId, recovery);
        lastCodes.put(account.userId, recovery.code);
        return Res.json(200, Map.of("Result", "Sent"));
    }

    private Res verifyCode(JsonObject body) {
        requireRecaptcha(body);
        Account account = signIn.find(str(body, "RegisteredField"));
        Recovery recovery = account == null ? null : recoveries.get(account.userId);
        if (recovery == null) {
            return Res.error(401, 401, "No recovery code was sent to this user");
        }
        if (recovery.failedAttempts >= MAX_CODE_ATTEMPTS) {
            return Res.error(429, 429, "Too many wrong codes, ask for a new one");
        }
        if (recovery.sent.plus(CODE_LIFETIME).isBefore(Instant.now())) {
            return Res.error(408, 408, "The code has expired, ask for a new one");
        }
        String code = nz(str(body, "VerificationCode")).trim();
        if (!code.equalsIgnoreCase(recovery.code)) {
            recovery.failedAttempts++;
            return Res.error(401, 401, "The code is not correct");
        }
        recovery.verified = Instant.now();
        return Res.json(200, Map.of("Result", "Verified"));
    }

    private Res resetPassword(JsonObject body) {
        requireRecaptcha(body);
        Account account = signIn.find(str(body, "RegisteredField"));
        Recovery recovery = account == null ? null : recoveries.get(account.userId);
        if (recovery == null || recovery.verified == null) {
            return Res.error(401, 401, "The recovery code has not been verified");
        }
        if (recovery.verified.plus(CODE_LIFETIME).isBefore(Instant.now())) {
            return Res.error(408, 408, "The verification has expired, start again");
        }
        String password = str(body, "NewPassword");
        if (password == null || password.length() < 8) {
            return Res.error(400, INVALID_INPUT, "The password must have at least 8 characters");
        }
        account.password = password;
        recoveries.remove(account.userId);
        return Res.json(200, Map.of("Result", "Changed"));
    }

    private Res passwordResetEmail(JsonObject body) {
        String email = str(body, "email");
        Account account = blank(email) ? null : signIn.find(email);
        if (account == null || !email.trim().equalsIgnoreCase(account.email)) {
            return Res.error(404, 404, "No account has this email");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, account.userId);
        lastResetTokenByEmail.put(email.trim().toLowerCase(Locale.ROOT), token);
        return Res.empty(200);
    }

    private Res setPasswordWithToken(String token, JsonObject body) {
        String userId = resetTokens.get(token);
        Account account = userId == null ? null : signIn.find(userId);
        if (account == null) {
            return Res.error(404, 404, "The reset link is not valid or was used already");
        }
        String password = str(body, "Password");
        if (password == null || password.length() < 8) {
            return Res.error(400, INVALID_INPUT, "The password must have at least 8 characters");
        }
        account.password = password;
        resetTokens.remove(token);
        return Res.json(200, Map.of("Id", String.valueOf(account.patientId)));
    }

    private Res changePassword(Req req) {
        Account account = user(req);
        JsonObject body = req.object();
        if (!nz(str(body, "OldPassword")).equals(account.password)) {
            return Res.error(400, WRONG_CURRENT_PASSWORD, "The current password is not correct");
        }
        String password = str(body, "NewPassword");
        if (password == null || password.trim().length() < 8) {
            return Res.error(400, INVALID_INPUT, "The new password must have at least 8 characters");
        }
        account.password = password;
        return Res.json(200, Map.of("Result", "Changed"));
    }

    // ---- patient and account ----

    private Res patients(Req req) {
        Account account = user(req);
        List<Object> list = new ArrayList<>();
        Patient patient = patients.get(account.patientId);
        if (patient != null) {
            list.add(map("Id", patient.id, "Location", "US", "Name", patient.name()));
        }
        return Res.json(200, list);
    }

    private Map<String, Object> mobilePatient(Patient patient) {
        List<Object> prescriptions = new ArrayList<>();
        Map<Integer, Device> assigned = new LinkedHashMap<>();
        for (Prescription rx : patient.activePrescriptions()) {
            prescriptions.add(prescriptionJson(rx));
            for (Assignment assignment : rx.assignments) {
                assigned.put(assignment.device.id, assignment.device);
            }
        }
        Map<String, Object> newPatient = new LinkedHashMap<>();
        newPatient.put("PatientGuid", patient.guid);
        newPatient.put("Name", patient.name());
        newPatient.put("Prescriptions", prescriptions);
        newPatient.put("PatientId", patient.id);
        newPatient.put("Email", patient.email);
        newPatient.put("Phone", patient.phone);
        newPatient.put("RegistrationCode", patient.registrationCode);
        newPatient.put("UserName", patient.username);
        newPatient.put("UserGroupId", patient.group == null ? 0 : List.copyOf(groups.values()).indexOf(patient.group) + 1);
        newPatient.put("Features", features(patient));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Patient", newPatient);
        answer.put("Devices", assigned.values().stream().map(Backend::deviceJson).toList());
        answer.put("PeakFlowDailySummaries", peakFlowSummaries(patient));
        answer.put("Medications", medications.stream()
                .map(m -> map("Id", m.id(), "MedicationName", m.name(), "MedicationColour", m.colour())).toList());
        return answer;
    }

    private static List<String> features(Patient patient) {
        if (patient.group == null) {
            return List.of("Standard");
        }
        List<String> features = new ArrayList<>(patient.group.features);
        if (!patient.group.prescriptionManagement) {
            features.remove("PrescriptionManagement");
        }
        return features;
    }

    private static Map<String, Object> deviceJson(Device device) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("Id", device.id);
        json.put("DeviceType", device.type);
        json.put("LastSync", device.lastSync == null ? null
                : LocalDateTime.ofInstant(device.lastSync, ZoneOffset.UTC).format(REST_DATE_TIME));
        json.put("Model", device.model);
        json.put("SerialNumber", padded(device.serial));
        json.put("BatteryLevel", device.batteryLevel);
        return json;
    }

    private Res timeZone(Req req) {
        Patient patient = own(req);
        Integer offset = integer(req.object(), "timezoneOffset");
        if (offset == null || offset < -14 || offset > 14) {
            return Res.error(400, INVALID_INPUT, "timezoneOffset must be a whole number of hours");
        }
        patient.timezoneOffset = offset;
        return Res.json(200, Map.of("Result", "Saved"));
    }

    private Res settings(Req req) {
        Account account = user(req);
        String email = str(req.object(), "email");
        Account of = blank(email) ? account : signIn.find(email);
        Patient patient = of == null ? null : patients.get(of.patientId);
        if (patient == null || patient.group == null) {
            return Res.error(404, 404, "No settings for this user");
        }
        return Res.json(200, Map.of("Settings", patient.group.settings()));
    }

    private Res fcmToken(Req req) {
        Patient patient = own(req);
        String token = str(req.object(), "Token");
        if (blank(token)) {
            return Res.error(400, INVALID_INPUT, "Token is required");
        }
        patient.fcmToken = token;
        return Res.json(200, Map.of("Result", "Saved"));
    }

    private Res fcmTopic(Req req) {
        Patient patient = own(req);
        String topic = str(req.object(), "Topic");
        if (blank(topic)) {
            return Res.error(400, INVALID_INPUT, "Topic is required");
        }
        patient.fcmTopics.add(topic);
        return Res.json(200, Map.of("Result", "Subscribed"));
    }

    private Res socialUsers(Req req) {
        Account account = user(req);
        List<Object> list = new ArrayList<>();
        account.socialIdentities.forEach((provider, created) ->
                list.add(map("UserId", provider, "CreatedAtUtc", created.truncatedTo(ChronoUnit.SECONDS).toString(), "IsApproved", true)));
        return Res.json(200, list);
    }

    private Res deleteSocialUser(Req req, String userId) {
        Account account = user(req);
        for (String provider : List.copyOf(account.socialIdentities.keySet())) {
            if (provider.equalsIgnoreCase(userId)) {
                account.socialIdentities.remove(provider);
                return Res.json(200, Map.of("Id", provider));
            }
        }
        return Res.error(404, 404, "No linked account " + userId);
    }

    private Res assignGroup(Patient patient, String code) {
        Group group = group(code.trim());
        if (group == null) {
            return Res.error(400, INVALID_GROUP_CODE, "The group code is not valid");
        }
        if (patient.group != group) {
            patient.group = group;
            patient.joined = LocalDate.now();
        }
        return Res.json(200, map("GroupName", group.name, "PatientId", patient.id));
    }

    // ---- medications and prescriptions ----

    private static Map<String, Object> medicationInfo(Medication medication) {
        return map("Name", medication.name(), "Variants", medication.variants().stream()
                .map(v -> map("Strength", v.strength(), "CanBeAsNeeded", v.canBeAsNeeded(), "CanBeScheduled", v.canBeScheduled()))
                .toList());
    }

    private Medication medicationNamed(String name) {
        if (blank(name)) {
            return null;
        }
        String wanted = name.trim();
        for (Medication medication : medications) {
            if (medication.name().equalsIgnoreCase(wanted)) {
                return medication;
            }
        }
        for (Medication medication : medications) {
            if (wanted.toLowerCase(Locale.ROOT).startsWith(medication.name().toLowerCase(Locale.ROOT) + " ")) {
                return medication;
            }
        }
        return null;
    }

    private static Map<String, Object> prescriptionJson(Prescription rx) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("Id", rx.id);
        json.put("MedicationId", rx.medication.id());
        json.put("StartDate", rx.start.toString());
        json.put("EndDate", rx.end == null ? null : rx.end.toString());
        json.put("IsDailyPrescribed", rx.dailyDoses() > 0);
        json.put("DoseStrength", rx.doseStrength);
        json.put("DoseStrengthUnit", rx.doseUnit);
        json.put("DeviceAssignments", rx.assignments.stream().map(a -> {
            Map<String, Object> assignment = new LinkedHashMap<>();
            assignment.put("DeviceId", a.device.id);
            assignment.put("StartDate", a.start.toString());
            assignment.put("EndDate", a.end == null ? null : a.end.toString());
            return assignment;
        }).toList());
        json.put("DosageInstruction", map("AsNeeded", rx.asNeeded, "PeriodsOfDay", rx.periods.stream()
                .map(period -> map("Label", map("Key", period.key(), "Value", period.value()),
                        "Start", period.start(), "End", period.end(), "Dose", period.dose()))
                .toList()));
        json.put("ManualSerial", rx.manualSerial);
        return json;
    }

    /** Applies a PrescriptionCreation body; on create every required field must be there. */
    private void apply(Prescription rx, JsonObject body, boolean create) {
        String name = str(body, "MedicationName");
        if (create || !blank(name)) {
            Medication medication = medicationNamed(name);
            if (medication == null) {
                throw new Fail(Res.error(400, INVALID_INPUT, "Unknown medication: " + name));
            }
            rx.medication = medication;
        }
        String start = str(body, "StartDate");
        if (create || !blank(start)) {
            rx.start = date(start, "StartDate");
        }
        if (create || body.has("EndDate")) {
            String end = str(body, "EndDate");
            rx.end = blank(end) ? null : date(end, "EndDate");
        }
        if (rx.end != null && rx.end.isBefore(rx.start)) {
            throw new Fail(Res.error(400, INVALID_INPUT, "EndDate is before StartDate"));
        }
        String strength = str(body, "DoseStrength");
        if (create || strength != null) {
            setStrength(rx, nz(strength).trim());
        }
        JsonElement instruction = body.get("DosageInstruction");
        if (instruction != null && instruction.isJsonObject()) {
            JsonObject dosage = instruction.getAsJsonObject();
            Boolean asNeeded = bool(dosage, "AsNeeded");
            rx.asNeeded = asNeeded != null && asNeeded;
            rx.periods = periods(dosage.get("PeriodsOfDay"));
        } else if (create) {
            rx.asNeeded = true;
            rx.periods = new ArrayList<>();
        }
    }

    private static void setStrength(Prescription rx, String strength) {
        Matcher m = Pattern.compile("([0-9.,/]+)\\s*(\\D.*)").matcher(strength);
        if (m.matches()) {
            rx.doseStrength = m.group(1);
            rx.doseUnit = m.group(2).trim();
            return;
        }
        rx.doseStrength = strength;
        for (Variant variant : rx.medication.variants()) {
            Matcher v = Pattern.compile("([0-9.,/]+)\\s*(\\D.*)").matcher(variant.strength());
            if (v.matches() && v.group(1).equals(strength)) {
                rx.doseUnit = v.group(2).trim();
            }
        }
    }

    private static List<Period> periods(JsonElement json) {
        List<Period> periods = new ArrayList<>();
        if (json == null || !json.isJsonArray()) {
            return periods;
        }
        for (JsonElement element : json.getAsJsonArray()) {
            JsonObject period = element.getAsJsonObject();
            String start = time(str(period, "Start"), "00:00:00");
            String end = time(str(period, "End"), "23:59:59");
            Integer dose = integer(period, "Dose");
            if (dose == null || dose < 0) {
                throw new Fail(Res.error(400, INVALID_INPUT, "Each period needs a Dose of 0 or more"));
            }
            String key = null;
            String value = null;
            JsonElement label = period.get("Label");
            if (label != null && label.isJsonObject()) {
                key = str(label.getAsJsonObject(), "Key");
                value = str(label.getAsJsonObject(), "Value");
            }
            if (key == null) {
                key = start.compareTo("12:00:00") < 0 ? "am" : "pm";
            }
            periods.add(new Period(key, value == null ? key : value, start, end, dose));
        }
        return periods;
    }

    private static String time(String value, String fallback) {
        if (blank(value)) {
            return fallback;
        }
        if (!value.matches("\\d{1,2}:\\d{2}:\\d{2}")) {
            throw new Fail(Res.error(400, INVALID_INPUT, "Times are written HH:mm:ss, not " + value));
        }
        return value;
    }

    private Res createPrescription(Patient patient, JsonObject body) {
        Prescription rx = new Prescription(nextPrescriptionId++);
        apply(rx, body, true);
        patient.prescriptions.add(rx);
        return Res.json(201, Map.of("Id", String.valueOf(rx.id)));
    }

    private Res updatePrescription(Prescription rx, JsonObject body) {
        apply(rx, body, false);
        return Res.json(200, Map.of("Id", String.valueOf(rx.id)));
    }

    private Res deletePrescription(Prescription rx) {
        rx.deleted = true;
        LocalDate today = LocalDate.now();
        for (Assignment assignment : rx.assignments) {
            if (assignment.end == null || assignment.end.isAfter(today)) {
                assignment.end = today;
            }
        }
        return Res.json(200, Map.of("Id", String.valueOf(rx.id)));
    }

    private Res assignDevice(Patient patient, JsonObject body) {
        Integer prescriptionId = integer(body, "PrescriptionId");
        String serialNumber = str(body, "SerialNumber");
        if (prescriptionId == null || blank(serialNumber)) {
            return Res.error(400, INVALID_INPUT, "PrescriptionId and SerialNumber are required");
        }
        Prescription rx = prescription(patient, String.valueOf(prescriptionId));
        LocalDate start = blank(str(body, "StartDate")) ? LocalDate.now() : date(str(body, "StartDate"), "StartDate");
        String serial = canonical(serialNumber);
        for (Patient other : patients.values()) {
            if (other != patient && currentAssignment(other, serial) != null) {
                return Res.error(400, DEVICE_ASSIGNED, "The sensor is already assigned to another patient");
            }
        }
        Assignment current = currentAssignment(patient, serial);
        if (current != null && rx.assignments.contains(current)) {
            return Res.json(200, Map.of("Id", String.valueOf(current.id)));
        }
        if (current != null) {
            current.end = start.minusDays(1).isBefore(current.start) ? current.start : start.minusDays(1);
        }
        Device device = devices.computeIfAbsent(serial, s -> new Device(nextDeviceId++, s));
        Assignment assignment = new Assignment(nextAssignmentId++, device, start);
        rx.assignments.add(assignment);
        return Res.json(201, Map.of("Id", String.valueOf(assignment.id)));
    }

    private static Assignment currentAssignment(Patient patient, String serial) {
        LocalDate today = LocalDate.now();
        for (Prescription rx : patient.activePrescriptions()) {
            for (Assignment assignment : rx.assignments) {
                if (assignment.device.serial.equals(serial) && (assignment.end == null || !assignment.end.isBefore(today))) {
                    return assignment;
                }
            }
        }
        return null;
    }

    // ---- logs and usage ----

    /** The serials of the patient's current prescriptions: manual serials and assigned sensors. */
    private static Set<String> serials(Patient patient) {
        Set<String> serials = new LinkedHashSet<>();
        for (Prescription rx : patient.activePrescriptions()) {
            serials.add(rx.manualSerial);
            rx.assignments.forEach(a -> serials.add(a.device.serial));
        }
        return serials;
    }

    private Res patientLogs(Patient patient, Req req) {
        Instant since = since(req.query.get("lastUpdated"), COMPACT);
        boolean medicationOnly = "medication".equalsIgnoreCase(req.query.get("logEvents"));
        Set<String> serials = serials(patient);
        Instant now = Instant.now();
        List<Object> list = new ArrayList<>();
        for (Log log : logs) {
            if (!serials.contains(log.serial) || (medicationOnly && !log.isMedication())
                    || (since != null && log.updated.truncatedTo(ChronoUnit.SECONDS).isBefore(since))) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("Id", log.id);
            json.put("SerialNumber", log.source == SOURCE_MANUAL ? log.serial : padded(log.serial));
            json.put("DeviceLogId", log.deviceLogId);
            json.put("EventId", log.eventId);
            json.put("EventDateTime", log.time.format(COMPACT));
            json.put("IsDeleted", log.deleted ? 1 : 0);
            json.put("Source", log.source);
            list.add(json);
        }
        return Res.json(200, map("LastUpdated", LocalDateTime.ofInstant(now, ZoneId.systemDefault()).format(COMPACT), "Logs", list));
    }

    private Res addUsage(Prescription rx, JsonArray records) {
        List<Object> answer = new ArrayList<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            Integer clientId = integer(record, "Id");
            String taken = str(record, "DateTimeTaken");
            LocalDateTime time = localTime(taken);
            Log log = null;
            for (Log existing : logs) {
                if (existing.serial.equals(rx.manualSerial) && !existing.deleted && existing.clientId != null
                        && existing.clientId.equals(clientId) && taken.equals(existing.clientTime)) {
                    log = existing;
                }
            }
            if (log == null) {
                log = new Log(nextLogId++, rx.manualSerial, nextDeviceLogId(rx.manualSerial));
                log.eventId = EVENT_MEDICATION;
                log.time = time;
                Integer source = integer(record, "Source");
                log.source = source == null ? SOURCE_MANUAL : source;
                log.clientId = clientId;
                log.clientTime = taken;
                logs.add(log);
            }
            answer.add(map("Id", clientId == null ? 0 : clientId, "SerialNumber", rx.manualSerial, "DeviceLogId", log.deviceLogId));
        }
        return Res.json(200, answer);
    }

    private Res deleteUsage(Prescription rx, int deviceLogId) {
        for (Log log : logs) {
            if (log.deviceLogId == deviceLogId && !log.deleted && log.serial.equals(rx.manualSerial)) {
                log.deleted = true;
                log.updated = Instant.now();
                return Res.json(200, Map.of("Id", String.valueOf(log.id)));
            }
        }
        return Res.error(404, 404, "No usage log " + deviceLogId + " on prescription " + rx.id);
    }

    private int nextDeviceLogId(String serial) {
        return logs.stream().filter(l -> l.serial.equals(serial)).mapToInt(l -> l.deviceLogId).max().orElse(0) + 1;
    }

    private Res physiologicalLogs(Req req) {
        Patient patient = own(req);
        Instant since = since(req.query.get("lastUpdated"), REST_DATE_TIME);
        String latest = req.query.get("latestNumOfLogs");
        int limit = blank(latest) ? Integer.MAX_VALUE : Integer.parseInt(latest.trim());
        Set<String> serials = serials(patient);
        List<PhysioLog> chosen = physioLogs.stream()
                .filter(log -> serials.contains(log.serial))
                .filter(log -> since == null || !log.updated.truncatedTo(ChronoUnit.SECONDS).isBefore(since))
                .sorted((a, b) -> b.utcTime.compareTo(a.utcTime))
                .limit(Math.max(0, limit))
                .sorted((a, b) -> a.utcTime.compareTo(b.utcTime))
                .toList();
        List<Object> list = new ArrayList<>();
        for (PhysioLog log : chosen) {
            Device device = devices.get(log.serial);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("DeviceModelNumber", device == null ? null : device.model);
            json.put("DeviceLogId", log.deviceLogId);
            json.put("SerialNumber", padded(log.serial));
            json.put("EventDateTime", log.utcTime.format(COMPACT));
            json.put("LogEventId", log.eventId);
            json.put("PhysioParams", log.params);
            list.add(json);
        }
        return Res.json(200, map("LastUpdated", LocalDateTime.now().format(COMPACT), "Logs", list));
    }

    private Res peakFlows(Req req) {
        Patient patient = own(req);
        for (JsonElement element : req.array()) {
            JsonObject log = element.getAsJsonObject();
            Integer patientId = integer(log, "PatientId");
            if (patientId != null && patientId != 0 && patientId != patient.id) {
                throw new Fail(Res.error(403, 403, "Peak flow of another patient"));
            }
            Integer value = integer(log, "PFMeasurement");
            String time = str(log, "PFMeasurementTime");
            if (value == null || value <= 0 || blank(time)) {
                return Res.error(400, INVALID_INPUT, "PFMeasurement and PFMeasurementTime are required");
            }
            patient.peakFlows.add(new PeakFlow(value, utcTime(time)));
        }
        return Res.json(200, Map.of("Result", "Saved"));
    }

    /** Daily lowest and highest readings, morning and afternoon, by the patient's local day. */
    private static List<Object> peakFlowSummaries(Patient patient) {
        java.util.TreeMap<LocalDate, int[]> days = new java.util.TreeMap<>();
        for (PeakFlow flow : patient.peakFlows) {
            ZoneOffset zone = patient.timezoneOffset != null ? ZoneOffset.ofHours(patient.timezoneOffset)
                    : ZoneId.systemDefault().getRules().getOffset(flow.utcTime().toInstant(ZoneOffset.UTC));
            LocalDateTime local = flow.utcTime().plusSeconds(zone.getTotalSeconds());
            int[] range = days.computeIfAbsent(local.toLocalDate(), d -> new int[]{0, 0, 0, 0});
            int offset = local.getHour() < 12 ? 0 : 2;
            range[offset] = range[offset] == 0 ? flow.value() : Math.min(range[offset], flow.value());
            range[offset + 1] = Math.max(range[offset + 1], flow.value());
        }
        // One summary for each day, a day without readings at zero, from the first reading (or
        // the week that the app shows) through today: the app places them by their position.
        if (!days.isEmpty()) {
            LocalDate today = patient.timezoneOffset != null ? LocalDate.now(ZoneOffset.ofHours(patient.timezoneOffset))
                    : LocalDate.now();
            LocalDate first = days.firstKey();
            for (LocalDate day = first.isAfter(today.minusDays(6)) ? today.minusDays(6) : first; !day.isAfter(today); day = day.plusDays(1)) {
                days.putIfAbsent(day, new int[]{0, 0, 0, 0});
            }
        }
        List<Object> list = new ArrayList<>();
        days.forEach((day, r) -> list.add(map("Day", day.toString(),
                "AM", map("Min", r[0], "Max", r[1]), "PM", map("Min", r[2], "Max", r[3]))));
        return list;
    }

    // ---- the SDK's uploads ----

    private interface Upload {
        void accept(JsonObject item);
    }

    private Res sdkUpload(Req req, Upload upload) {
        req.require("POST");
        if (req.bearer() == null) {
            throw SignInService.unauthorized();
        }
        JsonArray items = req.array();
        for (JsonElement item : items) {
            upload.accept(item.getAsJsonObject());
        }
        return Res.json(200, Map.of("Received", items.size()));
    }

    private void advertisements(JsonObject item) {
        Map<String, Object> advertisement = toMap(item);
        advertisements.add(advertisement);
        String serial = str(item, "SerialNumber");
        Device device = blank(serial) ? null : devices.computeIfAbsent(canonical(serial), s -> new Device(nextDeviceId++, s));
        if (device != null) {
            Integer battery = integer(item, "BatteryLevel");
            if (battery != null && battery >= 0) {
                device.batteryLevel = battery;
            }
            Instant lastSync = parseInstant(str(item, "LastSyncTime"));
            if (lastSync != null) {
                device.lastSync = lastSync;
            }
        }
    }

    private void deviceInfo(JsonObject item) {
        String serial = str(item, "SerialNumber");
        if (blank(serial)) {
            throw new Fail(Res.error(400, INVALID_INPUT, "SerialNumber is required"));
        }
        Device device = devices.computeIfAbsent(canonical(serial), s -> new Device(nextDeviceId++, s));
        Integer battery = integer(item, "BatteryLevel");
        if (battery != null) {
            device.batteryLevel = battery;
        }
        Long lastSync = item.has("LastSync") && item.get("LastSync").isJsonPrimitive() ? item.get("LastSync").getAsLong() : null;
        if (lastSync != null && lastSync > 0) {
            device.lastSync = Instant.ofEpochMilli(lastSync);
        }
        if (!blank(str(item, "DeviceModelNumber"))) {
            device.model = str(item, "DeviceModelNumber");
        }
        if (!blank(str(item, "DeviceType"))) {
            device.type = str(item, "DeviceType");
        }
        if (!blank(str(item, "DeviceName"))) {
            device.name = str(item, "DeviceName");
        }
    }

    private void deviceLogs(JsonObject item) {
        String serialNumber = str(item, "SerialNumber");
        Integer logId = integer(item, "LogId");
        String logTime = str(item, "LogTime");
        if (blank(serialNumber) || logId == null || blank(logTime)) {
            throw new Fail(Res.error(400, INVALID_INPUT, "SerialNumber, LogId and LogTime are required"));
        }
        String serial = canonical(serialNumber);
        devices.computeIfAbsent(serial, s -> new Device(nextDeviceId++, s));
        LocalDateTime time = LocalDateTime.parse(logTime.trim(), DEVICE_TIME);
        Integer isUtc = integer(item, "IsUtc");
        Long offset = item.has("UtcOffset") && item.get("UtcOffset").isJsonPrimitive() ? item.get("UtcOffset").getAsLong() : 0L;
        if (isUtc != null && isUtc == 1) {
            time = time.plus(offset, ChronoUnit.MILLIS);
        }
        Log log = null;
        for (Log existing : logs) {
            if (existing.serial.equals(serial) && existing.deviceLogId == logId) {
                log = existing;
            }
        }
        if (log == null) {
            log = new Log(nextLogId++, serial, logId);
            logs.add(log);
        }
        Integer eventId = integer(item, "EventId");
        log.eventId = eventId == null ? 0 : eventId;
        log.time = time;
        log.source = SOURCE_DEVICE;
        log.updated = Instant.now();
    }

    private void physioUploads(JsonObject item) {
        String serialNumber = str(item, "SerialNumber");
        Integer logId = integer(item, "DeviceLogId");
        if (blank(serialNumber) || logId == null) {
            throw new Fail(Res.error(400, INVALID_INPUT, "SerialNumber and DeviceLogId are required"));
        }
        String serial = canonical(serialNumber);
        PhysioLog log = null;
        for (PhysioLog existing : physioLogs) {
            if (existing.serial.equals(serial) && existing.deviceLogId == logId) {
                log = existing;
            }
        }
        if (log == null) {
            log = new PhysioLog(serial, logId);
            physioLogs.add(log);
        }
        Integer eventId = integer(item, "LogEventId");
        log.eventId = eventId == null ? 0 : eventId;
        log.utcTime = utcTime(nz(str(item, "DecodedLogTime")));
        JsonElement params = item.get("PhysioParams");
        log.params = params != null && params.isJsonArray() ? params.getAsJsonArray() : new JsonArray();
        log.updated = Instant.now();
    }

    // ---- adherence, incentives and the usage report ----

    private List<Log> medicationLogs(Prescription rx, LocalDate day) {
        List<Log> taken = new ArrayList<>();
        for (Log log : logs) {
            if (!log.deleted && log.isMedication() && log.time.toLocalDate().equals(day) && rx.covers(log.serial, day)) {
                taken.add(log);
            }
        }
        return taken;
    }

    /** {prescribed, taken (counted up to prescribed)} of the day over the patient's prescriptions. */
    private int[] adherence(Patient patient, LocalDate day) {
        int prescribed = 0;
        int taken = 0;
        for (Prescription rx : patient.activePrescriptions()) {
            if (rx.activeOn(day) && rx.dailyDoses() > 0) {
                prescribed += rx.dailyDoses();
                taken += Math.min(rx.dailyDoses(), medicationLogs(rx, day).size());
            }
        }
        return new int[]{prescribed, taken};
    }

    private static String status(int[] adherence) {
        if (adherence[0] == 0) {
            return "NoDoses";
        }
        return adherence[1] >= adherence[0] ? "Complete" : adherence[1] > 0 ? "Partial" : "Missed";
    }

    private Map<String, Object> incentiveSummary(Patient patient) {
        Group group = patient.group;
        LocalDate start = patient.joined;
        LocalDate last = start.plusDays((group == null ? 30 : group.incentiveDays) - 1L);
        LocalDate today = LocalDate.now();
        List<Object> data = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(last) && !day.isAfter(today); day = day.plusDays(1)) {
            data.add(map("Date", day.atStartOfDay().format(INCENTIVE), "Status", status(adherence(patient, day))));
        }
        return map("StartDate", start.atStartOfDay().format(INCENTIVE),
                "Color", map("Complete", "#4CAF50", "Partial", "#FFC107", "Missed", "#F44336", "NoDoses", "#BDBDBD"),
                "Data", data);
    }

    private Map<String, Object> incentiveTotal(Patient patient) {
        Group group = patient.group;
        LocalDate start = patient.joined;
        LocalDate last = start.plusDays((group == null ? 30 : group.incentiveDays) - 1L);
        int complete = 0;
        for (LocalDate day = start; !day.isAfter(last) && !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            if (status(adherence(patient, day)).equals("Complete")) {
                complete++;
            }
        }
        Set<String> serials = serials(patient);
        Instant lastUpload = logs.stream().filter(l -> serials.contains(l.serial)).map(l -> l.updated)
                .max(Instant::compareTo).orElse(null);
        String uploaded = lastUpload == null ? "2000-01-01 00:00:00"
                : LocalDateTime.ofInstant(lastUpload, ZoneId.systemDefault()).format(INCENTIVE);
        return map("Total", complete * (group == null ? 1 : group.rewardPerCompleteDay), "LastUploadedDate", uploaded);
    }

    private Res adherenceReport(Patient patient, Req req) {
        LocalDate end = reportDate(req.query.get("endDate"), LocalDate.now());
        LocalDate start = reportDate(req.query.get("startDate"), end.minusDays(29));
        if (end.isBefore(start)) {
            return Res.error(400, INVALID_INPUT, "endDate is before startDate");
        }
        // No prescription in the period: an empty report (no Base64), nothing to share.
        if (patient.activePrescriptions().stream().noneMatch(rx -> !rx.start.isAfter(end) && (rx.end == null || !rx.end.isBefore(start)))) {
            return Res.json(200, Map.of());
        }
        List<String> lines = new ArrayList<>();
        lines.add("Medication usage report");
        lines.add("Patient: " + patient.name() + " (" + patient.id + ")");
        lines.add("Period: " + start + " to " + end);
        lines.add("");
        for (Prescription rx : patient.activePrescriptions()) {
            int prescribed = 0;
            int taken = 0;
            List<String> days = new ArrayList<>();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                if (!rx.activeOn(day)) {
                    continue;
                }
                int dayTaken = medicationLogs(rx, day).size();
                int dayPrescribed = rx.dailyDoses();
                prescribed += dayPrescribed;
                taken += Math.min(dayTaken, dayPrescribed == 0 ? dayTaken : dayPrescribed);
                days.add("  " + day + "   taken " + dayTaken + (rx.asNeeded ? " (as needed)" : " of " + dayPrescribed));
            }
            String medication = rx.medication.name() + " " + rx.doseStrength + " " + rx.doseUnit;
            lines.add(medication.trim() + (rx.asNeeded ? ": " + taken + " doses taken as needed"
                    : ": " + taken + " of " + prescribed + " prescribed doses taken"
                    + (prescribed > 0 ? " (" + (100 * taken / prescribed) + "%)" : "")));
            lines.addAll(days);
            lines.add("");
        }
        String base64 = Base64.getEncoder().encodeToString(pdf(lines));
        return Res.json(200, Map.of("Base64", base64));
    }

    private static LocalDate reportDate(String value, LocalDate fallback) {
        if (blank(value)) {
            return fallback;
        }
        String text = value.trim().replace(' ', '+');
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]"))
                    .atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
        } catch (DateTimeParseException e) {
            return date(text.length() >= 10 ? text.substring(0, 10) : text, "date");
        }
    }

    /** A plain PDF of text lines, 50 to a page. */
    static byte[] pdf(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < Math.max(1, lines.size()); i += 50) {
            pages.add(lines.subList(Math.min(i, lines.size()), Math.min(i + 50, lines.size())));
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 15 TL\n");
            for (String line : pages.get(i)) {
                String ascii = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
                text.append('(').append(ascii).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> toMap(JsonElement json) {
        return StandInServer.GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static Integer integer(JsonObject object, String key) {
        String value = str(object, key);
        if (blank(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(Res.error(400, INVALID_INPUT, key + " must be a whole number, not " + value));
        }
    }

    static Boolean bool(JsonObject object, String key) {
        String value = str(object, key);
        return blank(value) ? null : Boolean.valueOf(value.trim());
    }

    static boolean blank(String value) {
        return value == null || value.isBlank();
    }

    static String nz(String value) {
        return value == null ? "" : value;
    }

    static LocalDate date(String value, String field) {
        try {
            return LocalDate.parse(nz(value).trim().length() > 10 ? value.trim().substring(0, 10) : nz(value).trim());
        } catch (DateTimeParseException e) {
            throw new Fail(Res.error(400, INVALID_INPUT, field + " must be a date yyyy-MM-dd, not " + value));
        }
    }

    /** The phone's wall-clock time of an ISO date-time such as Joda's "2026-12-14T08:30:00.000+01:00". */
    static LocalDateTime localTime(String value) {
        if (blank(value)) {
            throw new Fail(Res.error(400, INVALID_INPUT, "DateTimeTaken is required"));
        }
        String text = value.trim();
        try {
            return OffsetDateTime.parse(text).toLocalDateTime();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text);
            } catch (DateTimeParseException e2) {
                throw new Fail(Res.error(400, INVALID_INPUT, "DateTimeTaken must be an ISO date-time, not " + value));
            }
        }
    }

    /** A UTC time of the forms the app and SDK write: yyMMddHHmmss, yyyyMMdd'T'HHmmss, ISO, with zone. */
    static LocalDateTime utcTime(String value) {
        String text = value.trim();
        for (DateTimeFormatter format : List.of(DEVICE_TIME, COMPACT, REST_DATE_TIME)) {
            try {
                return LocalDateTime.parse(text, format);
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        try {
            return OffsetDateTime.parse(text.replace(' ', 'T'), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX][X]"))
                    .withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
        } catch (DateTimeParseException e) {
            throw new Fail(Res.error(400, INVALID_INPUT, "Unreadable time: " + value));
        }
    }

    private static Instant parseInstant(String value) {
        if (blank(value)) {
            return null;
        }
        try {
            return Instant.parse(value.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The lastUpdated of a log query, as the server's local time written in this form; null when absent. */
    private static Instant since(String value, DateTimeFormatter format) {
        if (blank(value)) {
            return null;
        }
        try {
            return LocalDateTime.parse(value.trim(), format).atZone(ZoneId.systemDefault()).toInstant();
        } catch (DateTimeParseException e) {
            throw new Fail(Res.error(400, INVALID_INPUT, "lastUpdated is not readable: " + value));
        }
    }

    /** A serial without its leading zeros, as sensors are kept here. */
    static String canonical(String serial) {
        String trimmed = serial.trim();
        String stripped = trimmed.replaceFirst("^0+", "");
        return stripped.isEmpty() ? trimmed : stripped;
    }

    /** A sensor serial padded with zeros to 14 characters, as the app keeps it. */
    static String padded(String serial) {
        return serial.length() >= 14 ? serial : "0".repeat(14 - serial.length()) + serial;
    }

    private static Map<String, Object> defaultDemographics() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("Height", map("IsVisible", 1, "IsRequired", 0, "Range",
                map("cm", map("Min", 100, "Max", 220, "Default", 170), "ft", map("Min", 3, "Max", 8, "Default", 5.6))));
        settings.put("Weight", map("IsVisible", 1, "IsRequired", 0, "Range",
                map("kg", map("Min", 30, "Max", 200, "Default", 70), "lbs", map("Min", 66, "Max", 440, "Default", 154))));
        settings.put("Age", map("IsVisible", 1, "IsRequired", 1, "Range", map("Min", 1, "Max", 110, "Default", 30)));
        // Each option's key is what the app shows and sends back: its look-up matches the shown
        // label against the keys.
        settings.put("Gender", map("IsVisible", 1, "IsRequired", 0, "Options",
                map("Male", "Male", "Female", "Female", "Other", "Other")));
        settings.put("Ethnicity", map("IsVisible", 1, "IsRequired", 0, "Options",
                map("Asian", "Asian", "Black", "Black", "Hispanic", "Hispanic", "White", "White", "Other", "Other")));
        settings.put("SmokingStatus", map("IsVisible", 1, "IsRequired", 0, "Options",
                map("Never smoked", "Never smoked", "Former smoker", "Former smoker", "Current smoker", "Current smoker")));
        return settings;
    }
}
