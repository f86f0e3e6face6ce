/*
 * Part of the stand-in servers written for this project (see StandInServer): a plain stand-in for
 * the Auth0 Authentication API as the app's Auth0 Android client (2.10.2) calls it, over the
 * accounts the backend holds. Served at the root of both ports:
 *  POST /oauth/token     grant types password-realm (and password), refresh_token and
 *                        authorization_code (PKCE); answers access_token, id_token (an RS256 JWT
 *                        with sub, name, nickname, email, ...), refresh_token (with the
 *                        offline_access scope), token_type, expires_in, scope; refusals as the
 *                        client reads them (403 invalid_grant "Wrong email or password.").
 *  GET  /userinfo, GET /.well-known/jwks.json, GET /.well-known/openid-configuration,
 *  GET  /authorize (signs in the social account a test staged, redirecting with a code),
 *  POST /oauth/revoke, GET /v2/logout.
 * The backend accepts the access tokens issued here (authenticate()).
 */
package standin;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Res;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SignInService {

    public static final String DATABASE_CONNECTION = "Username-Password-Authentication";
    private static final String GRANT_PASSWORD_REALM = "http://auth0.com/oauth/grant-type/password-realm";

    /** A user of the sign-in service; the backend keeps the patient of each. */
    public static final class Account {
        public final String userId;
        public final String username;
        public final String email;
        public final String phone;
        public final String connection;
        public final Instant created = Instant.now();
        String password;
        public int patientId;
        public boolean emailVerified = true;
        /** Linked social sign-ins, by provider name as v2/users lists them ("Google", "Facebook"). */
        public final Map<String, Instant> socialIdentities = new LinkedHashMap<>();

        Account(String userId, String username, String email, String phone, String password, String connection) {
            this.userId = userId;
            this.username = username;
            this.email = email;
            this.phone = phone;
            this.password = password;
            this.connection = connection;
        }

        public String password() {
            return password;
        }

        String name() {
            return username != null ? username : email != null ? email : userId;
        }
    }

    private record Session(Account account, Instant expires) {
    }

    private record CodeGrant(Account account, String clientId, String redirectUri, String challenge,
                             String method, String nonce, String scope, String audience) {
    }

    private final Crypto crypto;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<String, CodeGrant> codes = new HashMap<>();
    private final Map<String, Account> stagedSocial = new HashMap<>();
    private long accessTokenSeconds = 86400;
    private int nextId = 1;

    SignInService(Crypto crypto) {
        this.crypto = crypto;
    }

    // ---- accounts ----

    Account createAccount(String username, String email, String phone, String password) {
        Account account = new Account(String.format("auth0|%024x", nextId++), username, email, phone, password, DATABASE_CONNECTION);
        accounts.add(account);
        return account;
    }

    Account createSocialAccount(String connection, String email) {
        Account account = new Account(connection + "|" + (100000000000L + nextId++), null, email, null, null, connection);
        accounts.add(account);
        return account;
    }

    /** The account signed in with this user name, email or phone number (any case), or null. */
    public synchronized Account find(String login) {
        if (login == null || login.isBlank()) {
            return null;
        }
        String wanted = login.trim();
        for (Account account : accounts) {
            if (wanted.equalsIgnoreCase(account.username) || wanted.equalsIgnoreCase(account.email)
                    || samePhone(wanted, account.phone) || wanted.equals(account.userId)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return List.copyOf(accounts);
    }

    /** Whether two phone numbers are the same, ignoring spaces, punctuation and leading zeros. */
    static boolean samePhone(String a, String b) {
        if (a == null || b == null || !a.trim().matches("[+\\d][\\d\\s().-]{5,}") || !b.trim().matches("[+\\d][\\d\\s().-]{5,}")) {
            return false;
        }
        String da = a.replaceAll("\\D", "").replaceFirst("^0+", "");
        String db = b.replaceAll("\\D", "").replaceFirst("^0+", "");
        return da.equals(db) || da.length() >= 8 && db.length() >= 8 && (da.endsWith(db) || db.endsWith(da));
    }

    /** Whether any account already uses this as user name, email or phone. */
    boolean taken(String login) {
        return find(login) != null;
    }

    // ---- tokens ----

    /** The account of the request's bearer access token, if it is one issued here and not expired. */
    Account authenticate(Req req) {
        String token = req.bearer();
        Session session = token == null ? null : accessTokens.get(token);
        if (session == null || session.expires.isBefore(Instant.now())) {
            return null;
        }
        return session.account;
    }

    /** How long new access tokens live (expires_in); 86400 s unless a test changes it. */
    public synchronized void setAccessTokenLifetime(long seconds) {
        accessTokenSeconds = seconds;
    }

    /** Makes every access token issued so far expired, as if time had passed; refresh tokens stay. */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((token, session) -> new Session(session.account, Instant.EPOCH));
    }

    /** The next /authorize with this connection ("google-oauth2", "facebook") signs in this account. */
    void stage(String connection, Account account) {
        stagedSocial.put(connection, account);
    }

    // ---- endpoints ----

    Res handle(Req req) {
        switch (req.path) {
            case "oauth/token":
                req.require("POST");
                return token(req);
            case "userinfo":
                return userInfo(req);
            case ".well-known/jwks.json":
                return Res.json(200, crypto.jwks());
            case ".well-known/openid-configuration":
                return Res.json(200, openIdConfiguration(req));
            case "authorize":
                return authorize(req);
            case "oauth/revoke":
                req.require("POST");
                refreshTokens.remove(req.fields().get("token"));
                return Res.empty(200);
            case "v2/logout": {
                String returnTo = req.query.get("returnTo");
                // Any returnTo is followed as given, unlike Auth0, which redirects only to a
                // returnTo listed among the application's allowed logout URLs.
                return returnTo == null ? Res.empty(200) : Res.empty(302).header("Location", returnTo);
            }
            default:
                return null;
        }
    }

    private Res token(Req req) {
        Map<String, String> fields = req.fields();
        String grant = fields.getOrDefault("grant_type", "");
        String clientId = fields.get("client_id");
        // Only a missing or empty client_id is refused here and any other value is accepted,
        // whereas Auth0 refuses a client_id that belongs to no application of the tenant.
        if (clientId == null || clientId.isEmpty()) {
            return oauthError(401, "access_denied", "Unauthorized");
        }
        switch (grant) {
            case GRANT_PASSWORD_REALM:
            case "password": {
                String username = fields.get("username");
                String password = fields.get("password");
                if (username == null || password == null) {
                    return oauthError(400, "invalid_request", "Missing required parameter: username and password");
                }
                String realm = fields.get("realm");
                if (realm != null && !realm.equals(DATABASE_CONNECTION)) {
                    return oauthError(400, "invalid_request", "connection not found");
                }
                Account account = find(username);
                if (account == null || account.password == null || !account.password.equals(password)) {
                    return oauthError(403, "invalid_grant", "Wrong email or password.");
                }
                return Res.json(200, issue(req, account, clientId, fields.get("scope"), fields.get("audience"), null, true));
            }
            case "refresh_token": {
                Account account = refreshTokens.get(fields.get("refresh_token"));
                if (account == null) {
                    return oauthError(403, "invalid_grant", "Unknown or invalid refresh token.");
                }
                return Res.json(200, issue(req, account, clientId, fields.get("scope"), fields.get("audience"), null, false));
            }
            case "authorization_code": {
                CodeGrant grantOfCode = codes.remove(fields.getOrDefault("code", ""));
                if (grantOfCode == null || !grantOfCode.clientId.equals(clientId)) {
                    return oauthError(403, "invalid_grant", "Invalid authorization code");
                }
                if (grantOfCode.challenge != null && !pkceMatches(grantOfCode, fields.get("code_verifier"))) {
                    return oauthError(403, "invalid_grant", "Failed to verify code verifier");
                }
                return Res.json(200, issue(req, grantOfCode.account, clientId, grantOfCode.scope, grantOfCode.audience,
                        grantOfCode.nonce, true));
            }
            default:
                return oauthError(403, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
    }

    private Map<String, Object> issue(Req req, Account account, String clientId, String scope, String audience,
                                      String nonce, boolean mayIssueRefreshToken) {
        String scopes = scope == null || scope.isBlank() ? "openid profile email" : scope;
        long now = Instant.now().getEpochSecond();
        String issuer = req.origin + "/";

        Map<String, Object> access = new LinkedHashMap<>();
        access.put("iss", issuer);
        access.put("sub", account.userId);
        access.put("aud", audience == null ? List.of(issuer + "userinfo") : List.of(audience, issuer + "userinfo"));
        access.put("iat", now);
        access.put("exp", now + accessTokenSeconds);
        access.put("azp", clientId);
        access.put("scope", scopes);
        access.put("jti", randomToken(8));
        String accessToken = crypto.jwt(access);
        accessTokens.put(accessToken, new Session(account, Instant.ofEpochSecond(now + accessTokenSeconds)));

        Map<String, Object> id = profile(account);
        id.put("iss", issuer);
        id.put("aud", clientId);
        id.put("iat", now);
        id.put("exp", now + 36000);
        if (nonce != null) {
            id.put("nonce", nonce);
        }

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", accessToken);
        body.put("id_token", crypto.jwt(id));
        body.put("scope", scopes);
        body.put("expires_in", accessTokenSeconds);
        body.put("token_type", "Bearer");
        if (mayIssueRefreshToken && scopes.contains("offline_access")) {
            String refreshToken = randomToken(24);
            refreshTokens.put(refreshToken, account);
            body.put("refresh_token", refreshToken);
        }
        return body;
    }

    private Map<String, Object> profile(Account account) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", account.userId);
        claims.put("name", account.name());
        claims.put("nickname", account.username != null ? account.username
                : account.email != null ? account.email.replaceFirst("@.*", "") : account.userId);
        if (account.email != null) {
            claims.put("email", account.email);
            claims.put("email_verified", account.emailVerified);
        }
        if (account.phone != null) {
            claims.put("phone_number", account.phone);
        }
        claims.put("updated_at", account.created.toString());
        return claims;
    }

    private Res userInfo(Req req) {
        Account account = authenticate(req);
        if (account == null) {
            return Res.json(401, Map.of("error", "invalid_token", "error_description", "Invalid token"))
                    .header("WWW-Authenticate", "Bearer error=\"invalid_token\"");
        }
        return Res.json(200, profile(account));
    }

    private Res authorize(Req req) {
        Map<String, String> q = req.query;
        String redirectUri = q.get("redirect_uri");
        String clientId = q.get("client_id");
        if (redirectUri == null || clientId == null) {
            return oauthError(400, "invalid_request", "Missing redirect_uri or client_id");
        }
        String state = q.get("state");
        // The staged account is signed in at once and the browser is sent straight back with a
        // code (or with error=access_denied when nothing is staged for the connection). Real Auth0
        // instead shows its login page or sends the browser on to the social provider. Real Auth0
        // also refuses a redirect_uri that is not among the application's allowed callback URLs,
        // which is never checked here.
        Account account = stagedSocial.remove(q.getOrDefault("connection", ""));
        String location;
        if (account == null) {
            location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "error=access_denied"
                    + "&error_description=" + encode("No account is staged for this connection");
        } else {
            String code = randomToken(16);
            codes.put(code, new CodeGrant(account, clientId, redirectUri, q.get("code_challenge"),
                    q.getOrDefault("code_challenge_method", "plain"), q.get("nonce"), q.get("scope"), q.get("audience")));
            location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + encode(code);
        }
        if (state != null) {
            location += "&state=" + encode(state);
        }
        return Res.empty(302).header("Location", location);
    }

    private Map<String, Object> openIdConfiguration(Req req) {
        String issuer = req.origin + "/";
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("issuer", issuer);
        config.put("authorization_endpoint", issuer + "authorize");
        config.put("token_endpoint", issuer + "oauth/token");
        config.put("userinfo_endpoint", issuer + "userinfo");
        config.put("jwks_uri", issuer + ".well-known/jwks.json");
        config.put("revocation_endpoint", issuer + "oauth/revoke");
        config.put("id_token_signing_alg_values_supported", List.of("RS256"));
        return config;
    }

    private static boolean pkceMatches(CodeGrant grant, String verifier) {
        if (verifier == null) {
            return false;
        }
        if (!"S256".equals(grant.method)) {
            return verifier.equals(grant.challenge);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Crypto.b64(digest).equals(grant.challenge);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Res oauthError(int status, String error, String description) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        return Res.json(status, body);
    }

    static Fail unauthorized() {
        return new Fail(Res.error(401, 401, "Missing, unknown or expired access token")
                .header("WWW-Authenticate", "Bearer"));
    }

    private String randomToken(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Crypto.b64(data);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
