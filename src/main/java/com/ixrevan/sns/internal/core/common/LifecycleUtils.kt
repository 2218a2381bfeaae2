/*
 * Lifecycle-aware helpers: one collects a flow only while its owner is started, and one reads an
 * untyped parcelable with the context's class loader and keeps it only if it is of the given
 * class.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of the flow to [block] while [owner] is started. */
fun <T> Flow<T>.observe(owner: LifecycleOwner, block: (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        // repeatOnLifecycle cancels the collection on stop and restarts it on the next start, so
        // block never runs while the owner is stopped.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { block(it) } }
    }

/** The parcelable under [key] if it is of [clazz] (the class loader of [context] reads it). */
fun Bundle.getParcelable(key: String, clazz: Class<*>, context: Context): Parcelable? {
    // Set before reading, so the bundle can unmarshal the SDK's own parcelable classes.
    classLoader = context.classLoader
    @Suppress("DEPRECATION")
    return (getParcelable<Parcelable>(key))?.takeIf { clazz.isInstance(it) }
}
