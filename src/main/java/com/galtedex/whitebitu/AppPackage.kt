/*
 * React Native asks this package for its modules and view managers, and each call builds new
 * instances, all over the ReactApplicationContext passed in. What JavaScript sees of each one
 * comes from its class, not from this list: a module's name and methods, or a view's name and
 * props.
 */
package com.galtedex.whitebitu

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.galtedex.whitebitu.clearCache.ClearCacheModule
import com.galtedex.whitebitu.passkeyAuth.PasskeyModule
import com.galtedex.whitebitu.risk.RiskHelperModule
import com.galtedex.whitebitu.utils.checkupdate.CheckUpdateModule
import com.galtedex.whitebitu.utils.cookie.CookieModule
import com.galtedex.whitebitu.utils.googlePay.GooglePayModule
import com.galtedex.whitebitu.utils.googlePay.GooglePayProvisioningModule
import com.galtedex.whitebitu.utils.screenCapture.ScreenshotModule
import com.galtedex.whitebitu.utils.security.SecurityModule
import com.galtedex.whitebitu.utils.widget.WidgetModule
import com.galtedex.whitebitu.view.googlePay.GooglePayButtonManager
import com.galtedex.whitebitu.view.nestedScroll.WBNestedScrollManager

/**
 * The app's own native modules and views, which JavaScript reaches by their names (ClearCache,
 * RiskHelperModule, CheckUpdateModule, CookieModule, GooglePayModule,
 * WBGooglePayProvisioningModule, ScreenshotModule, SecurityModule,
 * WidgetModule; GooglePayButton, WBNestedScroll). UpdateModule comes with UpdatePackage.
 */
class AppPackage : ReactPackage {
    /**
     * Every entry gets the same context, through which a module can later reach the app and the
     * current activity.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        ClearCacheModule(reactContext),
        PasskeyModule(reactContext),
        RiskHelperModule(reactContext),
        CheckUpdateModule(reactContext),
        CookieModule(reactContext),
        GooglePayModule(reactContext),
        GooglePayProvisioningModule(reactContext),
        ScreenshotModule(reactContext),
        SecurityModule(reactContext),
        WidgetModule(reactContext),
    )

    /**
     * Managers are built the same way; each one creates and updates its native views when
     * JavaScript renders the view it names.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        GooglePayButtonManager(reactContext),
        WBNestedScrollManager(reactContext),
    )
}
