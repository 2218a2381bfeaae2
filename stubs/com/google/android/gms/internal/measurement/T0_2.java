// Stand-in for Play services measurement's shrunk flag factory T0_2 (play-services-measurement is
// not in this build): a, the factory, makes a flag of an id, a name and a default value. No
// Phenotype service runs here, so each flag keeps its default unless a system property of its
// name sets it.
package com.google.android.gms.internal.measurement;

public final class T0_2 {
    public static final T0_2 a = new T0_2();

    /** One flag; get() gives its value. */
    public static final class Flag {
        private final String name;
        private final Object defaultValue;

        Flag(String name, Object defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public Object get() {
            String set = System.getProperty(name);
            if (set == null) {
                return defaultValue;
            }
            if (defaultValue instanceof Long) {
                return Long.parseLong(set);
            }
            if (defaultValue instanceof Boolean) {
                return Boolean.parseBoolean(set);
            }
            return set;
        }
    }

    private T0_2() {}

    public Flag f(int id, String name, long defaultValue) {
        return new Flag(name, defaultValue);
    }

    public Flag h(int id, String name, String defaultValue) {
        return new Flag(name, defaultValue);
    }

    public Flag b(int id, String name, boolean defaultValue) {
        return new Flag(name, defaultValue);
    }
}
