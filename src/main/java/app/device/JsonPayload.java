/*
 * Keeps a name, a callback and a value prepared for JSON, converting the value once in the
 * constructor.
 */
package app.device;

import app.callback.OpenHelperCallback;

import org.json.JSONObject;

/**
 * Именованное значение, обёрнутое для JSON; null становится {@link JSONObject#NULL}.
 */
public class JsonPayload {

    public final String name;
    public final Object payload;
    public final OpenHelperCallback callback;

    public JsonPayload(String name, Object src,
                       OpenHelperCallback callback) {
        this.name = name;
        this.callback = callback;

        // JSONObject.wrap also returns null for objects it cannot convert, and those end up as
        // JSONObject.NULL too.
        Object wrapped = JSONObject.wrap(src);
        this.payload = wrapped == null ? JSONObject.NULL : wrapped;
    }
}
