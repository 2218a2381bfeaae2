package app.client.ui.base

/** The base of the exchange screen: [core.app.ui.base.BaseActivity] under this version's name. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {
    /**
     * Set by a screen that configures a home-screen widget (part widget: the older
     * `com.galtedex.ui.widget.StockWidgetOrderActivity`), which the launcher opens on its own.
     */
    @JvmField
    var configurationMode: Boolean = false
}
