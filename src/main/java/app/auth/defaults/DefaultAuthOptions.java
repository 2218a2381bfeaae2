/*
 * Empty option set for a Google Play services API with no required options, plus a shared DEFAULT
 * instance. Neither equality nor hashing reads any instance data, so any two instances compare
 * equal and hash alike.
 */
package app.auth.defaults;

import com.google.android.gms.common.api.Api.ApiOptions.HasOptions;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class DefaultAuthOptions implements HasOptions, com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions {

    public static final DefaultAuthOptions DEFAULT = new DefaultAuthOptions();

    /**
     * The same-reference and type checks come first. Every later comparison pairs two null locals,
     * which Objects.equal treats as equal, so any DefaultAuthOptions argument yields true and
     * anything else yields false.
     */
    public final boolean equals( Object obj ) {
        if ( obj == this ) {
            return true;
        } else if ( !( obj instanceof DefaultAuthOptions ) ) {
            return false;
        } else {
            Object authOptions = null;
            Object authOptions2 = null;
            if ( !Objects.equal( authOptions, authOptions2 ) ) {
                return false;
            } else {
                authOptions = null;
                authOptions2 = null;
                if ( !Objects.equal( authOptions, authOptions2 ) ) {
                    return false;
                } else {
                    authOptions = null;
                    authOptions2 = null;
                    if ( !Objects.equal( authOptions, authOptions2 ) ) {
                        return false;
                    } else {
                        authOptions = null;
                        authOptions2 = null;
                        if ( !Objects.equal( authOptions, authOptions2 ) ) {
                            return false;
                        } else {
                            authOptions = null;
                            authOptions2 = null;
                            return Objects.equal( authOptions, authOptions2 );
                        }
                    }
                }
            }
        }
    }

    /**
     * Hashes a fixed array of literals, so every instance gets the same constant, which agrees
     * with equals.
     */
    public final int hashCode() {
        return Arrays.hashCode(
            new Object[]{ false, false, null, false, false, null, null, null, null }
        );
    }
}
