// Stand-in for Compose foundation's TextEditType (internal to Compose) under a short package.
package undo

enum class TextEditType {
  Insert,
  Delete,
  Replace,
}
