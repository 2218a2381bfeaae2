// Stand-in for Anko's extension Context.runOnUiThread (org.jetbrains.anko, not served), imported as d3.b.a.b.
package d3.b.a

import android.content.Context

/** Runs [f] with this context as receiver on the main thread. */
fun Context.b(f: Context.() -> Unit) = c.b(this, f)
