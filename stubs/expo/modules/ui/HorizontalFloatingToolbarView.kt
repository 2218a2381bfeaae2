// Stand-in for @expo/ui's expo.modules.ui.HorizontalFloatingToolbarView.kt (npm package, built by Gradle only): a
// press of the toolbar's floating action button sends the event of the slot view that fills it
// (lambda ComponentSupplier 1).
package expo.modules.ui

fun horizontalFloatingToolbarSlot(slot: SlotView): Any {
  slot.onSlotEvent(emptyMap())
  return Unit
}
