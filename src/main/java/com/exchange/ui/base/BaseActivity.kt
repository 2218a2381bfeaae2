/*
 * Routes the base screen's initViews hook to showTransaction, which subclasses override to fill
 * their views; analytics exposes the base's tracker under a Java name.
 */
package com.exchange.ui.base

import app.core.analytics.tracking.Analytics

/** The base of this version's transaction screen: the old screens' base, whose views are filled by [showTransaction]. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {
    open fun showTransaction() {}

    override fun initViews() = showTransaction()

    @get:JvmName("transactionAnalytics")
    val analytics: Analytics get() = getAnalytics()
}
