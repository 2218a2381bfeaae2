package com.galtedex.helpers;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

import y2.s.c.Intrinsics;

@Keep
public final class HelperMapImages {

    /**
     * Shared by all callers through INSTANCE. LinkedHashMap keeps first-insertion order;
     * re-putting an existing key replaces its value without moving it.
     */
    private static final Map<String, String> mapImages = new LinkedHashMap<>();
    public static final HelperMapImages INSTANCE = new HelperMapImages();

    private HelperMapImages() {
    }

    public final void addOrUpdateImage(String key, String value) {
        Intrinsics.g(key, "key");
        Intrinsics.g(value, "value");
        mapImages.put(key, value);
    }

    public final void addOrUpdateImage(Map<String, String> map) {
        // A null map is ignored. On duplicate keys the incoming values win.
        if (map == null) {
            return;
        }
        mapImages.putAll(map);
    }

    public final String getImageByCurrency(String key) {
        Intrinsics.g(key, "key");
        return mapImages.get(key);
    }
}
