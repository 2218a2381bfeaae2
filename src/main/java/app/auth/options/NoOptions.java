/*
 * Stateless options marker with no fields: every NoOptions instance equals every other, and its
 * hash comes from the class object alone.
 */
package app.auth.options;

import com.google.android.gms.common.api.Api.ApiOptions.HasOptions;

import java.util.Arrays;

public final class NoOptions implements HasOptions, com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions {
    public NoOptions() {
    }

    public boolean equals( Object o ) {
        return o instanceof NoOptions;
    }

    public int hashCode() {
        return Arrays.hashCode( new Object[]{ NoOptions.class } );
    }
}
