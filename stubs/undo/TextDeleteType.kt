// Stand-in for Compose foundation's TextDeleteType (internal to Compose) under a short package.
package undo

enum class TextDeleteType {
  Start,
  End,
  Inner,
  NotByUser,
}
