/*
 * Routes many unrelated callback interfaces through one target object: each method casts target to
 * the type it needs, such as a menu view, activity delegate, parcel, raw SQL query, payment
 * request, observer registry, callback or Resources, and forwards to it. Only methods matching the
 * actual type of target run without a ClassCastException, so an instance serves the role its
 * target fits.
 */
package app.core2

import android.content.res.Resources
import android.os.Parcel
import android.os.RemoteException
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import com.adjust.sdk.AdjustPurchaseVerificationResult
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.PaymentDataRequest
import app.wallet.WalletCallbacksStub
import app.wallet.WalletClient
import app.wallet.WalletServiceProxy
import events.EventSink
import io.sentry.A1_2
import io.sentry.android.core.SentryLogcatAdapter
import layout.LayoutState
import menu.MenuModel
import menu.MenuModelCallback
import menu.MenuPresenterCallback
import options.LoadOptions
import packing.SizePacking
import registry.ObserverRegistry
import resource.LoadedResource
import room.RawQuery
import sqlite.SqlQuery
import sqlite.SqlStatement
import sync.ResultSource
import transcode.PipelineStage
import transcode.Transcoder
import units.SizeUnitTypes
import units.SizeUnits
import java.util.concurrent.CopyOnWriteArrayList

class MultiAdapter : MenuPresenterCallback,
  SuccessContinuation<Any?, Any?>,
  EventSink,
  MenuModelCallback,
  SqlQuery,
  RemoteCall<WalletClient, Any?>,
  OnPurchaseVerificationFinishedListener,
  Transcoder {
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Only checks that target is a PipelineStage; observe and consume do the same, and none of
     * them uses item.
     */
    override fun handle(item: Any?) {
        target as PipelineStage
    }

    /**
     * Sends the payment request to the wallet service as a one-way binder transaction; any reply
     * is routed through the callbacks stub built around source, which the error path also uses.
     */
    override fun accept(client: WalletClient, source: TaskCompletionSource<Any?>) {
        val request = target as PaymentDataRequest
        val bundle = client.getExtraArgs()
        bundle.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callbacks = WalletCallbacksStub(1, source)
        try {
            val service = client.getService() as WalletServiceProxy
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(service.descriptor)
            // Each parcelable is preceded by a 1 marking it present, then its own fields; this
            // layout and the order request, bundle, callbacks must match what the service reads.
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
            parcel.writeInt(1)
            bundle.writeToParcel(parcel, 0)
            parcel.writeStrongBinder(callbacks)
            try {
                // One-way binder call.
                service.remote.transact(19, parcel, null, 1)
            } finally {
                // Recycled in finally so the pooled parcel is returned even if transact throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // On a RemoteException the stub is invoked directly with a Status constant and no
            // payment data, so the reply path still runs.
            SentryLogcatAdapter.h("WalletClientImpl", "RemoteException getting payment data", e)
            callbacks.onPaymentDataLoaded(Status.g, null)
        }
    }

    fun readPackedLong(): Long {
        val value = (target as Parcel).readLong()
        // Example: 80 has tag 16, so the result keeps 64 and sets tag 17, giving 81; 79 has tag 15
        // and comes back unchanged.
        val tag = value and 0x3fL
        // Low six bits: values from 16 up are incremented by one.
        return if (tag >= 16L) (value and 0x3fL.inv()) or (tag + 1L) else value
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as CompatDelegate).closeActionMenu(menu)
    }

    /**
     * Slot i is bound to SQL parameter i from the array its type code selects; codes outside 1 to
     * 5 leave that parameter unbound, and a null string or blob in a typed slot throws on !!.
     */
    override fun bindTo(statement: SqlStatement) {
        val query = target as RawQuery
        val length = query.bindingTypes.size
        for (i in 1 until length) {
            when (query.bindingTypes[i]) {
                1 -> statement.bindLong(i, query.longBindings[i])
                2 -> statement.bindDouble(i, query.doubleBindings[i])
                3 -> statement.bindString(i, query.stringBindings[i]!!)
                4 -> statement.bindBlob(i, query.blobBindings[i]!!)
                5 -> statement.bindNull(i)
            }
        }
    }

    override fun observe(item: Any?) {
        target as PipelineStage
    }

    /**
     * The toolbar's menu host helper sees the item first, then the toolbar's own click listener;
     * false when the menu view has no listener or neither handles the item.
     */
    override fun onItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            val toolbar = (listener as A1_2).a as Toolbar
            val handled = if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                true
            } else {
                val clickListener = toolbar.mOnMenuItemClickListener
                if (clickListener != null) clickListener.onMenuItemClick(item) else false
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun consume(item: Any?) {
        target as PipelineStage
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback = (target as CompatDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        // Reports true whether or not a window callback was there to notify.
        return true
    }

    fun readSizeUnit(): Long {
        val parcel = target as Parcel
        // Type byte: 1 and 2 select a unit kind, anything else is unspecified.
        val type = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }
        // When sameType reports the type equal to 0, no float is read, so the parcel advances by
        // the type byte only.
        if (SizeUnitTypes.sameType(type, 0L)) {
            return SizeUnits.UNSPECIFIED
        }
        return SizePacking.pack(parcel.readFloat(), type)
    }

    override fun querySql(): String {
        return (target as RawQuery).sql
    }

    fun startOffset(): Int {
        return (target as LayoutState).helper.getStart()
    }

    fun endOffset(): Int {
        return (target as LayoutState).helper.getEnd()
    }

    override fun onMenuModeChange(menu: MenuModel) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    fun updateObserver(observer: Any?, observing: Boolean) {
        val observerRegistry = target as ObserverRegistry
        // Adds and removes made here are serialized on the registry's monitor; as a set, a
        // repeated add or removing an absent observer changes nothing.
        synchronized(observerRegistry) {
            if (observing) {
                (observerRegistry.observers as LinkedHashSet<Any?>).add(observer)
            } else {
                (observerRegistry.observers as LinkedHashSet<Any?>).remove(observer)
            }
        }
    }

    override fun onVerificationFinished(result: AdjustPurchaseVerificationResult?) {
        val callback = target as Callback?
        if (callback != null) {
            val map: WritableMap = Arguments.createMap()
            // A null result still answers the callback, with an empty map; otherwise null status
            // and message become empty strings.
            if (result == null) {
                callback.invoke(map)
                return
            }
            map.putString("verificationStatus", result.verificationStatus ?: "")
            map.putString("code", result.code.toString())
            map.putString("message", result.message ?: "")
            callback.invoke(map)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        target as ResultSource
        // The result is passed on as an already-completed task; a null result completes it with
        // null.
        val list = result as List<*>?
        return Tasks.forResult<Any?>(list)
    }

    override fun transcode(toTranscode: LoadedResource?, loadOptions: LoadOptions?): LoadedResource? {
        val resources = target as Resources?
        if (toTranscode == null) {
            return null
        }
        return LazyBitmapDrawableResource(resources, toTranscode)
    }

    constructor(kind: Int) {
        // Kind 7 leaves target null; any other kind gets a fresh CopyOnWriteArrayList.
        target = when (kind) {
            7 -> null
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    constructor()
}
