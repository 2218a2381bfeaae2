// Stand-in for runtime.SnapshotStateValue, Compose runtime's SnapshotMutableState under a short name,
// over Compose's own mutable state.
package runtime

import androidx.compose.runtime.mutableStateOf

class SnapshotStateValue(initial: Any?) : StateValue {
  private val state = mutableStateOf(initial)

  override var value: Any?
    get() = state.value
    set(v) {
      state.value = v
    }
}
