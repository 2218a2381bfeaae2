package app.auth.options;

import com.google.android.gms.common.api.c_2;

import java.util.Arrays;

public final class NoCredentialsOptions implements c_2, com.google.android.gms.common.api.b_2 {

    public NoCredentialsOptions() {
    }

    /**
     * Any two instances compare equal, and hashCode hashes the class to match that.
     */
    public boolean equals( Object obj ) {
        return obj instanceof NoCredentialsOptions;
    }

    public int hashCode() {
        return Arrays.hashCode( new Object[]{ NoCredentialsOptions.class } );
    }
}
