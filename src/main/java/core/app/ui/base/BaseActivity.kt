package core.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the old app's screens: sets the screen's layout, then lets it wire its views. Screens
 * name these either [layout]/[setupViews] or [getLayoutId]/[initViews]. A dialog screen
 * ([isDialog]) does not close when touched outside of it.
 */
abstract class BaseActivity : AppCompatActivity() {

    var isDialog: Boolean = false

    open fun getLayoutId(): Int = 0

    open fun layout(): Int = getLayoutId()

    open fun initViews() {}

    open fun setupViews() = initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout())
        if (isDialog) {
            setFinishOnTouchOutside(false)
        }
        setupViews()
    }
}
