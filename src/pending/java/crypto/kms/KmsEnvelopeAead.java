package crypto.kms;

import c8.a0_2;

import com.google.crypto.tink.shaded.protobuf.q0_2;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.logging.Logger;

import v7.p_2;

/**
 * Envelope encryption: every call creates a new data key from the key template and encrypts that
 * key with dekAead. The plaintext is then encrypted under the data key, so no two messages share a
 * data key.
 */
public final class KmsEnvelopeAead implements v7.a_2 {
    public static final byte[] emptyBytes = new byte[0];

    public final a0_2 key;
    public final v7.a_2 dekAead;

    public KmsEnvelopeAead(a0_2 key, v7.a_2 dekAead) {
        this.key = key;
        this.dekAead = dekAead;
    }

    @Override
    public final byte[] a(byte[] plainText, byte[] associatedData) throws GeneralSecurityException {
        a0_2 template = this.key;


        q0_2 dataKey;
        Logger logger = p_2.a;
        // The manager lookup, the newKey permission check and key creation all run while holding
        // the p_2 class lock.
        synchronized (p_2.class) {
            // Look up the key manager for the template's type.
            v7.d_2 keyManager = p_2.b(template.z()).b();
            // Check that new keys may be created for this type.
            if (!((Boolean) p_2.d.get(template.z())).booleanValue()) {
                throw new GeneralSecurityException("newKey-operation not permitted for key type " + template.z());
            }
            com.google.crypto.tink.shaded.protobuf.i_2 templateValue = template.A();
            // Parse and validate the key format, then create a fresh data encryption key.
            try {
                v7.f_2.a_2 keyFactory = keyManager.a.c();
                q0_2 keyFormat = keyFactory.b(templateValue);
                // The parsed format is validated before any key is created from it.
                keyFactory.c(keyFormat);
                dataKey = (q0_2) keyFactory.a(keyFormat);
            } catch (com.google.crypto.tink.shaded.protobuf.a0_2 e) {
                throw new GeneralSecurityException("Failures parsing proto of type " + keyManager.a.c().a.getName(), e);
            }
        }


        byte[] dataKeyBytes = dataKey.g();
        // The data key is encrypted with empty associated data, and the caller's associated data
        // binds only the payload. Decryption must also use emptyBytes.
        byte[] encryptedDataKey = this.dekAead.a(dataKeyBytes, emptyBytes);
        // For example, a 40-byte encrypted key and a 100-byte payload give a 144-byte output (4 +
        // 40 + 100).
        byte[] payload = ((v7.a_2) p_2.c(this.key.z(), dataKeyBytes)).a(plainText, associatedData);
        // Output: encrypted key length (4 bytes), encrypted key, payload ciphertext.
        return ByteBuffer.allocate(encryptedDataKey.length + 4 + payload.length).putInt(encryptedDataKey.length).put(encryptedDataKey).put(payload).array();
    }

    @Override
    public final byte[] b(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Any truncated or malformed input is reported as "invalid ciphertext" rather than as a
        // buffer or array exception.
        try {
            ByteBuffer wrap = ByteBuffer.wrap(ciphertext);
            int encryptedKeySize = wrap.getInt();
            // The size must be positive and must fit after the 4-byte prefix. A 100-byte
            // ciphertext allows at most 96, which leaves an empty payload.
            if (encryptedKeySize <= 0 || encryptedKeySize > ciphertext.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] encryptedKey = new byte[encryptedKeySize];
            wrap.get(encryptedKey, 0, encryptedKeySize);
            byte[] payload = new byte[wrap.remaining()];
            wrap.get(payload, 0, wrap.remaining());
            // The key is unwrapped with emptyBytes, matching encryption. The payload is then
            // decrypted with the caller's associated data.
            return ((v7.a_2) p_2.c(this.key.z(), this.dekAead.b(encryptedKey, emptyBytes))).b(payload, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
