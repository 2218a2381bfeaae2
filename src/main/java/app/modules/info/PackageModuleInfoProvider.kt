/*
 * Builds the set of native module descriptors that one React Native package exposes, chosen by an
 * integer variant. The variant is fixed at construction. Each call to getReactModuleInfos switches
 * on it and returns a fresh map keyed by module name. Variants 0, 1, 9 and 12 yield no modules,
 * and any number outside 0 to 20, negatives included, falls through to a single NitroModules
 * entry.
 */
package app.modules.info

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.swmansion.gesturehandler.react.RNGestureHandlerModule

import org.solvinix.SolviNixModule

class PackageModuleInfoProvider(variant: Int) : ReactModuleInfoProvider {
    /**
     * This is read on every getReactModuleInfos call and, being a val, never changes after
     * construction.
     */
    val variant = variant;

    /**
     * In each ReactModuleInfo the third and fourth arguments are the override-existing and
     * eager-init flags, and the last marks the module as a TurboModule.
     */
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> {
        when (variant) {
// This map is empty but mutable, whereas variant 9 returns a read-only empty map.
0 -> return HashMap<String, ReactModuleInfo>()
1 -> return HashMap<String, ReactModuleInfo>()
2 -> return HashMap<String, ReactModuleInfo>().apply { put("RNWalletConnectModule", ReactModuleInfo("RNWalletConnectModule", "RNWalletConnectModule", false, false, true, false)); put("RNWalletConnectPay", ReactModuleInfo("RNWalletConnectPay", "RNWalletConnectPay", false, false, true, false)) }
3 -> return HashMap<String, ReactModuleInfo>().apply { put("RNBootSplash", ReactModuleInfo("RNBootSplash", "RNBootSplash", false, false, true, false)) }
4 -> return HashMap<String, ReactModuleInfo>().apply { put("RNShake", ReactModuleInfo("RNShake", "RNShake", false, false, true, false)) }
// Like variant 7, this sets needsEagerInit, so the module is created at startup rather than on
// first use; mapOf makes the result read-only.
5 -> return mapOf("RNEdgeToEdge" to ReactModuleInfo(("RNEdgeToEdge"), ("RNEdgeToEdge"), (false), (true), false, (true)))
// The name stays "RNSolviNix" while the class name comes from the class itself.
6 -> return HashMap<String, ReactModuleInfo>().apply { put("RNSolviNix", ReactModuleInfo("RNSolviNix", SolviNixModule::class.java.getName(), false, false, false, true)) }
7 -> return HashMap<String, ReactModuleInfo>().apply { put("RNLocalize", ReactModuleInfo("RNLocalize", "RNLocalize", false, true, false, true)) }
// The override and eager-init flags and the module name are read at runtime from the @ReactModule
// annotation on the class. If that annotation is absent, getAnnotation yields null and the cast
// throws. The map key stays fixed even if the annotated name differs.
8 -> return ((RNGestureHandlerModule::class.java.getAnnotation(ReactModule::class.java)) as ReactModule).let { mutableMapOf("RNGestureHandlerModule" to ReactModuleInfo((it.name), RNGestureHandlerModule::class.java.getName(), (it.canOverrideExistingModule), (it.needsEagerInit), false, (true))) }
// This is read-only, unlike the empty HashMaps of variants 0, 1 and 12.
9 -> return emptyMap()
10 -> return HashMap<String, ReactModuleInfo>().apply { put("RNSModule", ReactModuleInfo("RNSModule", "RNSModule", false, false, true, false)) }
11 -> return HashMap<String, ReactModuleInfo>().apply { put("RNShare", ReactModuleInfo("RNShare", "RNShare", false, false, true, false)) }
12 -> return HashMap<String, ReactModuleInfo>()
13 -> return HashMap<String, ReactModuleInfo>().apply { put("RNHapticFeedback", ReactModuleInfo("RNHapticFeedback", "RNHapticFeedback", false, false, true, false)) }
14 -> return HashMap<String, ReactModuleInfo>().apply { put("CookieManager", ReactModuleInfo("CookieManager", "CookieManager", false, false, false, true)) }
15 -> return HashMap<String, ReactModuleInfo>().apply { put("RNSentry", ReactModuleInfo("RNSentry", "RNSentry", false, false, true, false)); put("RNSentryReplayMask", ReactModuleInfo("RNSentryReplayMask", "RNSentryReplayMask", false, false, true, false)); put("RNSentryReplayUnmask", ReactModuleInfo("RNSentryReplayUnmask", "RNSentryReplayUnmask", false, false, true, false)) }
16 -> return HashMap<String, ReactModuleInfo>().apply { put("RNCNetInfo", ReactModuleInfo("RNCNetInfo", "RNCNetInfo", false, false, true, false)) }
17 -> return HashMap<String, ReactModuleInfo>().apply { put("RNCWebViewModule", ReactModuleInfo("RNCWebViewModule", "RNCWebViewModule", false, false, true, false)) }
18 -> return HashMap<String, ReactModuleInfo>().apply { put("RNGoogleSignin", ReactModuleInfo("RNGoogleSignin", "RNGoogleSignin", false, false, true, false)) }
// Only StatusBarManager sets canOverrideExistingModule, so it may replace a module already
// registered under that name.
19 -> return HashMap<String, ReactModuleInfo>().apply { put("KeyboardController", ReactModuleInfo("KeyboardController", "KeyboardController", false, false, false, true)); put("StatusBarManager", ReactModuleInfo("StatusBarManager", "StatusBarManager", true, false, false, true)) }
// This variant registers three modules at once, each marked as a TurboModule.
20 -> return HashMap<String, ReactModuleInfo>().apply { put("MakePaymentModule", ReactModuleInfo("MakePaymentModule", "MakePaymentModule", false, false, false, true)); put("GooglePayButtonConstantsModule", ReactModuleInfo("GooglePayButtonConstantsModule", "GooglePayButtonConstantsModule", false, false, false, true)); put("GooglePayButtonComponent", ReactModuleInfo("GooglePayButtonComponent", "GooglePayButtonComponent", false, false, false, true)) }
else ->  return HashMap<String, ReactModuleInfo>().apply { put("NitroModules", ReactModuleInfo("NitroModules", "NitroModules", false, false, false, true)) }
}
}
}
