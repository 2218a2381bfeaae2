/*
 * Supplies saved-state bundles in one of two modes fixed by the constructor: mode 1 registers
 * itself with a registry at construction and saves the collected class names under
 * classes_to_restore, while mode 0 wraps an activity, is not registered here, and saves an empty
 * bundle.
 */
package app.core2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider
import androidx.savedstate.SavedStateRegistry as StateRegistry

class SavedStateRestarter : StateProvider {
    val mode: Int
    val target: Any

    constructor(registry: StateRegistry) {
        mode = 1
        target = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        when (mode) {
            0 -> {
                // Activity-backed provider saves an empty bundle.
                val bundle = Bundle()
                (target as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                val bundle = bundleOf()
                // toList copies the set, so later additions don't alter the saved list; the
                // ArrayList check avoids a second copy.
                val classes = (target as LinkedHashSet<String>).toList()
                bundle.putStringArrayList(
                    "classes_to_restore",
                    classes as? ArrayList<String> ?: ArrayList(classes),
                )
                return bundle
            }
        }
    }

    constructor(activity: AppCompatActivity) {
        mode = 0
        target = activity
    }
}
