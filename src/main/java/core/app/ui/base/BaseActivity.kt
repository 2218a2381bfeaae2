package core.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the old app's screens: sets the screen's layout, then lets it wire its views. A dialog
 * screen ([isDialog]) closes when touched outside of it.
 */
abstract class BaseActivity : AppCompatActivity() {

    var isDialog: Boolean = false

    abstract fun layout(): Int

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout())
        if (isDialog) {
            setFinishOnTouchOutside(false)
        }
        setupViews()
    }
}
