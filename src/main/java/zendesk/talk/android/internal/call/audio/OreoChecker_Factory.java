/*
 * Provides OreoChecker objects through one shared factory held in InstanceHolder; get() and
 * newInstance() each build a new OreoChecker, so callers never receive the same checker.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;

public final class OreoChecker_Factory implements b_2 {
    public static OreoChecker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OreoChecker newInstance() {
        return new OreoChecker();
    }

    @Override
    public OreoChecker get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final OreoChecker_Factory INSTANCE = new OreoChecker_Factory();

        private InstanceHolder() {
        }
    }
}
