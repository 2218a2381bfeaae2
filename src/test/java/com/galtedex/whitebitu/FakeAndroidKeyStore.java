/*
 * Registers a JCA provider named AndroidKeyStore. Its KeyStore and its AES KeyGenerator share one
 * static map from alias to key. Generating a key with a KeyGenParameterSpec makes it with the
 * JDK's SunJCE AES generator and stores it under the spec's alias at once, so a later KeyStore
 * lookup by that alias returns the same object. install never clears the map, so keys stay across
 * installs within one class loader.
 */
package com.galtedex.whitebitu;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The device's "AndroidKeyStore" for the JVM: AES keys made by KeyGenerator are kept in memory under
 * their alias, so EncryptedSharedPreferences runs under Robolectric.
 */
public final class FakeAndroidKeyStore {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null alias makes get, put and
     * containsKey throw NullPointerException.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /** Installs the store of this test's sandbox, replacing one that an earlier sandbox left. */
    public static synchronized void install() {
        // addProvider returns -1 and changes nothing when a provider of the same name is already
        // registered. Without this removal, the earlier provider would stay in use.
        Security.removeProvider("AndroidKeyStore");
        // Provider's constructors are protected, hence the empty anonymous subclass.
        Provider provider = new Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore") {
        };
        // Each entry maps a type and algorithm to a class name that JCA instantiates by
        // reflection. That is why Store and AesGenerator are public with no-argument constructors.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", AesGenerator.class.getName());
        Security.addProvider(provider);
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Creation dates are not stored, so every call reports the moment of the call.
         */
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Only Key objects can be stored; raw key bytes and certificate entries throw
         * UnsupportedOperationException.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Both methods do nothing, so KeyStore.load(null) succeeds and the keys are never written
         * out.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * Only the parameter-spec form of engineInit sets this field. After the other forms it
         * stays null, and engineGenerateKey then fails with an IllegalStateException wrapping the
         * NullPointerException.
         */
        private KeyGenParameterSpec spec;

        @Override protected void engineInit(SecureRandom random) { }
        /**
         * Parameters of any other type throw ClassCastException here.
         */
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) { spec = (KeyGenParameterSpec) params; }
        @Override protected void engineInit(int keySize, SecureRandom random) { }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE makes the key material come from the JDK rather than from this
                // provider's own AES entry.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // A spec key size of 0 or less falls back to 256 bits; a positive size such as 128
                // is passed through unchanged.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                // Storing the key at generation time lets a later getKey with the same alias find
                // it without any setEntry call. Generating again for the same alias replaces the
                // earlier key.
                KEYS.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
