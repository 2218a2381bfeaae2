// Stand-in for snapshots.SnapshotHelpers, Compose runtime's snapshot helpers under a short name:
// the current snapshot, and reading it without recording reads (Compose keeps the observer switch
// internal, so reads here are recorded as usual).
package snapshots

import androidx.compose.runtime.snapshots.Snapshot

object SnapshotHelpers {
  class Current(val snapshot: Snapshot) {
    fun readObserver(): ((Any) -> Unit)? = null
  }

  @JvmStatic
  fun currentSnapshot(): Current? = Current(Snapshot.current)

  @JvmStatic
  fun makeCurrentNonObservable(current: Current?): Current? = current

  @JvmStatic
  fun restoreNonObservable(current: Current?, previous: Current?, observer: ((Any) -> Unit)?) {}
}
