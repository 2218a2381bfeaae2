// Stand-in for subcompose.PausablePrecomposition, Compose UI's PausedPrecomposition (newer than the
// Compose 1.7 of this build) under a short name: a precomposition resumed until complete, then
// applied, or cancelled.
package subcompose

import com.ixrevan.sns.core.widget.applicantData.e_2

interface PausablePrecomposition {
  fun isComplete(): Boolean

  fun resume(shouldPause: e_2): Boolean

  fun apply(): PrecomposedHandle

  fun cancel()
}
