/*
 * Serializes a list of prescriptions to JSON with Moshi and returns the MD5 of that text as
 * lowercase hex. Lists that serialize to the same JSON therefore give the same checksum.
 */
package com.garrira.app.feature.prescription.common.domain.helper;

import com.garrira.app.feature.prescription.common.data.network.model.NewPatient;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import okio.Buffer;

public class Md5Digest {

    public static String hashPrescriptions(List<NewPatient.Prescription> prescriptions) {
        try {
            JsonAdapter<List<NewPatient.Prescription>> adapter = new Moshi.Builder().build()
                    .adapter(Types.newParameterizedType(List.class, NewPatient.Prescription.class));

            Buffer buffer = new Buffer();
            // Writes into an in-memory okio Buffer. Any IOException is rethrown below as an
            // AssertionError.
            adapter.toJson(JsonWriter.of(buffer), prescriptions);

            String newPrescriptionsJson = buffer.readUtf8();

            String prescriptionsMd5Checksum = "";
            try {
                MessageDigest md = MessageDigest.getInstance("md5");
                // getBytes() uses the platform default charset, so for non-ASCII text the hashed
                // bytes depend on it.
                byte[] mdbytes = md.digest(newPrescriptionsJson.getBytes());
                StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < mdbytes.length; i++) {
                    // Masking maps the signed byte to 0..255. For example, byte -1 prints ff and
                    // byte 10 prints 0a, giving 32 characters for 16 bytes.
                    hexString.append(String.format("%02x", 0xFF & mdbytes[i]));
                }
                prescriptionsMd5Checksum = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                // If MD5 is unavailable, the trace is printed and the checksum keeps its initial
                // value.
                e.printStackTrace();
            }

            return prescriptionsMd5Checksum;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
