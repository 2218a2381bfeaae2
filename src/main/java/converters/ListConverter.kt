/*
 * Converts lists of strings to and from JSON text, with one Gson instance per converter.
 */
package converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room type converter for the string lists of settings_user: a list is stored as its JSON array.
 */
class ListConverter {
    private val gson = Gson()
    /**
     * The TypeToken keeps the element type that erasure would otherwise lose when parsing.
     */
    private val listType = object : TypeToken<List<String>>() {}.type

    /**
     * A null list converts to null.
     */
    fun fromList(list: List<String>?): String? = list?.let { gson.toJson(it) }

    /** A NULL or empty column reads as an empty list. */
    fun toList(value: String?): List<String> =
        if (value.isNullOrEmpty()) emptyList() else gson.fromJson(value, listType)
}
