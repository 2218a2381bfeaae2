// Stand-in for Anko's Intents.kt (org.jetbrains.anko:anko-commons, not served): Context.intentFor.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** An intent for the screen [T] with [params] as its extras. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
