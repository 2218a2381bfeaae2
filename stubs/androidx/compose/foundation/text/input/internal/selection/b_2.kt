// Stand-in for the shrunk b_2 of Compose foundation's text field selection state
// (TextFieldSelectionState, internal to Compose): c is the field's text, d its selection with the
// state q of the input type that last moved it, e whether the start handle is meant, f whether
// the cursor handle shows, and g the state holding the text layout.
package androidx.compose.foundation.text.input.internal.selection


class b_2(
  @JvmField val c: CharSequence,
  @JvmField val d: Selection,
  @JvmField val e: Boolean,
  @JvmField var f: Boolean,
  @JvmField val g: Any?,
) {
  class Selection(override val start: Int, override val endInclusive: Int, @JvmField val q: Any?) :
    ClosedRange<Int>
}
