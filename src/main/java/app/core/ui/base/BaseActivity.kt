/*
 * Bridges two naming schemes onto the core base. getLayoutId asks c1, which defaults to
 * getLayoutResId. initViews calls b1, then setUpContent, then setUpViews. Overriding any link in
 * either chain replaces everything after it.
 */
package app.core.ui.base

/**
 * The base screen of the versions whose screens name their layout [c1] or [getLayoutResId] and
 * wire their views in [b1] or [setUpContent]; the rest is [core.app.ui.base.BaseActivity].
 */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    /**
     * Returns 0 unless a screen overrides it or c1.
     */
    open fun getLayoutResId(): Int = 0

    open fun c1(): Int = getLayoutResId()

    /** By default the screen wires its views in [setUpViews], as the base of the other versions names it. */
    open fun setUpContent() = setUpViews()

    open fun b1() = setUpContent()

    override fun getLayoutId(): Int = c1()

    override fun initViews() = b1()

    /** Hides the soft keyboard of the focused view, if any. */
    fun hideKeyboard() {
        currentFocus?.let { hideKeyboard(it) }
    }

    /** Before a request: the keyboard goes away, so it does not cover the progress shown. */
    open fun beforeLoading() {
        currentFocus?.let { hideKeyboard(it) }
    }
}
