// Stand-in for TextFieldSelectionState.InputType of Compose foundation (internal to Compose): the
// kind of input that last moved a text field's selection.
package androidx.compose.foundation.text.input.internal.selection

enum class InputType {
  None,
  Touch,
  Mouse,
}
