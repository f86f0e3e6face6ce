package crypto.kms;

import c8.k0_2;
import c8.l0_2;
import c8.y_2;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.crypto.tink.shaded.protobuf.q0_2;
import com.google.crypto.tink.shaded.protobuf.x;

import d8.r_2;
import d8.s_2;

import java.security.GeneralSecurityException;

/**
 * Key manager for XChaCha20Poly1305Key. It generates 32-byte keys and rejects stored keys of any
 * other length.
 */
public final class XChaCha20Poly1305KeyManager extends v7.f_2 {
    public XChaCha20Poly1305KeyManager() {
        super(k0_2.class, new v7.f_2.b_2(v7.a_2.class) {
            @Override
            public final Object a(Object o) throws GeneralSecurityException {
                k0_2 key = (k0_2) o;
                return new d8.i_2(1, key.w().n());
            }
        });
    }

    @Override
    public final void f(q0_2 keyProto) throws GeneralSecurityException {
        k0_2 key = (k0_2) keyProto;
        s_2.c(key.x());
        // Keys must be exactly 32 bytes, matching the length generated in the key factory. Any
        // other length is rejected.
        if (key.w().size() != 32) {
            throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
        }
    }

    @Override
    public final String a() {
        return "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key";
    }

    @Override
    public final v7.f_2.a_2<l0_2, k0_2> c() {
        return new v7.f_2.a_2(l0_2.class) {
            // The format is not checked, and its contents are not used when a key is created.
            @Override
            public final void c(q0_2 keyFormat) throws GeneralSecurityException {
            }

            @Override
            public final q0_2 b(com.google.crypto.tink.shaded.protobuf.i_2 serialized) throws a0_2 {
                return l0_2.u(serialized, p_2.a());
            }

            @Override
            public final Object a(q0_2 keyFormat) throws GeneralSecurityException {
                x.a_2 builder = k0_2.y();
                XChaCha20Poly1305KeyManager.this.getClass();
                builder.k();
                k0_2.u((k0_2) builder.b);
                // 32 random bytes; this must stay equal to the length enforced in f.
                byte[] keyBytes = r_2.a(32);
                builder.k();
                // The whole array is copied into the key, from offset 0 for its full length.
                k0_2.v((k0_2) builder.b, com.google.crypto.tink.shaded.protobuf.i_2.c(keyBytes, 0, keyBytes.length));
                return (k0_2) builder.i();
            }
        };
    }

    @Override
    public final y_2.b_2 d() {
        // Reported as SYMMETRIC because the key bytes are held locally.
        return y_2.b_2.SYMMETRIC;
    }

    @Override
    public final q0_2 e(com.google.crypto.tink.shaded.protobuf.i_2 serialized) throws a0_2 {
        return k0_2.z(serialized, p_2.a());
    }
}
