// Stand-in for undo.EditHistory, Compose foundation's UndoManager (internal to Compose) under a
// short name: the undo and redo stacks and how many entries they may hold together.
package undo

class EditHistory(val capacity: Int = 100) {
  val undoStack: MutableList<TextEdit> = ArrayList()
  val redoStack: MutableList<TextEdit> = ArrayList()
}
