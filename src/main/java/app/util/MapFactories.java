package app.util;

import app.text.MessageBuilder;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class MapFactories {

    /** Returns a map containing a single key-value pair. */
    public static final HashMap singletonMap(String key, Serializable value) {
        // The result is a mutable HashMap, so callers may add further entries.
        return MapsKt.hashMapOf(new Pair<>(key, value));
    }

    /** Returns a map containing three key-value pairs. */
    public static final HashMap tripleMap(
            String k1, Serializable v1, String k2, Serializable v2, String k3, Serializable v3) {
        // Pairs are inserted in argument order, so a duplicate key keeps the later value.
        return MapsKt.hashMapOf(new Pair<>(k1, v1), new Pair<>(k2, v2), new Pair<>(k3, v3));
    }

    /** Returns a two-entry bubble/captured Map */
    public static final HashMap bubbledCapturedMap(String v1,
                                                   String v2) {
        return MapsKt.hashMapOf(
                new Pair<String, String>("bubbled", v1),
                new Pair<String, String>("captured", v2));
    }

    // Returns a lens facing integer unchanged if it is 0, 1 or 2; rejects any other value.
    public static int lensFacingToCameraId(int lensFacing) {
        // The integer comes back unchanged. The branches exist to reject any other value, such as
        // 3 or -1, with an IllegalArgumentException.
        if (lensFacing == 0) {
            return 0;
        } else if (lensFacing == 1) {
            return 1;
        } else if (lensFacing == 2) {
            return 2;
        }

        throw new IllegalArgumentException(
                MessageBuilder.insertNumber(lensFacing, "The given lens facing integer: ", " can not be recognized."));
    }
}
