// Stand-in for Compose runtime's PausedComposition (newer than the Compose 1.7 of this build) under
// a short package: a composition that runs in steps until complete.
package subcompose

import com.ixrevan.sns.core.widget.applicantData.e_2

interface PausedComposition {
  fun isComplete(): Boolean

  fun resume(shouldPause: e_2): Boolean
}
