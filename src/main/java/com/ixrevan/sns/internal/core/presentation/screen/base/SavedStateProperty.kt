/*
 * Backs a read-only property with a SavedStateHandle entry.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value read from the saved state under [key], [defaultValue] when missing. With [keepDefault]
 * the default is written at once, so a recreated screen keeps the first value.
 */
class SavedStateProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    private val defaultValue: T,
    keepDefault: Boolean,
) : ReadOnlyProperty<Any?, T> {
    init {
        if (keepDefault && !savedStateHandle.contains(key)) savedStateHandle[key] = defaultValue
    }

    /**
     * A missing entry and a stored null both yield defaultValue. Without keepDefault nothing is
     * written, so reads follow whatever other code stores under key.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = savedStateHandle.get<T>(key) ?: defaultValue
}
