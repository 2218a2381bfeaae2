/*
 * A Gson TypeAdapterFactory that handles only AdvancedCurrencyData and returns null for every
 * other type, so Gson falls back to its other adapters. Both directions go through Gson's
 * JsonElement adapter. read parses the raw tree and normalises it, while write builds a tree whose
 * type is always an array.
 */
package com.galtedex.api.adapter

import com.galtedex.models.market.AdvancedCurrencyData
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads a currency's extra data. The server sends "type" either as one string or as a list of
 * strings; both become a list. A missing name or type becomes "" or an empty list.
 */
class AdvancedCurrencyTypeAdapter : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != AdvancedCurrencyData::class.java) return null
        val elements = gson.getAdapter(JsonElement::class.java)
        val adapter = object : TypeAdapter<AdvancedCurrencyData>() {
            override fun write(out: JsonWriter, value: AdvancedCurrencyData?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                val obj = JsonObject()
                obj.addProperty("name", value.name)
                obj.add("type", JsonArray().apply { value.type.forEach { add(it) } })
                elements.write(out, obj)
            }

            override fun read(reader: JsonReader): AdvancedCurrencyData? {
                val element = elements.read(reader)
                // A JSON null or a non-object value gives null instead of an exception.
                if (element == null || !element.isJsonObject) return null
                val obj = element.asJsonObject
                // A name that is not a primitive, such as a nested object, counts as missing and
                // becomes "".
                val name = obj.get("name")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                val typeElement = obj.get("type")
                // A single string or number becomes a one-element list; an object given as type
                // makes asString throw UnsupportedOperationException.
                val types = when {
                    typeElement == null || typeElement.isJsonNull -> emptyList()
                    // Non-primitive entries are skipped: ["coin", {}, "token"] gives [coin,
                    // token].
                    typeElement.isJsonArray -> typeElement.asJsonArray.filter { it.isJsonPrimitive }.map { it.asString }
                    else -> listOf(typeElement.asString)
                }
                return AdvancedCurrencyData(name, types)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return adapter as TypeAdapter<T>
    }
}
