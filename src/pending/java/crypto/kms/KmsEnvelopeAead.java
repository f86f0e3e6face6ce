/*
 * Envelope encryption as a Tink Aead. Every encrypt call makes a fresh data key from the key
 * template through the Tink Registry, encrypts that key with dekAead, and encrypts the plaintext
 * with a primitive built from the data key. The output puts the wrapped key ahead of the payload.
 * Decrypt reverses the steps: it splits the input, unwraps the data key with dekAead and decrypts
 * the payload with the rebuilt primitive. Both directions need the template's type to be
 * registered with the Registry.
 */
package crypto.kms;

import com.google.crypto.tink.proto.KeyTemplate;

import com.google.crypto.tink.shaded.protobuf.MessageLite;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.logging.Logger;

import com.google.crypto.tink.Registry;

public final class KmsEnvelopeAead implements com.google.crypto.tink.Aead {
    /**
     * Passed as associated data whenever the data key is wrapped or unwrapped; encrypt and decrypt
     * must use the same value.
     */
    public static final byte[] emptyBytes = new byte[0];

    public final KeyTemplate key;
    public final com.google.crypto.tink.Aead dekAead;

    public KmsEnvelopeAead(KeyTemplate key, com.google.crypto.tink.Aead dekAead) {
        this.key = key;
        this.dekAead = dekAead;
    }

    @Override
    public final byte[] encrypt(byte[] plainText, byte[] associatedData) throws GeneralSecurityException {
        KeyTemplate template = this.key;


        MessageLite dataKey;
        Logger logger = Registry.logger;
        // The manager lookup, the newKey permission check and key creation all run while holding
        // the Registry class lock.
        synchronized (Registry.class) {
            // Look up the key manager for the template's type.
            com.google.crypto.tink.KeyManagerImpl keyManager = Registry.getKeyManagerContainerOrThrow(template.getTypeUrl()).getUntypedKeyManager();
            // Check that new keys may be created for this type.
            if (!((Boolean) Registry.newKeyAllowedMap.get(template.getTypeUrl())).booleanValue()) {
                throw new GeneralSecurityException("newKey-operation not permitted for key type " + template.getTypeUrl());
            }
            com.google.crypto.tink.shaded.protobuf.ByteString templateValue = template.getValue();
            // Parse and validate the key format, then create a fresh data encryption key.
            try {
                com.google.crypto.tink.internal.KeyTypeManager.KeyFactory keyFactory = keyManager.keyTypeManager.keyFactory();
                MessageLite keyFormat = keyFactory.parseKeyFormat(templateValue);
                keyFactory.validateKeyFormat(keyFormat);
                dataKey = (MessageLite) keyFactory.createKey(keyFormat);
            } catch (com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Failures parsing proto of type " + keyManager.keyTypeManager.keyFactory().clazz.getName(), e);
            }
        }


        byte[] dataKeyBytes = dataKey.toByteArray();
        // The key is wrapped with emptyBytes, not the caller's associatedData, which is kept for
        // the payload alone.
        byte[] encryptedDataKey = this.dekAead.encrypt(dataKeyBytes, emptyBytes);
        // A second Registry lookup turns the serialized data key into the Aead that encrypts the
        // plaintext under the caller's associated data.
        byte[] payload = ((com.google.crypto.tink.Aead) Registry.getPrimitive(this.key.getTypeUrl(), dataKeyBytes)).encrypt(plainText, associatedData);
        // Output: encrypted key length (4 bytes), encrypted key, payload ciphertext.
        return ByteBuffer.allocate(encryptedDataKey.length + 4 + payload.length).putInt(encryptedDataKey.length).put(encryptedDataKey).put(payload).array();
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        try {
            ByteBuffer wrap = ByteBuffer.wrap(ciphertext);
            // ByteBuffer reads big-endian, matching putInt in encrypt. For a 40-byte wrapped key
            // and a 100-byte payload, the input is 144 bytes and starts 00 00 00 28.
            int encryptedKeySize = wrap.getInt();
            // Rejects a zero or negative length and any length longer than the bytes that follow
            // it. A length equal to ciphertext.length - 4 passes and leaves an empty payload for
            // the data key primitive to handle.
            if (encryptedKeySize <= 0 || encryptedKeySize > ciphertext.length - 4) {
                throw new GeneralSecurityException("invalid ciphertext");
            }
            byte[] encryptedKey = new byte[encryptedKeySize];
            wrap.get(encryptedKey, 0, encryptedKeySize);
            byte[] payload = new byte[wrap.remaining()];
            wrap.get(payload, 0, wrap.remaining());
            return ((com.google.crypto.tink.Aead) Registry.getPrimitive(this.key.getTypeUrl(), this.dekAead.decrypt(encryptedKey, emptyBytes))).decrypt(payload, associatedData);
        } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("invalid ciphertext", e);
        }
    }
}
