// Stand-in for material3's shrunk V_2, the state of a focusable field: o holds whether it is
// focused, and b is the callback that asks for focus.
package androidx.compose.material3

class V_2(@JvmField val o: Any?, @JvmField var b: (() -> Unit)? = null)
