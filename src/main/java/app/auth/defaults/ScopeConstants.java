/*
 * Static holder whose initializer creates the DEFAULT_SCOPES key and builds profile and email
 * Scope objects without storing them.
 */
package app.auth.defaults;

import app.api.InstanceKey;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {

    public static final InstanceKey DEFAULT_SCOPES;

    static {
        DEFAULT_SCOPES = new InstanceKey( 11 );
        new Scope( "profile" );
        new Scope( "email" );
    }
}
