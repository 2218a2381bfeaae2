/*
 * Holds a table that maps the ordinal of each ClassKind constant to a fixed case number from 1 to
 * 6. It is built once when the class loads, so code can branch on a ClassKind through a switch
 * over plain ints.
 */
package app.renderer;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

public abstract class ClassKindSwitchMap {

    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind;

    static {
        // The array is sized by the number of enum constants at run time, so any kind not listed
        // below keeps the value 0, which matches no case.
        int[] iArr = new int[ClassKind.values().length];
        // If the running ClassKind lacks this constant, the NoSuchFieldError is swallowed, so the
        // remaining entries still get filled and class initialization does not fail.
        try {
            iArr[ClassKind.CLASS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ClassKind.INTERFACE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ClassKind.ENUM_CLASS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ClassKind.OBJECT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ClassKind.ENUM_ENTRY.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind = iArr;
    }
}
