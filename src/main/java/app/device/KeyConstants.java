/*
 * Caches strings from StringKey singletons in static finals, reading each value() once when the
 * class is initialised. The seven field initialisers run first, then the static block, in textual
 * order.
 */
package app.device;

public abstract class KeyConstants {

    public static final String STRING_83 = StringKey83.INSTANCE.value();
    public static final String STRING_91 = StringKey91.INSTANCE.value();
    public static final String STRING_79 = StringKey79.INSTANCE.value();
    public static final String STRING_0 = StringKey0.INSTANCE.value();
    public static final String STRING_8 = StringKey8.INSTANCE.value();
    public static final String STRING_18 = StringKey18.INSTANCE.value();
    public static final String STRING_70 = StringKey70.INSTANCE.value();
    public static final String STRING_50;
    public static final String STRING_78;
    public static final String STRING_69;
    public static final String STRING_51;
    public static final String STRING_47;
    public static final String STRING_65;

    static {
        StringKey45.INSTANCE.value();
        StringKey64.INSTANCE.value();
        // Each blank static final must be assigned exactly once before initialisation ends, which
        // the next six lines do.
        STRING_50 = StringKey50.INSTANCE.value();
        STRING_78 = StringKey78.INSTANCE.value();
        STRING_69 = StringKey69.INSTANCE.value();
        STRING_51 = StringKey51.INSTANCE.value();
        STRING_47 = StringKey47.INSTANCE.value();
        STRING_65 = StringKey65.INSTANCE.value();
    }
}
