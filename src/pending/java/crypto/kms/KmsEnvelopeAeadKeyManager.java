package crypto.kms;

import c8.g0_2;
import c8.h0_2;
import c8.y_2;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.crypto.tink.shaded.protobuf.q0_2;
import com.google.crypto.tink.shaded.protobuf.x;

import d8.s_2;

import java.security.GeneralSecurityException;

/**
 * Key manager for the KmsEnvelopeAeadKey type. It reports REMOTE key material and creates no
 * secret bytes locally.
 */
public final class KmsEnvelopeAeadKeyManager extends v7.f_2 {
    public KmsEnvelopeAeadKeyManager() {
        super(g0_2.class, new v7.f_2.b_2(v7.a_2.class) {
            @Override
            public final Object a(Object o) throws GeneralSecurityException {
                g0_2 key = (g0_2) o;
                String keyUri = key.w().w();
                // The AEAD used to wrap data keys is looked up through v7.j by the key URI each
                // time a primitive is created.
                z7.b_2 remoteAead = v7.j.a(keyUri).b(keyUri);
                // key.w().v() becomes the template that KmsEnvelopeAead uses to create each data
                // key.
                return new KmsEnvelopeAead(key.w().v(), remoteAead);
            }
        });
    }

    @Override
    public final void f(q0_2 keyProto) throws GeneralSecurityException {
        g0_2 key = (g0_2) keyProto;
        s_2.c(key.x());
    }

    @Override
    public final String a() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final v7.f_2.a_2<h0_2, g0_2> c() {
        return new v7.f_2.a_2(h0_2.class) {
            // No format check is done, so any parsable format is accepted.
            @Override
            public final void c(q0_2 keyFormat) throws GeneralSecurityException {
            }

            @Override
            public final q0_2 b(com.google.crypto.tink.shaded.protobuf.i_2 serialized) throws a0_2 {
                return h0_2.x(serialized, p_2.a());
            }

            @Override
            public final Object a(q0_2 keyFormat) throws GeneralSecurityException {
                h0_2 format = (h0_2) keyFormat;
                // The new key only copies the format. Unlike symmetric managers, no random
                // material is generated here.
                x.a_2 builder = g0_2.y();
                builder.k();
                g0_2.v((g0_2) builder.b, format);
                KmsEnvelopeAeadKeyManager.this.getClass();
                builder.k();
                g0_2.u((g0_2) builder.b);
                return (g0_2) builder.i();
            }
        };
    }

    @Override
    public final y_2.b_2 d() {
        // Reported as REMOTE, consistent with no local secret bytes.
        return y_2.b_2.REMOTE;
    }

    @Override
    public final q0_2 e(com.google.crypto.tink.shaded.protobuf.i_2 serialized) throws a0_2 {
        return g0_2.z(serialized, p_2.a());
    }
}
