/*
 * Registers a JCA provider named AndroidKeyStore whose three services share two static maps. The
 * generators put what they make into KEYS under the alias taken from a KeyGenParameterSpec, and
 * for RSA also put a PublicKeyCertificate into CERTIFICATES. Store only reads and edits those
 * maps. Nothing reaches disk, so entries last as long as the loaded class and are shared by every
 * test in the JVM. install must run before anything asks Security for the provider; a repeat call
 * finds it registered and returns.
 */
package com.garrira.app;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: the JVM has no "AndroidKeyStore" provider, which the app's encrypted preferences
 * (the database key) and Auth0's credentials manager (an RSA key pair) ask for. This one keeps
 * AES keys, and RSA key pairs with a certificate of the public key, in memory under their key
 * store alias.
 */
public final class FakeAndroidKeyStore {
    /**
     * Both maps are ConcurrentHashMaps, which reject a null alias or value with
     * NullPointerException; this is why the generators skip the put when no alias was given.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();
    static final Map<String, Certificate> CERTIFICATES = new ConcurrentHashMap<>();

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") != null) {
            return;
        }
        // An anonymous subclass is used because Provider's constructors are protected. Each put
        // maps a service type and algorithm to a class name that the JCA instantiates by
        // reflection, so the service classes must be public with no-argument constructors.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory test key store") {
        };
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", AesGenerator.class.getName());
        provider.put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        Security.addProvider(provider);
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter spec fails this cast with ClassCastException. A key size of zero
            // or less keeps the 256-bit default.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // size is in bits, so 256 gives a 32-byte key. Integer division rounds down a size
            // that is not a multiple of 8: 100 gives 12 bytes.
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // When the generator was set up by size alone, the key is returned but never stored,
            // so Store cannot find it.
            if (alias != null) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int size = 2048;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            size = keySize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            size = spec.getKeySize() > 0 ? spec.getKeySize() : 2048;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The JDK's SunRsaSign provider is named explicitly, so the lookup cannot resolve
                // back to this RsaGenerator. Any lookup or generation failure surfaces as
                // IllegalStateException.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size);
                KeyPair pair = generator.generateKeyPair();
                if (alias != null) {
                    // Only the private key goes into KEYS; the public key is reached through the
                    // certificate stored under the same alias.
                    KEYS.put(alias, pair.getPrivate());
                    CERTIFICATES.put(alias, new PublicKeyCertificate(pair.getPublic()));
                }
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What the platform's self-signed certificate of a key pair gives its users: the public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) throws SignatureException {
            // No signature is checked: verification passes exactly when the given key equals the
            // stored public key, and any other key throws SignatureException.
            if (!publicKey.equals(key)) {
                throw new SignatureException("Not this certificate's key");
            }
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws SignatureException {
            verify(key);
        }

        @Override
        public String toString() {
            return "Certificate of " + publicKey.getAlgorithm() + " key";
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = CERTIFICATES.get(alias);
            // Returns a chain of one element, or null for an alias with no certificate, which is
            // always the case for AES entries.
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return CERTIFICATES.get(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept: any stored alias reports the current time at each call.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw key bytes are always wrapped as an AES key, whatever algorithm they came from.
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            CERTIFICATES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Aliases come only from KEYS; an alias with both a key and a certificate is listed
            // once.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
