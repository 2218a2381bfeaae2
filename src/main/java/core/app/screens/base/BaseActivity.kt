/*
 * Lets subclasses give their layout by overriding layoutResId, which defaults to 0.
 */
package core.app.screens.base

/** Base of the screens of the version that names its layout [layoutResId]. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    open val layoutResId: Int = 0

    override fun getLayoutId(): Int = layoutResId
}
