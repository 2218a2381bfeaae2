/*
 * Adapts the core base screen to subclasses that give their layout through getLayoutResId, and
 * hands out one sign-up repository per screen.
 */
package common.app.ui.base

import common.app.data.Repository

/** The registration version's base screen: its layout is [getLayoutResId]. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    private val authRepository by lazy { Repository() }

    abstract fun getLayoutResId(): Int

    override fun getLayoutId(): Int = getLayoutResId()

    fun getRepository(): Repository = authRepository
}
