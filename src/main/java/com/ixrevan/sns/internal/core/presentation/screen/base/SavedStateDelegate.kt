/*
 * Backs a read-write property with a SavedStateHandle entry, so the value survives recreation of
 * the screen.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the saved state under [key], [default] until it is first set. */
class SavedStateDelegate<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    private val defaultValue: T,
) : ReadWriteProperty<Any?, T> {
    init {
        // Writing the default at once stores the first value even if the property is never set.
        if (!savedStateHandle.contains(key)) savedStateHandle[key] = defaultValue
    }

    /**
     * A stored null is returned as null. The cast is unchecked, so a value of another type under
     * key fails only where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        if (savedStateHandle.contains(key)) savedStateHandle.get<Any?>(key) as T else defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        savedStateHandle[key] = value
    }
}
