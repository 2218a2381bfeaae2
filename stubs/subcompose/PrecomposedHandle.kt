// Stand-in for subcompose.PrecomposedHandle, Compose UI's SubcomposeLayoutState.PrecomposedSlotHandle
// under a short name.
package subcompose

interface PrecomposedHandle {
  fun dispose()
}
