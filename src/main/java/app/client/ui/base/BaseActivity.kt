package app.client.ui.base

/** The base of the exchange screen: [core.app.ui.base.BaseActivity] under this version's name. */
abstract class BaseActivity : core.app.ui.base.BaseActivity()
