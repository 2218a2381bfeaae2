/*
 * Acts as one React Native package that stands in for several bundled native libraries, chosen by
 * the integer given at construction. The bridge asks it for module metadata through
 * getReactModuleInfoProvider, for module instances by name through getModule, and for view
 * managers through createViewManagers. Each method switches on the same immutable variant, so one
 * instance only ever answers for one library. Variant 3 also has side effects when view managers
 * are created: it loads a native library, stores a helper in a static field and registers
 * lifecycle listeners on the context. Any variant not matched explicitly, negatives included,
 * falls through to the NitroModules branch.
 */
package app.welladex

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.elmevio.GooglePayButtonComponentManager
import com.elmevio.GooglePayButtonConstantsModule
import com.elmevio.MakePaymentModule
import com.jalderix.nitro.NitroModules
import com.lorrivel.reactnativecookiemanager.CookieManagerModule
import com.reactnativekeyboardcontroller.KeyboardBackgroundViewManager
import com.reactnativekeyboardcontroller.KeyboardControllerModule
import com.reactnativekeyboardcontroller.KeyboardControllerViewManager
import com.reactnativekeyboardcontroller.KeyboardGestureAreaViewManager
import com.reactnativekeyboardcontroller.KeyboardToolbarGroupViewManager
import com.reactnativekeyboardcontroller.OverKeyboardViewManager
import com.reactnativekeyboardcontroller.StatusBarManagerCompatModule
import com.swmansion.rnscreens.ModalScreenViewManager
import com.swmansion.rnscreens.ScreenContainerViewManager
import com.swmansion.rnscreens.ScreenContentWrapperManager
import com.swmansion.rnscreens.ScreenFooterManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.ScreensModule
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetContentWrapperViewManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.host.StackHostViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager
import com.zoontek.rnedgetoedge.EdgeToEdgeModule

import io.sentry.android.core.V_2

import com.reactnativekeyboardcontroller.ClippingScrollViewDecoratorViewManager
import java.lang.ref.WeakReference
import java.util.HashMap

import screens.InsetObserverProxy
import org.solvinix.SolviNixModule
import org.linusu.RNGetRandomValuesModule
import screenlayout.ScreenLayoutMode

/**
 * One package class serving several bundled native libraries; [variant] selects which one.
 */
class TypedReactPackage(val variant: Int) : com.facebook.react.BaseReactPackage() {

    /**
     * Builds a new instance on each call. The outer when picks the library and the inner when
     * matches the name, so a name that belongs to another variant yields null. For example,
     * variant 5 with "StatusBarManager" yields a StatusBarManagerCompatModule, while variant 0
     * with the same name yields null.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = when (variant) {
        0 -> when (name) {
            "RNCSafeAreaContext" -> SafeAreaContextModule(reactContext)
            else -> null
        }
        1 -> when (name) {
            "RNEdgeToEdge" -> EdgeToEdgeModule(reactContext)
            else -> null
        }
        2 -> when (name) {
            "RNSolviNix" -> SolviNixModule(reactContext)
            else -> null
        }
        3 -> when (name) {
            "RNSModule" -> ScreensModule(reactContext)
            else -> null
        }
        4 -> when (name) {
            "CookieManager" -> CookieManagerModule(reactContext)
            else -> null
        }
        // Variant 5 is the only one here besides variant 7 that answers to more than one name.
        5 -> when (name) {
            "KeyboardController" -> KeyboardControllerModule(reactContext)
            "StatusBarManager" -> StatusBarManagerCompatModule(reactContext)
            else -> null
        }
        6 -> when (name) {
            "RNGetRandomValues" -> RNGetRandomValuesModule(reactContext)
            else -> null
        }
        // The third name returns a view manager class in place of a module. createViewManagers
        // builds its own separate instance of the same class.
        7 -> when (name) {
            "MakePaymentModule" -> MakePaymentModule(reactContext)
            "GooglePayButtonConstantsModule" -> GooglePayButtonConstantsModule(reactContext)
            "GooglePayButtonComponent" -> GooglePayButtonComponentManager(reactContext)
            else -> null
        }
        else -> when (name) {
            "NitroModules" -> NitroModules(reactContext)
            else -> null
        }
    }

    /**
     * Keys in each map mirror the names getModule accepts for the same variant. Variant 7 lists
     * only two of the three names that getModule handles there. Every call returns a new provider.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = when (variant) {
        0 -> run {
            // Module info is read from the module class's annotation.
            val moduleClasses = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
            // The map is filled at most once, so an unannotated module class leaves it empty and
            // the provider reports no modules.
            val reactModuleInfoMap = HashMap<String, ReactModuleInfo>()
            val moduleClass = moduleClasses[0]
            val reactModule = moduleClass.getAnnotation(ReactModule::class.java)
            if (reactModule != null) {
                // Keyed by the annotation's name, and the fourth argument copies the annotation's
                // needsEagerInit flag, where the other branches pass a fixed value.
                reactModuleInfoMap[reactModule.name] = ReactModuleInfo(
                    reactModule.name,
                    moduleClass.name,
                    true,
                    reactModule.needsEagerInit,
                    false,
                    true,
                )
            }
            // The lambda captures the map already built, so the reflection above runs once per
            // getReactModuleInfoProvider call, not on each lookup.
            ReactModuleInfoProvider { reactModuleInfoMap }
        }
        // The map is built inside the lambda, so every query of this provider creates a fresh one;
        // the same holds for the branches below.
        1 -> ReactModuleInfoProvider {
            mapOf(
                "RNEdgeToEdge" to ReactModuleInfo(
                    "RNEdgeToEdge",
                    "RNEdgeToEdge",
                    false,
                    false,
                    true,
                    true,
                )
            )
        }
        2 -> ReactModuleInfoProvider {
            mapOf(
                "RNSolviNix" to ReactModuleInfo(
                    "RNSolviNix",
                    "RNSolviNix",
                    false,
                    false,
                    true,
                    true,
                )
            )
        }
        3 -> ReactModuleInfoProvider {
            mapOf(
                "RNSModule" to ReactModuleInfo(
                    "RNSModule",
                    ScreensModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                ),
            )
        }
        4 -> ReactModuleInfoProvider {
            mapOf(
                "CookieManager" to ReactModuleInfo(
                    "CookieManager",
                    CookieManagerModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                )
            )
        }
        5 -> ReactModuleInfoProvider {
            mapOf(
                "KeyboardController" to ReactModuleInfo(
                    "KeyboardController",
                    KeyboardControllerModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                ),
                "StatusBarManager" to ReactModuleInfo(
                    "StatusBarManager",
                    StatusBarManagerCompatModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                ),
            )
        }
        6 -> org.linusu.a_2()
        7 -> ReactModuleInfoProvider {
            mapOf(
                "MakePaymentModule" to ReactModuleInfo(
                    "MakePaymentModule",
                    MakePaymentModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                ),
                "GooglePayButtonConstantsModule" to ReactModuleInfo(
                    "GooglePayButtonConstantsModule",
                    GooglePayButtonConstantsModule::class.java.name,
                    false,
                    false,
                    true,
                    false,
                ),
            )
        }
        else -> ReactModuleInfoProvider {
            mapOf(
                "NitroModules" to ReactModuleInfo(
                    "NitroModules",
                    NitroModules::class.java.name,
                    true,
                    false,
                    true,
                    true,
                )
            )
        }
    }

    /**
     * Only variant 7 replaces the inherited list, returning its two modules directly.
     * GooglePayButtonComponent is left out here and reaches the app through createViewManagers
     * instead. Every other variant keeps the base class behaviour.
     */
    override fun createNativeModules(
        reactContext: ReactApplicationContext,
    ): List<NativeModule> = when (variant) {
        7 -> listOf(
            MakePaymentModule(reactContext),
            GooglePayButtonConstantsModule(reactContext),
        )
        else -> super.createNativeModules(reactContext)
    }

    /**
     * Variants 0, 3, 5 and 7 supply their own managers. Variants 1, 2, 4, 6 and any unmatched
     * value fall back to the base class.
     */
    override fun createViewManagers(
        reactContext: ReactApplicationContext,
    ): List<ViewManager<*, *>> = when (variant) {
        0 -> listOf(
            SafeAreaProviderManager(),
            SafeAreaViewManager(),
        )
        // Runs on every call for this variant, in this order: helper setup, library load, static
        // handoff, listener registration, then the manager list. Calling it again on a new context
        // repeats each step.
        3 -> run {
            val companion = ScreenDummyLayoutHelper.j
            val screenDummyLayoutHelper = ScreenDummyLayoutHelper().apply {
                f = ScreenLayoutMode.DEFAULT
                g = WeakReference(reactContext)
            }
            // A missing library raises UnsatisfiedLinkError. It is caught and passed to V_2.q
            // rather than rethrown, so the view managers below are still created.
            try {
                System.loadLibrary("react_codegen_rnscreens")
            } catch (e: UnsatisfiedLinkError) {
                V_2.q(
                    "ScreenDummyLayoutHelper",
                    "[RNScreens] Failed to load react_codegen_rnscreens library.",
                )
            }

            // Held through a WeakReference, so this static reference alone does not keep the
            // helper alive once nothing else refers to it.
            ScreenDummyLayoutHelper.k = WeakReference(screenDummyLayoutHelper)

            screenDummyLayoutHelper.b(reactContext)
            // The context keeps this listener and calls it on host resume, pause and destroy. A
            // later call of this branch adds the new helper as another listener.
            reactContext.addLifecycleEventListener(screenDummyLayoutHelper)

            // The flag lives on a shared object, so it survives across contexts. If it is still
            // set from an earlier context, a message goes to V_2.q, and registration then proceeds
            // anyway.
            if (InsetObserverProxy.isRegistered) {
                V_2.q(
                    "[RNScreens]",
                    "InsetObserverProxy registers on new context while it has not been invalidated on the old one. Please report this as issue at https://github.com/software-mansion/react-native-screens/issues",
                )
            }
            // The flag is raised before the listener is added, and nothing in this class ever
            // lowers it.
            InsetObserverProxy.isRegistered = true
            reactContext.addLifecycleEventListener(InsetObserverProxy)
            // Nineteen managers. The safe-area manager is written fully qualified because the
            // variant 0 branch imports a class of the same simple name from another package.
            listOf(
                ScreenContainerViewManager(),
                ScreenViewManager(),
                ModalScreenViewManager(),
                ScreenStackViewManager(),
                ScreenStackHeaderConfigViewManager(),
                ScreenStackHeaderSubviewManager(),
                SearchBarManager(),
                ScreenFooterManager(),
                ScreenContentWrapperManager(),
                TabsHostViewManager(),
                TabsScreenViewManager(),
                com.swmansion.rnscreens.safearea.SafeAreaViewManager(),
                StackHostViewManager(),
                StackScreenViewManager(),
                ScrollViewMarkerViewManager(),
                StackHeaderConfigViewManager(),
                StackHeaderSubviewViewManager(),
                FormSheetHostViewManager(),
                FormSheetContentWrapperViewManager(),
            )
        }
        // Variant 5 supplies six managers; its two modules come from getModule.
        5 -> listOf(
            KeyboardControllerViewManager(),
            KeyboardGestureAreaViewManager(),
            OverKeyboardViewManager(),
            KeyboardBackgroundViewManager(),
            ClippingScrollViewDecoratorViewManager(),
            KeyboardToolbarGroupViewManager(),
        )
        // Unlike the other managers here, this one takes the context. Its class is the same one
        // getModule returns for "GooglePayButtonComponent" under variant 7.
        7 -> listOf(GooglePayButtonComponentManager(reactContext))
        else -> super.createViewManagers(reactContext)
    }
}
