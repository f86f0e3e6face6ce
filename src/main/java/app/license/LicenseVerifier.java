package app.license;

import android.util.Base64;

import com.ixrovik.belredex.exceptions.LicenseVerificationException;

import holders.ValueHolder;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.Jwt;
import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class LicenseVerifier
{
    public final ValueHolder config;

    /**
     * Construct a new instance of the license verifier.
     * Upon object return the license signature and format have been verified.
     *
     * @param licenseString the license text
     * @throws LicenseVerificationException if the license is invalid e.g. signature fail, JSON parse failure etc.
     * @throws LicenseVerificationException if the license format is unsupported
     */
    public LicenseVerifier(String licenseString) throws LicenseVerificationException
    {
        // Starts with ValueHolder(9, 0); the parsed SDK version is stored in its value field only
        // after every check below passes.
        config = new ValueHolder(9, 0);

        try
        {
            // Order matters: unwrap the text envelope, inflate to the JWS string, then verify the
            // signature before any claim is read.
            String payload = inflatePayload(extractPayload(licenseString));
            Claims claims = parseClaims(payload, loadPublicKey());

            // Claims above version 1 are rejected even though extractPayload already required
            // header version 1; the two versions are checked separately.
            if (claims.get("version", Integer.class) > 1)
            {
                throw new LicenseVerificationException(LicenseError.UNSUPPORTED_LICENSE_FORMAT);
            }

            // These reads return nothing used; they make a missing or wrongly typed claim throw,
            // which becomes LICENSE_INVALID below.
            claims.get("id", String.class);
            claims.get("name", String.class);
            claims.get("data", Integer.class).intValue();
            LinkedHashMap<String, String> lm =  claims.get("android", LinkedHashMap.class);

            // The "android" claim must be a map holding "sdk"; a missing map fails as a null
            // dereference and so also becomes LICENSE_INVALID.
            String value = lm.get("sdk");
            if (value == null)
            {
                throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
            }
            config.value = new SdkVersion(value);
        }
        catch (LicenseVerificationException e)
        {
            // Rethrown as is so UNSUPPORTED_LICENSE_FORMAT is not flattened into LICENSE_INVALID
            // by the catch-all below.
            throw e;
        }
        catch (Exception ex)
        {
            // Any other failure, such as a bad signature, bad Base64, an inflate error or a
            // malformed version string, is reported as LICENSE_INVALID.
            throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
        }
    }

    /**
     * @param payload   JWS signed JWT string from inflatePayload
     * @param publicKey the {@code PublicKey} to use
     * @return the parsed {@code Claims}
     * @throws Exception on any exceptions
     */
    public static Claims parseClaims(String payload, PublicKey publicKey) throws Exception
    {
        // parseClaimsJws rejects unsigned tokens and tokens whose signature does not verify
        // against publicKey.
        Jwt jws = Jwts.parserBuilder()
                .setSigningKey(publicKey)
                .build()
                .parseClaimsJws(payload);

        // Only RS256 is accepted, even when the key would verify another RSA algorithm.
        if (!((JwsHeader) jws.getHeader()).getAlgorithm().equals("RS256"))
        {
            throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
        }

        return (Claims) jws.getBody();
    }

    /**
     * The license is zip deflated with no headers.
     *
     * @param licenseString the base64 encoded deflated payload
     * @return the signed JWT String
     * @throws DataFormatException on errors
     */
    public static String inflatePayload(String licenseString) throws DataFormatException
    {
        byte[] deflated = Base64.decode(licenseString, Base64.DEFAULT);
        // nowrap=true expects a raw deflate stream with no zlib header or checksum, matching the
        // headerless license format.
        Inflater decompressor = new Inflater(true); // we need the nowrap here
        decompressor.setInput(deflated, 0, deflated.length);

        final int bufferSize = 1024;

        byte[] buffer = new byte[bufferSize];
        int bytesRead = 1;
        StringBuilder sb = new StringBuilder();

        // Stops when the stream ends or inflate returns 0, which also covers truncated input that
        // would otherwise loop forever.
        while (!decompressor.finished() && bytesRead > 0)
        {
            bytesRead = decompressor.inflate(buffer);
            // Decoding each 1024-byte chunk separately assumes no multi-byte UTF-8 character
            // straddles a chunk boundary; JWS text is ASCII.
            sb.append(new String(buffer, 0, bytesRead, StandardCharsets.UTF_8));
        }
        decompressor.end();

        return sb.toString();
    }

    /**
     * @return the public key used to verify the license JWT
     * @throws NoSuchAlgorithmException on failure
     * @throws InvalidKeySpecException  on failure
     */
    public static PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        String publicKeyPEM = "-----BEGIN PUBLIC KEY-----\n" +
                "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAvEr8day+WmPjJFNDOzNY\n" +
                "gXrKVuo1slK0galm9J62i9Lk2JA5zrvl92LQeP5qUhk2aCw/eaO76T6oaoDoVgvE\n" +
                "oWZDZKIyCnsJAOd1JpZ8a5WyvQxwhN1mDaKfZTJ3EacxbIEK0lrt5CA4tNFFHHit\n" +
                "bqx6HOUx6XrO7vF55YgsNEX5RWCBdjRbPPCB1Ut/5GNMWp7cC9WmMumemnwlVOGW\n" +
                "iRX0i0cQE+Xx2Ttw2sD7JGzBL8VXS5yFB5Qs8Kflrh7WvO606K97BSnNc36mk3Yd\n" +
                "0c2F7WWM6oth5uCPTXWcG2xPrzZMzr62/L3Gk7E1DvBurrJVN3TMrBmwu2HdX0w/\n" +
                "5PmNjliddMpqB+X2/Sbth4WS87LxdooevWMBGxP7+nc6WFccCgJHg7zY4x/vPIOw\n" +
                "9HyH6AFPWmFP1xAeNcyxBqrnap3aidONo+es8eqAR8gaymyYFDB3JIPwSfMMvhfO\n" +
                "ELPcJNy9nLL0DLUzihIlghfVKuG2AA4yxr7hP3Z/Wi5PAgMBAAE=\n" +
                "-----END PUBLIC KEY-----\n";
        String pemHeader = "-----BEGIN PUBLIC KEY-----";
        String pemFooter = "-----END PUBLIC KEY-----";
        publicKeyPEM = publicKeyPEM.replace(pemHeader, "");
        publicKeyPEM = publicKeyPEM.replace(pemFooter, "");
        publicKeyPEM = publicKeyPEM.replace("\n", "");
        // Base64 flag 0 is DEFAULT; the bytes are a DER X.509 SubjectPublicKeyInfo for an RSA key.
        byte[] keyBytes = Base64.decode(publicKeyPEM, 0);

        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }

    /**
     * Extract the base64 encoded license payload from the given license string.
     * <p>
     * The license starts with '--BEGIN-LIC' and ends with '--END-LIC--'; fields are separated by '--'.
     * The header field holds '+' separated values, the second of which is the format version (only 1 supported).
     *
     * @param licenseString the license text
     * @return the payload field
     * @throws LicenseVerificationException when the license format is invalid
     */
    public static String extractPayload(String licenseString) throws LicenseVerificationException
    {
        String wholeLicenseString = licenseString.trim();
        // Line breaks are removed so a license wrapped over several lines still splits cleanly on
        // "--".
        wholeLicenseString = wholeLicenseString.replace("\n", "").replace("\r", "");

        if (!wholeLicenseString.startsWith("--BEGIN-LIC") || !wholeLicenseString.endsWith("--END-LIC--"))
        {
            throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
        }

        // A valid license splits into exactly four parts, e.g.
        // "--BEGIN-LIC+1+x--PAYLOAD--END-LIC--" gives "", "BEGIN-LIC+1+x", "PAYLOAD", "END-LIC".
        String[] licenseFields = wholeLicenseString.split("--");
        if (licenseFields.length != 4)
        {
            throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
        }

        // Limit 3 keeps any further '+' inside the third value. Fewer than three values throws
        // ArrayIndexOutOfBoundsException rather than LicenseVerificationException.
        String[] plusFields = licenseFields[1].split("\\+", 3);

        // A non-numeric version throws NumberFormatException, not LicenseVerificationException.
        int version = Integer.parseInt(plusFields[1]);

        if (version != 1)
        {
            throw new LicenseVerificationException(LicenseError.UNSUPPORTED_LICENSE_FORMAT);
        }

        // split never yields null elements, so this check never throws.
        if (plusFields[2] == null)
        {
            throw new LicenseVerificationException(LicenseError.LICENSE_INVALID);
        }

        return licenseFields[2];
    }
}
