/*
 * Stateless options marker for an API with no required options; any two instances are equal and
 * share one hash taken from the class object.
 */
package app.auth.options;

import com.google.android.gms.common.api.Api.ApiOptions.HasOptions;

import java.util.Arrays;

public final class NoCredentialsOptions implements HasOptions, com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions {

    public NoCredentialsOptions() {
    }

    public boolean equals( Object obj ) {
        return obj instanceof NoCredentialsOptions;
    }

    public int hashCode() {
        return Arrays.hashCode( new Object[]{ NoCredentialsOptions.class } );
    }
}
