/*
 * Subclasses give their layout by overriding layoutId, which getLayoutId hands to the core base;
 * showAddressSuggestions acts only when a view has focus.
 */
package shared.app.ui.base

/** Base of the screens of the version that names its layout [layoutId]. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    open fun layoutId(): Int = 0

    override fun getLayoutId(): Int = layoutId()

    /** Makes room for the address suggestions shown under an input: the keyboard goes away. */
    fun showAddressSuggestions() {
        currentFocus?.let { hideKeyboard(it) }
    }
}
