// Stand-in for content.ContentHolder, a shrunk Compose holder (outside library, short name) whose
// current content is read through a State.
package content

import androidx.compose.runtime.State

interface ContentHolder {
  fun currentContent(): State<Any?>
}
