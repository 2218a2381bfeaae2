/*
 * A null-aware JSON read exposed to Java as a static method; a null key also gives null.
 */
package app.util

import org.json.JSONObject

object JsonHelpers {
    /**
     * The string under key, or null when the key is absent or holds JSON null (optString would
     * give "" or "null" instead).
     */
    @JvmStatic
    fun optStringOrNull(key: String?, json: JSONObject): String? =
        if (key == null || !json.has(key) || json.isNull(key)) null else json.optString(key)
}
