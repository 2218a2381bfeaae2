/*
 * The base's getLayoutId just returns getLayoutResId, so subclasses give their layout only there.
 */
package app.shared.ui.base

/** The reset-password version's base screen: its layout is [getLayoutResId]; it hears the network. */
abstract class BaseActivity : com.app.ui.base.BaseActivity() {

    abstract fun getLayoutResId(): Int

    override fun getLayoutId(): Int = getLayoutResId()
}
