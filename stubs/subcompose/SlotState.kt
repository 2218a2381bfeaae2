// Stand-in for subcompose.SlotState, Compose UI's SubcomposeLayout NodeState under a short name:
// the paused composition of a slot, if one is pending.
package subcompose

class SlotState(@JvmField var pausedComposition: PausedComposition? = null)
