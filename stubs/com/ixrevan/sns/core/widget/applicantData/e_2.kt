// Stand-in for Compose runtime's ShouldPauseCallback (newer than the Compose 1.7 of this build)
// under a shrunk, renamed name: asked between steps whether a paused composition should pause.
package com.ixrevan.sns.core.widget.applicantData

fun interface e_2 {
  fun shouldPause(): Boolean
}
