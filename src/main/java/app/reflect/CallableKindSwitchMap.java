/*
 * A switch lookup table for AnnotatedCallableKind: getter, setter and property map to cases 1, 2
 * and 3.
 */
package app.reflect;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotatedCallableKind;

public abstract class CallableKindSwitchMap {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$serialization$deserialization$AnnotatedCallableKind;

    static {
        // The array is sized by the enum's runtime constant count, so every ordinal indexes
        // safely, and unlisted kinds stay 0, which matches no case.
        int[] map = new int[AnnotatedCallableKind.values().length];
        // Catching NoSuchFieldError leaves the table usable when a constant is missing at runtime.
        try {
            map[AnnotatedCallableKind.PROPERTY_GETTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AnnotatedCallableKind.PROPERTY_SETTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AnnotatedCallableKind.PROPERTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$reflect$jvm$internal$impl$serialization$deserialization$AnnotatedCallableKind = map;
    }
}
