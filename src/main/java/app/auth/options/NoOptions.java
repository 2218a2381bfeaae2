package app.auth.options;

import com.google.android.gms.common.api.c_2;

import java.util.Arrays;

public final class NoOptions implements c_2, com.google.android.gms.common.api.b_2 {
    public NoOptions() {
    }

    /**
     * Any two instances are equal, so hashCode hashes only the class.
     */
    public boolean equals( Object o ) {
        return o instanceof NoOptions;
    }

    public int hashCode() {
        return Arrays.hashCode( new Object[]{ NoOptions.class } );
    }
}
