// Stand-in for undo.TextEdit, Compose foundation's TextUndoOperation (internal to Compose) under a
// short name: text replaced at an index, the selections before and after, when it happened and
// whether it may merge with the next edit; its type follows from the texts.
package undo

class TextEdit(
  val index: Int,
  val preText: String,
  val postText: String,
  val preSelection: Long,
  val postSelection: Long,
  val timeInMillis: Long,
  val canMerge: Boolean,
  mask: Int,
) {
  val editType: TextEditType =
    when {
      preText.isEmpty() && postText.isNotEmpty() -> TextEditType.Insert
      preText.isNotEmpty() && postText.isEmpty() -> TextEditType.Delete
      else -> TextEditType.Replace
    }

  /** Which side of the cursor a deletion removed, from the selections before and after. */
  fun deletionType(): TextDeleteType {
    if (editType != TextEditType.Delete) return TextDeleteType.NotByUser
    val preStart = (preSelection shr 32).toInt()
    val preEnd = preSelection.toInt()
    val postStart = (postSelection shr 32).toInt()
    // Unlike Compose, the selection after is not checked for being collapsed or at the edit index.
    if (preStart != preEnd) return TextDeleteType.Inner
    return if (postStart < preStart) TextDeleteType.Start else TextDeleteType.End
  }
}
