/*
 * Shows a long toast on the main screen; it must run on a thread with a Looper, normally the UI
 * thread.
 */
package app.ui.main

import android.widget.Toast
import com.galtedex.android.R
import com.galtedex.ui.main.MainActivity

/** On an emulator: the main screen says so. */
class UiThreadRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        Toast.makeText(activity, R.string.main_running_on_emulator, Toast.LENGTH_LONG).show()
    }
}
