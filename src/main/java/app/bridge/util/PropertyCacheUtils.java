/*
 * Two helpers: one builds a SoftLazyValue after rejecting a null initializer, and one reads an
 * offset from an item in an ItemLayout.
 */
package app.bridge.util;

import elements.Element;
import items.Item;
import items.ItemLayout;
import kotlin.jvm.functions.Function0;
import properties.SoftLazyValue;

public abstract class PropertyCacheUtils {

    public static SoftLazyValue createLazySoftProperty(Element element, Function0 function0) {
        // Rejects null eagerly, so no SoftLazyValue ever holds a null initializer.
        if (function0 == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null");
        }
        return new SoftLazyValue(element, function0);
    }

    public static final int selectOffset(boolean z, ItemLayout layout, int i) {
        // True picks primaryOffset and false picks secondaryOffset; an out-of-range index fails in
        // the list lookup.
        return z ? ((Item) layout.items.get(i)).primaryOffset : ((Item) layout.items.get(i)).secondaryOffset;
    }
}
