/*
 * One React Native package class stands in for several bundled native libraries, and the integer
 * variant picks which one. The same variant drives all three overrides. createViewManagers
 * supplies view managers, getModule builds a native module from a requested name, and
 * getReactModuleInfoProvider returns the module-info source for that library. Their branches must
 * stay aligned, so that a variant's info provider describes the same modules that getModule can
 * build.
 */
package app.reactnative.modules

import com.facebook.react.BaseReactPackage as ListenerHolder

import com.facebook.react.module.model.ReactModuleInfoProvider as ModuleInfoSource
import app.modules.info.PackageModuleInfoProvider as PackageModuleInfoSource

import cl.json.RNShare

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.mkuczera.RNReactNativeHapticFeedbackModule
import com.reactnativecommunity.netinfo.NetInfoModule
import com.reactnativecommunity.webview.RNCWebViewManager
import com.reactnativecommunity.webview.RNCWebViewModule
import com.reactnativegooglesignin.RNGoogleSigninButtonViewManager
import com.reactnativegooglesignin.RNGoogleSigninModule
import com.shake.ShakeModule
import com.walletconnect.reactnativemodule.RNWalletConnectModuleModule
import com.walletconnect.reactnativemodule.RNWalletConnectPayModule
import com.zoontek.rnbootsplash.RNBootSplashModule
import com.zoontek.rnlocalize.RNLocalizeModule

import io.sentry.react.RNSentryModule
import io.sentry.react.RNSentryOnDrawReporterManager
import io.sentry.react.replay.RNSentryReplayMaskManager
import io.sentry.react.replay.RNSentryReplayUnmaskManager

import java.util.Arrays
import java.util.Collections

// The variant selects which bundled native package this instance stands for.
class GooglePayProvisioningTokenInfoFactory(@JvmField val variant: Int) : ListenerHolder() {
    /**
     * Only variants 6, 8 and 9 return their own view managers. Every other value, including any
     * number outside 0–9, falls back to the base class. The variant 6 list is read-only, so a
     * caller that tries to add to it gets an exception.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = when (variant) {
        6 -> Collections.unmodifiableList(
            arrayListOf<ViewManager<*, *>>(
                RNSentryOnDrawReporterManager(reactContext),
                RNSentryReplayMaskManager(),
                RNSentryReplayUnmaskManager()))
        8 -> arrayListOf<ViewManager<*, *>>(RNCWebViewManager())
        // Arrays.asList gives a fixed-size list, so adding to or removing from it throws, unlike
        // the mutable list from variant 8.
        9 -> Arrays.asList<ViewManager<*, *>>(RNGoogleSigninButtonViewManager())
        else -> super.createViewManagers(reactContext)
    }

    /**
     * Each branch matches only its own exact names and returns null for any other name. Any
     * variant not in 0–8 falls to Google sign-in: variant 9 or -1 asked for "RNGoogleSignin"
     * builds RNGoogleSigninModule.
     */
    override final fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = when (variant) {
        0 -> when (name) {
            "RNWalletConnectModule" -> RNWalletConnectModuleModule(reactContext)
            "RNWalletConnectPay" -> RNWalletConnectPayModule(reactContext)
            else -> null
        }
        1 -> if (name == "RNBootSplash") RNBootSplashModule(reactContext) else null
        2 -> if (name == "RNShake") ShakeModule(reactContext) else null
        3 -> if (name == "RNLocalize") RNLocalizeModule(reactContext) else null
        4 -> if (name == "RNShare") RNShare(reactContext) else null
        5 -> if (name == "RNHapticFeedback") RNReactNativeHapticFeedbackModule(reactContext) else null
        // The two replay names return new mask and unmask manager objects on each call. These are
        // separate from the ones createViewManagers builds.
        6 -> when (name) {
            "RNSentry" -> RNSentryModule(reactContext)
            "RNSentryReplayMask" -> RNSentryReplayMaskManager()
            "RNSentryReplayUnmask" -> RNSentryReplayUnmaskManager()
            else -> null
        }
        7 -> if (name == "RNCNetInfo") NetInfoModule(reactContext) else null
        8 -> if (name == "RNCWebViewModule") RNCWebViewModule(reactContext) else null
        else -> if (name == "RNGoogleSignin") RNGoogleSigninModule(reactContext) else null
    }

    /**
     * Each variant passes a fixed index to PackageModuleInfoSource; variant 4, which serves
     * RNShare, passes 11. Every value outside 0–8 gets 18, pairing with getModule's else branch.
     */
    override final fun getReactModuleInfoProvider(): ModuleInfoSource = when (variant) {
        0 -> PackageModuleInfoSource(2)
        1 -> PackageModuleInfoSource(3)
        2 -> PackageModuleInfoSource(4)
        3 -> PackageModuleInfoSource(7)
        4 -> PackageModuleInfoSource(11)
        5 -> PackageModuleInfoSource(13)
        6 -> PackageModuleInfoSource(15)
        7 -> PackageModuleInfoSource(16)
        8 -> PackageModuleInfoSource(17)
        else -> PackageModuleInfoSource(18)
    }
}
