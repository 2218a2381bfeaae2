package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * An abstract base class for `CookieModule`
 * Inherit this class to create instances of `HybridCookieModuleSpec` in C++.
 * @example
 * ```kotlin
 * class HybridCookieModule: HybridCookieModuleSpec() {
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
 * Abstract base whose two methods are called from native code through the HybridData created here.
 */
abstract class HybridCookieModuleSpec: HybridObject() {
    companion object {
        protected const val TAG = "HybridCookieModuleSpec"
    }

    /**
     * Set by the native initHybrid call during construction, before the init block hands it to
     * HybridObject.
     */
    @DoNotStrip
    private var mHybridData: HybridData = initHybrid()

    init {
        // Pass this `Spec` class to the base `HybridObject`.
        super.updateNative(mHybridData)
    }

    /**
     * Keeps this field pointing at the same HybridData the base class holds.
     */
    override fun updateNative(hybridData: HybridData) {
        mHybridData = hybridData
        super.updateNative(hybridData)
    }

    // Default implementation of `HybridObject.toString()`
    override fun toString(): String {
        return "[HybridObject CookieModule]"
    }

    // Methods
    @DoNotStrip
    @Keep
    abstract fun androidClearByName(url: String, cookieName: String): Promise<Unit>

    @DoNotStrip
    @Keep
    abstract fun iosSyncToAppGroup(): Promise<Unit>

    private external fun initHybrid(): HybridData
}
