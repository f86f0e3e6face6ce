package com.ixrovik.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;


import app.belredex.BelreDexImpl;
import app.license.LicenseError;

import com.ixrovik.belredex.exceptions.LicenseVerificationException;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private LicenseError refusal(String licence) {
        return assertThrows(LicenseVerificationException.class, () -> BelreDexImpl.INSTANCE.init(context, licence)).ErrorCode;
    }

    private static String wrap(String header, String jws) {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(jws.getBytes(StandardCharsets.US_ASCII));
        deflater.finish();
        byte[] buffer = new byte[8192];
        int length = deflater.deflate(buffer);
        byte[] deflated = new byte[length];
        System.arraycopy(buffer, 0, deflated, 0, length);
        return "--BEGIN-LIC+" + header + "--" + Base64.getEncoder().encodeToString(deflated) + "--END-LIC--";
    }

    @Test
    public void initRefusesLicencesInAnotherFormat() {
        assertEquals(LicenseError.LICENSE_INVALID, refusal("not a licence"));
        assertEquals(LicenseError.LICENSE_INVALID, refusal("--BEGIN-LIC+1+a--b--c--END-LIC--"));
        assertEquals(LicenseError.UNSUPPORTED_LICENSE_FORMAT, refusal("--BEGIN-LIC+2+client--payload--END-LIC--"));
    }

    @Test
    public void initRefusesALicenceNotSignedByTheLicenceIssuer() {
        String jws = Jwts.builder()
                .claim("version", 1).claim("id", "client").claim("name", "Client").claim("data", 1)
                .claim("android", Collections.singletonMap("sdk", "8.4.6"))
                .signWith(Keys.keyPairFor(SignatureAlgorithm.RS256).getPrivate(), SignatureAlgorithm.RS256)
                .compact();
        assertEquals(LicenseError.LICENSE_INVALID, refusal(wrap("1+client", jws)));
    }
}
