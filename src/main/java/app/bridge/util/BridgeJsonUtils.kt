/*
 * Deep-merges JSONObjects into a new copy and converts React Native ReadableArrays into typed
 * lists, checking every element with require so malformed input throws IllegalArgumentException.
 */
package app.bridge.util

import app.common.StringPair
import com.facebook.react.bridge.ReadableArray
import java.lang.reflect.Field
import org.json.JSONException
import org.json.JSONObject

@JvmField
var cachedClassResolved = false

@JvmField
var cachedClass: Class<*>? = null

@JvmField
var cachedSecondField: Field? = null

@JvmField
var cachedSecondFieldResolved = false

@JvmField
var cachedThirdField: Field? = null

@JvmField
var cachedThirdFieldResolved = false

@JvmField
var cachedField: Field? = null

@JvmField
var cachedFieldResolved = false

@Throws(JSONException::class)
fun JSONObject.deepMerge(newObject: JSONObject): JSONObject {
    // Copying via toString leaves the receiver unchanged, and every put goes into the copy.
    val mergedObject = JSONObject(toString())
    val keysIterator: Iterator<String> = newObject.keys()

    while (keysIterator.hasNext()) {
        val key = keysIterator.next()

        if (!has(key)) {
            mergedObject.put(key, newObject.get(key))
        } else {
            val existingValue = get(key)
            val newValue = newObject.get(key)

            // Only two nested objects merge recursively; otherwise the new value wins, so
            // {"a":{"x":1},"b":1} merged with {"a":{"y":2},"b":2} gives {"a":{"x":1,"y":2},"b":2}.
            if (existingValue is JSONObject && newValue is JSONObject) {
                mergedObject.put(key, existingValue.deepMerge(newValue))
            } else {
                mergedObject.put(key, newObject.get(key))
            }
        }
    }

    return mergedObject
}

fun ReadableArray.toPairList(): ArrayList<StringPair> {
    // Each element must be a two-item list holding a String key and a String-or-null value.
    return toArrayList().mapTo(ArrayList()) { item ->
        require(
            item is ArrayList<*> &&
                item.size == 2 &&
                item[0] is String &&
                (item[1] == null || item[1] is String)
        )

        StringPair(
            key = item[0] as String,
            value = item[1] as String?
        )
    }
}

fun ReadableArray.toStringList(): ArrayList<String> {
    val list = toArrayList()

    // Checked before the unchecked cast so that a non-string fails here, not at a later read.
    for (item in list) {
        require(item is String)
    }

    @Suppress("UNCHECKED_CAST")
    return list as ArrayList<String>
}
