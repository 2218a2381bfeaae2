package app.core.dialog

import core.app.dialogs.SelectNetworkDialog

/** A list of [choices] (title, enabled) to pick one from, [current] checked; the position goes to [onPicked]. */
class SelectionDialog(current: String?, choices: List<Pair<String, Boolean>>, onPicked: (Int) -> Unit) :
    SelectNetworkDialog(current, choices, onPicked) {
    /** The tag it is shown under. */
    @JvmField
    val tag: String = "SelectionDialog"
}
