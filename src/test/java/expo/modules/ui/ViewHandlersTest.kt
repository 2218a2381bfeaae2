/*
 * Invokes each of the Compose handlers that the views build and checks that each one runs its view
 * callback once, and that every chip press sends an empty-map payload.
 */
package expo.modules.ui

import org.junit.Assert.assertEquals
import org.junit.Test

/** The chip, dialog, pull-to-refresh and surface handlers that the views hand to Compose. */
class ViewHandlersTest {
  @Test
  fun eachChipKindSendsOnePressEvent() {
    val events = ArrayList<Any?>()
    for (kind in 0..3) ChipSupplier(kind, { payload: Any? -> events.add(payload) }).invoke()
    assertEquals(List(4) { emptyMap<String, Any>() }, events)
  }

  @Test
  fun everyDialogRefreshAndSurfaceHandlerRunsTheViewCallbackOnce() {
    var calls = 0
    // Indexes 0 through 8 cover nine handlers, so a single missing or doubled call would change
    // the total of 9.
    for (index in 0..8) ViewSupplier(index) { calls++ }.invoke()
    assertEquals(9, calls)
  }
}
