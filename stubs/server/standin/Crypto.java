/*
 * Part of the stand-in servers written for this project (see StandInServer): the key material they
 * make at start, a self-signed TLS certificate for 127.0.0.1 (DER written by hand, so no library is
 * needed) and RS256 JSON Web Tokens for the sign-in service. Nothing here is the real services' key.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class Crypto {

    static final String KEY_ID = "standin";
    private static final char[] PASSWORD = "standin".toCharArray();

    private static Crypto shared;

    final KeyPair tlsKey;
    final X509Certificate certificate;
    final KeyPair signingKey;

    /** One set per JVM: servers started one after another keep the certificate a test trusts. */
    static synchronized Crypto shared() {
        if (shared == null) {
            shared = new Crypto();
        }
        return shared;
    }

    private Crypto() {
        try {
            KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
            ec.initialize(256);
            tlsKey = ec.generateKeyPair();
            certificate = selfSigned(tlsKey);
            KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
            rsa.initialize(2048);
            signingKey = rsa.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server side of TLS: the certificate and its key. */
    SSLContext serverContext() throws GeneralSecurityException {
        KeyStore keyStore = emptyKeyStore();
        keyStore.setKeyEntry("standin", tlsKey.getPrivate(), PASSWORD, new java.security.cert.Certificate[]{certificate});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** A key store that trusts the certificate only (PKCS12, password "standin"). */
    KeyStore trustStore() throws GeneralSecurityException {
        KeyStore keyStore = emptyKeyStore();
        keyStore.setCertificateEntry("standin", certificate);
        return keyStore;
    }

    X509TrustManager trustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore());
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    SSLContext clientContext() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new javax.net.ssl.TrustManager[]{trustManager()}, null);
        return context;
    }

    static char[] password() {
        return PASSWORD.clone();
    }

    private static KeyStore emptyKeyStore() throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            return keyStore;
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    // ---- JSON Web Tokens ----

    String jwt(Map<String, Object> claims) {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("alg", "RS256");
        header.put("typ", "JWT");
        header.put("kid", KEY_ID);
        String signingInput = b64(StandInServer.GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64(StandInServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signingKey.getPrivate());
            signature.update(signingInput.getBytes(StandardCharsets.US_ASCII));
            return signingInput + "." + b64(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> jwks() {
        RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
        Map<String, Object> jwk = new LinkedHashMap<>();
        jwk.put("kty", "RSA");
        jwk.put("use", "sig");
        jwk.put("alg", "RS256");
        jwk.put("kid", KEY_ID);
        jwk.put("n", b64(unsigned(key.getModulus())));
        jwk.put("e", b64(unsigned(key.getPublicExponent())));
        return Map.of("keys", List.of(jwk));
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    // ---- a self-signed X.509 certificate for 127.0.0.1 and localhost ----

    private static final byte[] OID_ECDSA_SHA256 = {0x06, 0x08, 0x2A, (byte) 0x86, 0x48, (byte) 0xCE, 0x3D, 0x04, 0x03, 0x02};
    private static final byte[] OID_COMMON_NAME = {0x06, 0x03, 0x55, 0x04, 0x03};
    private static final byte[] OID_SUBJECT_ALT_NAME = {0x06, 0x03, 0x55, 0x1D, 0x11};

    private static X509Certificate selfSigned(KeyPair keyPair) throws GeneralSecurityException {
        byte[] algorithm = der(0x30, OID_ECDSA_SHA256);
        byte[] name = der(0x30, der(0x31, der(0x30, OID_COMMON_NAME, der(0x0C, ascii("127.0.0.1")))));
        DateTimeFormatter utcTime = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        byte[] validity = der(0x30, der(0x17, ascii(now.minusDays(1).format(utcTime))),
                der(0x17, ascii(now.plusYears(5).format(utcTime))));
        byte[] altNames = der(0x30, der(0x87, new byte[]{127, 0, 0, 1}), der(0x82, ascii("localhost")));
        byte[] extensions = der(0xA3, der(0x30, der(0x30, OID_SUBJECT_ALT_NAME, der(0x04, altNames))));
        byte[] tbs = der(0x30,
                der(0xA0, der(0x02, new byte[]{2})),
                der(0x02, BigInteger.valueOf(System.nanoTime()).abs().toByteArray()),
                algorithm, name, validity, name,
                keyPair.getPublic().getEncoded(),
                extensions);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        byte[] encoded = der(0x30, tbs, algorithm, der(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.writeBytes(part);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            byte[] size = BigInteger.valueOf(length).toByteArray();
            int start = size[0] == 0 ? 1 : 0;
            out.write(0x80 | (size.length - start));
            out.write(size, start, size.length - start);
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }
}
