/*
 * Factory for AccessTokenResponseMapper with no dependencies: one shared factory object, and a new
 * mapper on each get.
 */
package zendesk.talk.android.internal.token;

import app.inject.Factory;

public final class AccessTokenResponseMapper_Factory implements Factory {

    /**
     * The holder class defers creating INSTANCE until create first touches it, and JVM class
     * initialization makes that creation happen once.
     */
    public static final class InstanceHolder {
        static final AccessTokenResponseMapper_Factory INSTANCE = new AccessTokenResponseMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static AccessTokenResponseMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AccessTokenResponseMapper newInstance() {
        return new AccessTokenResponseMapper();
    }

    @Override
    public AccessTokenResponseMapper get() {
        return newInstance();
    }
}
