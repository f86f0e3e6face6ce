/*
 * Stand-in servers written for this project, for tests and runs (not the real services): one
 * small server on free local ports, with real in-memory state, that serves
 *  - the app's backend (the Retrofit interfaces BaseApi, AuthApi, UsersApi, SelfRegisterApi,
 *    UsageApi, and the SDK's BasicApiService uploads) under /api/,
 *  - the sign-in service that the app's Auth0 client reaches (/oauth/token, /userinfo,
 *    /.well-known/jwks.json, /authorize, /oauth/revoke, /v2/logout) at the root,
 *  - the SDK's licence server (/api/v1/license/check, any path ending in license/check), which
 *    always answers that the licence is not active.
 *
 * Every path is served on two ports: plain HTTP (url()) and HTTPS (httpsUrl()) with a certificate
 * made at start for 127.0.0.1 (certificate(), trustManager(), trustStore(), trustGlobally()). The
 * HTTPS port is there because the Auth0 client refuses http:// domains.
 *
 * Pointing the app at it:
 *  - preferences "base_url" and "hmp_url" = baseUrlSetting(), i.e. "http://127.0.0.1:PORT" with no
 *    trailing slash: DynamicUrlApiInterceptor replaces "https://<host>" of
 *    "https://us.backend.example/api/<path>" with it, so the path /api/<path> is kept;
 *  - preference "auth0_domain" = signInDomain(), i.e. "127.0.0.1:TLSPORT", and the JVM made to trust
 *    certificate() (trustGlobally(), or the harness's own way);
 *  - the SDK's BasicApiService.Factory.httpClientBuilder and LicensingApiService.Factory
 *    .httpClientBuilder: an interceptor that swaps scheme, host and port for url()'s (paths kept).
 *
 * Start: StandInServer server = StandInServer.start(); ... server.stop(). main() starts one for
 * runs (optional arguments: HTTP port, HTTPS port), seeds a demo account and prints the layout.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Crypto crypto = Crypto.shared();
    private final SignInService signIn = new SignInService(crypto);
    private final Backend backend = new Backend(signIn);
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;
    private static Path trustStoreFile;

    private StandInServer() {
    }

    /** Starts on free ports of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        return start(0, 0);
    }

    public static StandInServer start(int httpPort, int httpsPort) throws IOException {
        StandInServer server = new StandInServer();
        server.open(httpPort, httpsPort);
        return server;
    }

    private void open(int httpPort, int httpsPort) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(crypto.serverContext()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        http.createContext("/", exchange -> serve(exchange, "http"));
        https.createContext("/", exchange -> serve(exchange, "https"));
        http.setExecutor(executor);
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** https://127.0.0.1:TLSPORT/ (the same paths as url()). */
    public String httpsUrl() {
        return "https://127.0.0.1:" + httpsPort() + "/";
    }

    /** The value for the "base_url" and "hmp_url" preferences: http://127.0.0.1:PORT */
    public String baseUrlSetting() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for the "auth0_domain" preference: 127.0.0.1:TLSPORT */
    public String signInDomain() {
        return "127.0.0.1:" + httpsPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public X509Certificate certificate() {
        return crypto.certificate;
    }

    public X509TrustManager trustManager() {
        try {
            return crypto.trustManager();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A client socket factory that trusts this server's certificate (with trustManager()). */
    public SSLSocketFactory sslSocketFactory() {
        try {
            return crypto.clientContext().getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A PKCS12 trust store file holding certificate() only; its password is "standin". The key and
     * certificate are made once per JVM, so every server of a test run has the same.
     */
    public Path trustStore() throws IOException {
        synchronized (StandInServer.class) {
            if (trustStoreFile == null) {
                Path file = Files.createTempFile("standin-trust", ".p12");
                file.toFile().deleteOnExit();
                try (OutputStream out = Files.newOutputStream(file)) {
                    KeyStore store = crypto.trustStore();
                    store.store(out, Crypto.password());
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                }
                trustStoreFile = file;
            }
            return trustStoreFile;
        }
    }

    /**
     * Makes this JVM's default trust managers (the JDK's, which Conscrypt defers to as well) trust
     * this server's certificate, and only it, by pointing javax.net.ssl.trustStore at trustStore().
     * Clients built after the call (such as the Auth0 client's) pick it up.
     */
    public void trustGlobally() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(Crypto.password()));
    }

    private volatile com.sun.net.httpserver.Headers lastRequestHeaders;

    /** The headers of the last request served, for tests: what the app's interceptors added. */
    public com.sun.net.httpserver.Headers lastRequestHeaders() {
        return lastRequestHeaders;
    }

    /** The backend's state, for tests: seeding and reading what the app sent. */
    public Backend backend() {
        return backend;
    }

    /** The sign-in service's accounts and tokens, for tests. */
    public SignInService signIn() {
        return signIn;
    }

    /** The last password recovery code sent to this user (user name, email or phone), or null. */
    public String lastRecoveryCode(String user) {
        return backend.lastRecoveryCode(user);
    }

    /** Runs a block on the server's state while no request is served. */
    public <T> T withState(java.util.function.Function<Backend, T> block) {
        synchronized (backend) {
            synchronized (signIn) {
                return block.apply(backend);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = start(httpPort, httpsPort);
        server.withState(state -> state.addPatientAccount("demo", "demo@example.com", "Password1", "Demo", "Patient"));
        System.out.println("Stand-in server for the app");
        System.out.println("  backend        " + server.url() + "api/   (base_url and hmp_url = " + server.baseUrlSetting() + ")");
        System.out.println("  sign-in        " + server.httpsUrl() + "   (auth0_domain = " + server.signInDomain() + ")");
        System.out.println("  licence        " + server.url() + "api/v1/license/check");
        System.out.println("  trust store    " + server.trustStore() + " (PKCS12, password standin)");
        System.out.println("  demo account   demo / Password1; registration code " + Backend.DEFAULT_REGISTRATION_CODE
                + " for " + Backend.DEFAULT_REGISTRATION_CONTACT);
        Thread.currentThread().join();
    }

    // ---- serving ----

    private void serve(HttpExchange exchange, String scheme) throws IOException {
        Res res;
        try {
            Req req = Req.read(exchange, scheme);
            lastRequestHeaders = exchange.getRequestHeaders();
            synchronized (backend) {
                synchronized (signIn) {
                    res = route(req);
                }
            }
        } catch (Fail fail) {
            res = fail.res;
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.error(500, 500, "Stand-in server error: " + e);
        }
        res.send(exchange);
    }

    private Res route(Req req) {
        String path = req.path;
        if (path.endsWith("license/check")) {
            // The SDK's licence server: never active.
            req.require("POST");
            return Res.json(200, Map.of("Active", false));
        }
        Res signInAnswer = signIn.handle(req);
        if (signInAnswer != null) {
            return signInAnswer;
        }
        Res answer = backend.handle(req);
        return answer != null ? answer : Res.error(404, 404, "No such endpoint: " + req.method + " /" + path);
    }

    /** A request as the handlers read it. The path has no leading slash and no "api/" prefix. */
    static final class Req {
        final String method;
        final String path;
        final String rawPath;
        final Map<String, String> query;
        final Headers headers;
        final String body;
        final String origin;

        private Req(String method, String rawPath, Map<String, String> query, Headers headers, String body, String origin) {
            this.method = method;
            this.rawPath = rawPath;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.origin = origin;
            String path = rawPath.replaceAll("/{2,}", "/");
            path = path.startsWith("/") ? path.substring(1) : path;
            path = path.startsWith("api/") ? path.substring(4) : path;
            this.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        }

        static Req read(HttpExchange exchange, String scheme) throws IOException {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            return new Req(exchange.getRequestMethod().toUpperCase(Locale.ROOT),
                    decode(exchange.getRequestURI().getRawPath()),
                    form(exchange.getRequestURI().getRawQuery(), false),
                    exchange.getRequestHeaders(), body, scheme + "://" + host);
        }

        /** Decodes "a=b&c=d"; a "+" is a space in form bodies and kept as "+" in queries. */
        static Map<String, String> form(String raw, boolean plusIsSpace) {
            Map<String, String> values = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return values;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (plusIsSpace) {
                    pair = pair.replace('+', ' ');
                }
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                values.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return values;
        }

        private static String decode(String text) {
            // The "+" is first turned into %2B so that it comes out as a literal plus, unlike
            // URLDecoder.decode alone, which reads "+" as a space. For form bodies, form() has
            // already replaced each "+" with a space before this runs.
            return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String value = header("Authorization");
            if (value == null || !value.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            String token = value.substring(7).trim();
            return token.isEmpty() ? null : token;
        }

        void require(String expected) {
            if (!method.equals(expected)) {
                throw new Fail(Res.error(405, 405, "Method " + method + " not allowed here"));
            }
        }

        JsonElement json() {
            if (body.isBlank()) {
                return JsonNull.INSTANCE;
            }
            try {
                return JsonParser.parseString(body);
            } catch (JsonSyntaxException e) {
                throw new Fail(Res.error(400, 400, "The body is not JSON: " + e.getMessage()));
            }
        }

        JsonObject object() {
            JsonElement json = json();
            if (!json.isJsonObject()) {
                throw new Fail(Res.error(400, 400, "A JSON object was expected"));
            }
            return json.getAsJsonObject();
        }

        JsonArray array() {
            JsonElement json = json();
            if (!json.isJsonArray()) {
                throw new Fail(Res.error(400, 400, "A JSON list was expected"));
            }
            return json.getAsJsonArray();
        }

        /** The body as JSON or as a form, flattened to strings (for the sign-in service). */
        Map<String, String> fields() {
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                return form(body, true);
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object().entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        }
    }

    /** An answer. */
    static final class Res {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Res(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(int status, Object value) {
            return new Res(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Res empty(int status) {
            return new Res(status, null, new byte[0]);
        }

        /** The backend's error body, as ErrorResponse reads it. */
        static Res error(int status, int errorCode, String details) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ErrorCode", errorCode);
            body.put("Details", details);
            return json(status, body);
        }

        /** The registration service's error body, as RegisterErrorResponse reads it. */
        static Res registerError(int status, String message) {
            return json(status, Map.of("error", message));
        }

        Res header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        void send(HttpExchange exchange) throws IOException {
            Headers out = exchange.getResponseHeaders();
            if (contentType != null) {
                out.set("Content-Type", contentType);
            }
            headers.forEach(out::set);
            boolean noBody = body.length == 0 || status == 204 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
            if (!noBody) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
            exchange.close();
        }
    }

    /** Ends a request early with the given answer. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Res res;

        Fail(Res res) {
            super(null, null, false, false);
            this.res = res;
        }
    }
}
