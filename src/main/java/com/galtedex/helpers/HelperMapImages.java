/*
 * Keeps one process-wide map from a currency key to an image string. Either addOrUpdateImage
 * overload fills it and getImageByCurrency reads it. Because the map is static, every caller
 * shares it, and a later put for the same key replaces the earlier value.
 */
package com.galtedex.helpers;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class HelperMapImages {

    private static final Map<String, String> mapImages = new LinkedHashMap<>();
    public static final HelperMapImages INSTANCE = new HelperMapImages();

    private HelperMapImages() {
    }

    public final void addOrUpdateImage(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        mapImages.put(key, value);
    }

    public final void addOrUpdateImage(Map<String, String> map) {
        if (map == null) {
            return;
        }
        mapImages.putAll(map);
    }

    public static String getImageByCurrency(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null for a key that was never added.
        return mapImages.get(key);
    }
}
