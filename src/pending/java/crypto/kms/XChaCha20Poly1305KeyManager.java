/*
 * Tink key type manager for XChaCha20-Poly1305 keys. It makes keys of 32 random bytes with a
 * version, checks the version and the 32-byte length, and builds a Tink XChaCha20Poly1305 Aead
 * from the stored bytes. The factory reads nothing from the key format, so every new key is made
 * the same way whatever template asked for it.
 */
package crypto.kms;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.XChaCha20Poly1305Key;
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import com.google.crypto.tink.subtle.Random;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305KeyManager extends com.google.crypto.tink.internal.KeyTypeManager {
    public XChaCha20Poly1305KeyManager() {
        super(XChaCha20Poly1305Key.class, new com.google.crypto.tink.internal.PrimitiveFactory(com.google.crypto.tink.Aead.class) {
            @Override
            public final Object getPrimitive(Object o) throws GeneralSecurityException {
                XChaCha20Poly1305Key key = (XChaCha20Poly1305Key) o;
                // The key length is not checked here; that check is in validateKey.
                return new com.google.crypto.tink.subtle.XChaCha20Poly1305(1, key.getKeyValue().toByteArray());
            }
        });
    }

    @Override
    public final void validateKey(MessageLite keyProto) throws GeneralSecurityException {
        XChaCha20Poly1305Key key = (XChaCha20Poly1305Key) keyProto;
        Validators.validateVersion(key.getVersion());
        // The length is checked after the version, so a bad version is reported first; a 16-byte
        // or a 33-byte value both fail here.
        if (key.getKeyValue().size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final String getKeyType() {
        // Registry lookups match this exact string against a template's type URL.
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    @Override
    public final com.google.crypto.tink.internal.KeyTypeManager.KeyFactory<XChaCha20Poly1305KeyFormat, XChaCha20Poly1305Key> keyFactory() {
        return new com.google.crypto.tink.internal.KeyTypeManager.KeyFactory(XChaCha20Poly1305KeyFormat.class) {
            // Accepts any format, since createKey reads nothing from it.
            @Override
            public final void validateKeyFormat(MessageLite keyFormat) throws GeneralSecurityException {
            }

            @Override
            public final MessageLite parseKeyFormat(com.google.crypto.tink.shaded.protobuf.ByteString serialized) throws InvalidProtocolBufferException {
                return XChaCha20Poly1305KeyFormat.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final Object createKey(MessageLite keyFormat) throws GeneralSecurityException {
                // The keyFormat argument is never read; the version and the key bytes are the only
                // fields set.
                GeneratedMessageLite.Builder builder = XChaCha20Poly1305Key.newBuilder();
                XChaCha20Poly1305KeyManager.this.getClass();
                builder.copyOnWrite();
                XChaCha20Poly1305Key.setVersion((XChaCha20Poly1305Key) builder.instance);
                // 32 random bytes; this must stay equal to the length enforced in validateKey.
                byte[] keyBytes = Random.randBytes(32);
                builder.copyOnWrite();
                // copyFrom copies the random bytes into an immutable ByteString, so later changes
                // to keyBytes cannot alter the key.
                XChaCha20Poly1305Key.setKeyValue((XChaCha20Poly1305Key) builder.instance, com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(keyBytes, 0, keyBytes.length));
                return (XChaCha20Poly1305Key) builder.build();
            }
        };
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        // SYMMETRIC: the key holds its secret bytes directly, unlike the REMOTE envelope keys.
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    @Override
    public final MessageLite parseKey(com.google.crypto.tink.shaded.protobuf.ByteString serialized) throws InvalidProtocolBufferException {
        return XChaCha20Poly1305Key.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
    }
}
