/*
 * Implements several unrelated callbacks in one class, with the integer kind deciding which
 * executor or transport component q returns. The other callbacks ignore kind: apply accepts every
 * Item, and handle always declines. The companion object gives direct access to newer camera and
 * build constants.
 */
package registry

import Ad.f_2
import Ad.g_2
import Ad.p_2
import Ad.v_2
import handlers.IntArgsHandler
import items.Item
import predicates.ItemPredicate

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.datatransport.TransportRegistrar

import java.util.concurrent.ScheduledExecutorService

/**
 * Shared implementation of several callbacks; the component produced by [q] is selected by [kind].
 */
class ServiceFactory(
    val kind: Int,
) : g_2, ItemPredicate, f_2, IntArgsHandler {
    /**
     * The registrar's component list is returned as is.
     */
    override fun a(registrar: ComponentRegistrar): List<Component<*>> = registrar.components

    /**
     * Resolves the executor or transport component for [kind].
     */
    override fun q(container: v_2): Any? =
        when (kind) {
            // Kinds 4, 5 and 6 read the registrar fields a, c and b in that order, and each result
            // must be a ScheduledExecutorService or the cast throws.
            4 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            5 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            6 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            7 -> {
                val lazyExecutor: p_2 = ExecutorsRegistrar.a
                // Kind 7 returns the shared UiExecutor instance.
                UiExecutor.INSTANCE
            }
            // Kinds 10 and 11 select c and b, and every other kind, including unknown ones, falls
            // through to a.
            10 -> TransportRegistrar.c(container)
            11 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }

    /**
     * Accepts every item.
     */
    override fun apply(item: Any?): Boolean {
        // The cast throws for anything that is not an Item, null included, so true is returned
        // only for Items.
        item as Item
        return true
    }

    /**
     * Returns false whatever the five values are.
     */
    override fun handle(value1: Int, value2: Int, value3: Int, value4: Int, value5: Int): Boolean = false

    companion object {
        /**
         * These constants exist only on newer SDK levels, so callers must check the version before
         * calling.
         */
        @JvmStatic
        fun getExtensionStrengthKey(): CaptureRequest.Key<*> {
            return CaptureRequest.EXTENSION_STRENGTH
        }

        @JvmStatic
        fun getExtensionCurrentTypeKey(): CaptureResult.Key<*> {
            return CaptureResult.EXTENSION_CURRENT_TYPE
        }

        @JvmStatic
        fun getSocManufacturer(): String = Build.SOC_MANUFACTURER
    }
}
