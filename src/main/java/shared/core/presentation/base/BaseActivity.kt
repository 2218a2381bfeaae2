package shared.core.presentation.base

/** The base of the order details screen: [core.app.ui.base.BaseActivity] under this version's name. */
abstract class BaseActivity : core.app.ui.base.BaseActivity()
