/*
 * Builds a read-only lookup from JWK key use to its allowed key operations once, at class load:
 * signature maps to sign and verify, and encryption maps to encrypt, decrypt, wrap key and unwrap
 * key.
 */
package app.keys;

import com.nimbusds.jose.jwk.KeyOperation;
import com.nimbusds.jose.jwk.KeyUse;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class KeyUseOperations {

    /**
     * The operations corresponding to the key use constants. Immutable.
     */
    public static final Map OPERATIONS_BY_USE;


    static {

        // Filled here and then wrapped, so only this block ever holds a writable reference to the
        // map.
        Map<KeyUse,Set<KeyOperation>> init = new HashMap<>();

        init.put(KeyUse.SIGNATURE, new HashSet<>(Arrays.asList(

            KeyOperation.SIGN,
            KeyOperation.VERIFY)));

        init.put(KeyUse.ENCRYPTION, new HashSet<>(Arrays.asList(

            KeyOperation.ENCRYPT,
            KeyOperation.DECRYPT,
            KeyOperation.WRAP_KEY,
            KeyOperation.UNWRAP_KEY)));

        // Make immutable
        OPERATIONS_BY_USE = Collections.unmodifiableMap(init);
    }

}
