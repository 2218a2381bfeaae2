// Stand-in for BasicStorage of the Zendesk storage SDK (not in the first commit): a(editor) is the
// lambda that clears its shared preferences.
package zendesk.storage.android.internal

import android.content.SharedPreferences

class BasicStorage {
  companion object {
    @JvmStatic
    fun a(editor: SharedPreferences.Editor): SharedPreferences.Editor = editor.clear()
  }
}
