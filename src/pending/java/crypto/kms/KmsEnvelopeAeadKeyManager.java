/*
 * Tink key type manager for keys that hold envelope parameters: a key-encryption key URI and a
 * data key template. Creating a key copies a KmsEnvelopeAeadKeyFormat into the key's params and
 * stamps a version; no secret bytes are generated. Turning a key into a primitive looks up the
 * Aead for the URI through KmsClients and wraps it, with the template, in a KmsEnvelopeAead.
 * Checks are shallow: the format check accepts anything and the key check covers only the version.
 */
package crypto.kms;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KmsEnvelopeAeadKey;
import com.google.crypto.tink.proto.KmsEnvelopeAeadKeyFormat;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyManager extends com.google.crypto.tink.internal.KeyTypeManager {
    public KmsEnvelopeAeadKeyManager() {
        // The factory declares Aead as its primitive type, so Registry.getPrimitive for this key
        // type yields an Aead.
        super(KmsEnvelopeAeadKey.class, new com.google.crypto.tink.internal.PrimitiveFactory(com.google.crypto.tink.Aead.class) {
            @Override
            public final Object getPrimitive(Object o) throws GeneralSecurityException {
                KmsEnvelopeAeadKey key = (KmsEnvelopeAeadKey) o;
                String keyUri = key.getParams().getKekUri();
                // The AEAD used to wrap data keys is looked up through KmsClients by the key URI each
                // time a primitive is created.
                com.google.crypto.tink.integration.android.AndroidKeystoreAesGcm remoteAead = com.google.crypto.tink.KmsClients.get(keyUri).getAead(keyUri);
                // key.getParams().getDekTemplate() becomes the template that KmsEnvelopeAead uses to create each data
                // key.
                return new KmsEnvelopeAead(key.getParams().getDekTemplate(), remoteAead);
            }
        });
    }

    @Override
    public final void validateKey(MessageLite keyProto) throws GeneralSecurityException {
        KmsEnvelopeAeadKey key = (KmsEnvelopeAeadKey) keyProto;
        // Only the version is checked; the URI and template inside params pass unexamined.
        Validators.validateVersion(key.getVersion());
    }

    @Override
    public final String getKeyType() {
        // Must equal the type URL in any template meant for this manager, because the Registry
        // finds managers by this string.
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final com.google.crypto.tink.internal.KeyTypeManager.KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> keyFactory() {
        return new com.google.crypto.tink.internal.KeyTypeManager.KeyFactory(KmsEnvelopeAeadKeyFormat.class) {
            @Override
            public final void validateKeyFormat(MessageLite keyFormat) throws GeneralSecurityException {
            }

            @Override
            public final MessageLite parseKeyFormat(com.google.crypto.tink.shaded.protobuf.ByteString serialized) throws InvalidProtocolBufferException {
                return KmsEnvelopeAeadKeyFormat.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public final Object createKey(MessageLite keyFormat) throws GeneralSecurityException {
                KmsEnvelopeAeadKeyFormat format = (KmsEnvelopeAeadKeyFormat) keyFormat;
                GeneratedMessageLite.Builder builder = KmsEnvelopeAeadKey.newBuilder();
                // copyOnWrite before each setter gives the builder its own message instance, so
                // the setters never touch a message that was already built.
                builder.copyOnWrite();
                KmsEnvelopeAeadKey.setParams((KmsEnvelopeAeadKey) builder.instance, format);
                KmsEnvelopeAeadKeyManager.this.getClass();
                builder.copyOnWrite();
                KmsEnvelopeAeadKey.setVersion((KmsEnvelopeAeadKey) builder.instance);
                return (KmsEnvelopeAeadKey) builder.build();
            }
        };
    }

    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        // REMOTE marks that the key holds no secret bytes; the key material is kept outside and
        // reached through the URI.
        return KeyData.KeyMaterialType.REMOTE;
    }

    @Override
    public final MessageLite parseKey(com.google.crypto.tink.shaded.protobuf.ByteString serialized) throws InvalidProtocolBufferException {
        // Uses an empty extension registry, so proto extensions in the bytes are not recognized as
        // such.
        return KmsEnvelopeAeadKey.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry());
    }
}
