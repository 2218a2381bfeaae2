package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * An abstract base class for `GooglePayProvisioningModule`
 * Inherit this class to create instances of `HybridGooglePayProvisioningModuleSpec` in C++.
 * @example
 * ```kotlin
 * class HybridGooglePayProvisioningModule: HybridGooglePayProvisioningModuleSpec() {
 *   // ...
 * }
 * ```
 */
@DoNotStrip
@Keep
@Suppress(
    "KotlinJniMissingFunction", "unused",
    "RedundantSuppression", "RedundantUnitReturnType", "SimpleRedundantLet",
    "LocalVariableName", "PropertyName", "PrivatePropertyName", "FunctionName",
)
/**
 * Abstract base whose three methods are called from native code through the HybridData created
 * here.
 */
abstract class HybridGooglePayProvisioningModuleSpec: HybridObject() {
    companion object {
        protected const val TAG = "HybridGooglePayProvisioningModuleSpec"
    }

    /**
     * Set by the native initHybrid call during construction, then passed to HybridObject in the
     * init block.
     */
    @DoNotStrip
    private var mHybridData: HybridData = initHybrid()

    init {
        // Pass this `Spec` class to the base `HybridObject`.
        super.updateNative(mHybridData)
    }

    /**
     * Stores the replacement so this field matches what the base class holds.
     */
    override fun updateNative(hybridData: HybridData) {
        mHybridData = hybridData
        super.updateNative(hybridData)
    }

    // Default implementation of `HybridObject.toString()`
    override fun toString(): String {
        return "[HybridObject GooglePayProvisioningModule]"
    }

    // Methods
    @DoNotStrip
    @Keep
    abstract fun deviceIdGet(): Promise<GooglePayProvisioningDeviceId>

    @DoNotStrip
    @Keep
    abstract fun tokenCreate(params: GooglePayProvisioningTokenCreateParams): Promise<Unit>

    @DoNotStrip
    @Keep
    abstract fun tokenStatusGet(lastDigits: String): Promise<GooglePayProvisioningTokenInfo>

    /**
     * Implemented natively. Its library must be loaded before any instance is built, or
     * construction fails with UnsatisfiedLinkError.
     */
    private external fun initHybrid(): HybridData
}
