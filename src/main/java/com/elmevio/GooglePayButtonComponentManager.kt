/*
 * Exposes a Google Pay button to React Native by rebuilding it inside a host view after each batch
 * of prop updates. The setters at the end only store prop values on the host view.
 * onAfterUpdateTransaction then removes the old button and builds options from styled defaults,
 * overlaid with the stored type, theme, radius and payment methods. When the availability check
 * passes and payment methods are not empty, it loads the wallet dynamite module and creates the
 * inner button through a binder. The resulting wrapper is attached to the host view in every
 * branch.
 */
package com.elmevio

import dynamite.CheckedChangeListener
import wrapper.FeatureCallback

import app.util.DensityUtil

import app.views.GooglePayButtonDelegate
import app.views.GooglePayButtonPropertyUpdater

import android.content.Context
import android.content.res.Resources
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.google.android.gms.dynamite.DynamiteModule.LoadingException
import com.google.android.gms.wallet.button.ButtonOptions

import holder.ButtonOptionsHolder

import io.sentry.android.core.V_2

import availability.GoogleApiAvailabilityHolder

import checks.PlayServicesGuard

import attrs.PayButtonAttrs

import paybutton.GooglePayButtonView
import paybutton.GooglePayProvisioningTokenInfoFactory

import googlepay.HybridAppCacheModuleCompanion

@com.facebook.react.module.annotations.ReactModule(name = GooglePayButtonComponentManager.REACT_CLASS)
class GooglePayButtonComponentManager(context: ReactApplicationContext) : SimpleViewManager<HybridAppCacheModuleCompanion>(), GooglePayButtonDelegate<HybridAppCacheModuleCompanion> {
    /**
     * Routes incoming props to the setters below; it is given this manager so each prop reaches
     * the matching override.
     */
    private val mDelegate: ViewManagerDelegate<HybridAppCacheModuleCompanion> = GooglePayButtonPropertyUpdater(this)

    override fun getDelegate(): ViewManagerDelegate<HybridAppCacheModuleCompanion> {
        return mDelegate;
    }

    companion object {
        const val REACT_CLASS = "GooglePayButtonComponent"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    /***
     This method will be called to create new instance of the View
     */
    override fun createViewInstance(context: ThemedReactContext): HybridAppCacheModuleCompanion {
        return HybridAppCacheModuleCompanion(context)
    }

    /**
     * Runs once after React applies a batch of props, so the button is rebuilt per batch rather
     * than per prop; removing the previous buttonView first keeps repeated updates from stacking
     * buttons.
     */
    override fun onAfterUpdateTransaction(view: HybridAppCacheModuleCompanion) {
        super.onAfterUpdateTransaction(view)
        view.removeView(view.buttonView)
        val context = view.context
        val payButton = GooglePayButtonView(context, null, 0);
        val builder: ButtonOptionsHolder = ButtonOptions.b()
        // With a null AttributeSet only theme-level values are read: index 0 is the theme,
        // defaulting to 1, and index 1 is the corner radius.
        val array = context.obtainStyledAttributes(null, PayButtonAttrs.attributes)
        val theme = array.getInt(0, 1);
        val defaultCornerRadius: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 100f, Resources.getSystem().displayMetrics).toInt()
        val cornerRadius = array.getDimensionPixelSize(1, defaultCornerRadius);
        val options = (builder.options as ButtonOptions);
        options.b = theme;
        options.c = cornerRadius;
        // The flag is set only when index 1 actually holds a value, not when the default radius
        // was used.
        if (array.hasValue(1)) {
            options.e = true;
        }
        // The typed array must not be read after recycle, so all reads happen above.
        array.recycle()
        options.a = 1;

        // In edit mode the options are applied directly here and again at the end; no module
        // loading happens.
        if (payButton.isInEditMode) {
            payButton.applyOptions(options);
        }

        val configuredBuilder: ButtonOptionsHolder = ButtonOptions.b();
        val configured = (configuredBuilder.options as ButtonOptions);
        // The stored payment methods become a string via toString; an empty result later blocks
        // creation of the inner button.
        configured.d = view.allowedPaymentMethods.toString();
        configured.a = view.buttonType;
        configured.b = view.buttonTheme;
        // The radius prop is taken as dp, converted to pixels and truncated to Int.
        configured.c = DensityUtil.dpToPx(view.buttonCornerRadius.toDouble().toFloat()).toInt();
        configured.e = true;

        // Merge the configured values over the styled defaults.
        val buttonType = configured.a
        // Zero counts as unset, so a theme prop of 0 keeps the styled theme 1 from above.
        if (buttonType != 0) {
            options.a = buttonType;
        }
        val buttonTheme = configured.b
        if (buttonTheme != 0) {
            options.b = buttonTheme;
        }
        // Because the flag was set true just above, the configured radius always replaces the
        // styled or default one.
        if (configured.e) {
            options.c = configured.c;
            options.e = true;
        }
        val allowedPaymentMethods = configured.d
        if (allowedPaymentMethods != null) {
            options.d = allowedPaymentMethods
        }

        if (!payButton.isInEditMode) {
            payButton.removeAllViews();
            // A non-zero result takes the fallback path: options are applied to the wrapper
            // directly and no dynamite creator is used.
            if (GoogleApiAvailabilityHolder.instance.checkAvailability(payButton.context, 232100000) != 0) {
                payButton.applyOptions(options);
                V_2.g("PayButton", "Failed to create latest buttonView: " + "Google Play Services version is outdated.");
            } else if (TextUtils.isEmpty(options.d)) {
                V_2.g("PayButton", "Failed to create buttonView: " + "allowedPaymentMethods cannot be empty.");
            } else {
                val buttonContext = payButton.context;
                PlayServicesGuard.ensureProvider(buttonContext)
                val dynamiteModule: CheckedChangeListener
                try {
                    dynamiteModule = CheckedChangeListener.load(buttonContext, CheckedChangeListener.loadingStrategy, "com.google.android.gms.wallet_dynamite");
                } catch (e: LoadingException) {
                    // A failure to load the module is rethrown and escapes
                    // onAfterUpdateTransaction, unlike the creation failures caught further down.
                    throw IllegalStateException(e);
                }
                var innerView: View? = null
                try {
                    val binder: IBinder? = dynamiteModule.queryBinder("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl");
                    // A null binder yields no creator and leads to the branch at 151.
                    val remoteCreator: GooglePayProvisioningTokenInfoFactory? = if (binder == null) {
                        null;
                    } else {
                        val queryLocalInterface: IInterface? = binder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator");
                        // An in-process binder returns its local interface, which is used
                        // directly; otherwise a proxy is built around the binder with the creator
                        // descriptor.
                        if (queryLocalInterface is GooglePayProvisioningTokenInfoFactory) {
                            queryLocalInterface;
                        } else {
                            GooglePayProvisioningTokenInfoFactory(binder, "com.google.android.gms.wallet.button.IPayButtonCreator", 6);
                        };
                    }
                    if (remoteCreator != null) {
                        // The module context and the app context are passed together in one wrapper.
                        val contexts = arrayOf<Context>(dynamiteModule.moduleContext, buttonContext)
                        // Both contexts travel in one wrapper; the result is unwrapped and cast to
                        // View?, so a null result leaves innerView null.
                        innerView = FeatureCallback.unwrap(remoteCreator.createButton(FeatureCallback(contexts), options)) as View?
                    } else {
                        V_2.g("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.");
                    }
                } catch (e: RemoteException) {
                    V_2.h("PayButtonProxy", "Failed to create PayButton using dynamite package", e);
                } catch (e: LoadingException) {
                    V_2.h("PayButtonProxy", "Failed to create PayButton using dynamite package", e);
                }
                // Assigned even when null, so the wrapper always reflects the latest attempt
                // rather than a stale view.
                payButton.innerView = innerView
                if (innerView == null) {
                    V_2.g("PayButton", "Failed to create buttonView");
                } else {
                    // Clicks on the inner view are forwarded to payButton, which is set as its
                    // listener.
                    payButton.addView(innerView);

                    // Set the onClickListener.
                    payButton.innerView!!.setOnClickListener(payButton)
                }
            }
        } else {
            payButton.applyOptions(options);
        }
        // The wrapper's own click listener is set in every branch, including edit mode and failed
        // creation.
        payButton.setOnClickListener(com.ixrevan.sns.internal.features.presentation.preview.simplepreview.d_2(view, 11))
        view.buttonView = payButton
        view.addView(payButton)
        view.viewTreeObserver.addOnGlobalLayoutListener(view.layoutListener)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "allowedPaymentMethods")
    override fun setAllowedPaymentMethods(view: HybridAppCacheModuleCompanion?, value: ReadableArray?) {
        // A null view or array is ignored, keeping the previously stored payment methods.
        if (view != null && value != null) {
            view.setAllowedPaymentMethods(value)
        }
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "radius")
    override fun setRadius(view: HybridAppCacheModuleCompanion, radius: Int) {
        // Only stores the value; it takes effect at the next onAfterUpdateTransaction.
        view.setCornerRadius(radius)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "theme")
    override fun setTheme(view: HybridAppCacheModuleCompanion, theme: Int) {
        view.setTheme(theme)
    }

    @com.facebook.react.uimanager.annotations.ReactProp(name = "buttonType")
    override fun setType(view: HybridAppCacheModuleCompanion, type: Int) {
        // Like the other setters, only stores the value; a type of 0 is later treated as unset.
        view.setType(type)
    }
}
