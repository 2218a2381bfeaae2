// Stand-in for the shrunk file class g_2 of Compose runtime: i(value) is mutableStateOf(value), as a
// state that the first commit's callers read through runtime.SnapshotStateValue.
package androidx.compose.runtime

import runtime.SnapshotStateValue

object g_2 {
  @JvmStatic
  fun i(value: Any?): SnapshotStateValue = SnapshotStateValue(value)
}
