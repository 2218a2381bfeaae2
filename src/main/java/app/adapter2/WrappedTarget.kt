/*
 * Adapts one stored object, target, to many callback and driver interfaces; each method casts
 * target to the type its role needs, so an instance serves only the role it was built for. Roles
 * include rewinding a ByteBuffer, sending an isReadyToPay request over a binder, reading device
 * state, and forwarding menu events to a presenter. Others cover disposing a view's request
 * registration, cancelling or resuming pending requests held in an ObjectVector, looking up cached
 * values by descriptor and key, and scheduling grid prefetches. The rest complete a CallFuture
 * from network results, pass purchase verification results to a React Native callback, open
 * databases through an OpenHelper, build barcode model options, and release capture-session
 * surfaces after a failure.
 */
package app.adapter2

import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.utils.futures.FutureCallback
import com.adjust.sdk.AdjustPurchaseVerificationResult
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.bumptech.glide.load.data.DataRewinder
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.wallet.IsReadyToPayRequest
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import app.barcode.EventOptionsFactory
import app.barcode.ModelOptions
import app.callbacks.MultiStepLambda
import app.capture.BaseCaptureSession
import app.capture.CaptureSession
import app.capture.CaptureSessionImpl
import app.collections.ObjectVector
import app.coroutines.Cancellable
import app.device.DeviceError
import app.device.EmptyHolder2
import app.device.Failure
import app.device.Result2
import app.device.Success
import app.disposal.Disposable
import app.events.LoggedEvent
import app.gridlayout.GridLayoutInfo
import app.holders.StateBag
import app.imageutil.ViewRequestManagers
import app.ipc.BaseBinderProxy
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.SubMenuModel
import app.options.EnabledCheck
import app.preconditions.Errors
import app.requests.PendingRequest
import app.runtime.AnchoredState
import app.runtime.Strings
import app.scanner.BarcodeModule
import app.schema.SchemaKey
import app.serialization.Descriptor
import app.snapshot.Snapshots
import app.sqldriver.DatabaseConnection
import app.sqldriver.DatabaseDriver
import app.sqlhelper.OpenHelper
import app.store.StateSource
import app.tagged.TaggedValue
import app.units.PackedConstraints
import app.wallet.WalletCallbacksStub
import app.wallet.WalletClient
import app.wallet.WalletParcels
import app.wallet.WalletServiceProxy

class WrappedTarget : NetworkCallback, EnabledCheck, DataRewinder<ByteBuffer>, EventOptionsFactory, Disposable,
    MenuCallback, DatabaseDriver, RemoteCall<WalletClient, Boolean>, FutureCallback<Void?>,
    OnPurchaseVerificationFinishedListener {
    val target: Any?

    constructor(value: Any?) {
        this.target = value
    }

    constructor(openHelper: OpenHelper) {
        this.target = openHelper
    }

    /**
     * Kind 16 yields a ConcurrentHashMap with initial capacity 16 for getCachedValue. Any other
     * kind yields an empty ObjectVector with 16 null slots and size 0 for cancelRequests and
     * resumeAll.
     */
    constructor(kind: Int) {
        this.target = when (kind) {
            16 -> ConcurrentHashMap<Any, Any>(16)
            else -> ObjectVector(arrayOfNulls<PendingRequest>(16), 0)
        }
    }

    constructor(field: Field) {
        this.target = field
        // The field is made accessible once here, so later reflective access to a non-public field
        // does not throw IllegalAccessException.
        field.isAccessible = true
    }

    /**
     * Resets the position to 0 and returns the same buffer, so a reader starts from the beginning
     * again; the limit and contents are untouched. The call goes through Buffer so it binds to the
     * method every Java runtime has, rather than the ByteBuffer override added in Java 9.
     */
    override fun rewindAndGet(): ByteBuffer {
        val buf = target as ByteBuffer
        (buf as Buffer).position(0)
        return buf
    }

    /**
     * The parcel carries the interface token, then the request and the request options, each
     * preceded by a 1 marking a non-null parcelable. It ends with the callbacks binder built
     * around source. A RemoteException while sending is answered through that same callbacks
     * object with false.
     */
    override fun accept(client: WalletClient, source: TaskCompletionSource<Boolean>) {
        val request = target as IsReadyToPayRequest
        val callbacks = WalletCallbacksStub(0, source)
        try {
            val service: BaseBinderProxy = client.getService() as WalletServiceProxy
            val options = client.getRequestOptions()
            val parcel = Parcel.obtain()
            parcel.writeInterfaceToken(service.descriptor)
            val parcelMarker = WalletParcels.MARKER
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
            parcel.writeInt(1)
            options.writeToParcel(parcel, 0)
            parcel.writeStrongBinder(callbacks)
            try {
                // One-way call: the result arrives through the callbacks binder.
                service.remote.transact(14, parcel, null, 1)
            } finally {
                // Recycled in finally, so the pooled parcel is returned whether transact succeeds
                // or throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            io.sentry.android.core.V_2.h("WalletClientImpl", "RemoteException during isReadyToPay", e)
            val status = Status.g
            val emptyBundle = Bundle.EMPTY
            callbacks.deliverResult(status, false)
        }
    }

    /**
     * Under this object's lock, a Success is returned as read. Any Failure is replaced by
     * Failure(EmptyHolder2), so its DeviceError is not passed on. Any other Result2 subtype throws
     * NoWhenBranchMatchedException.
     */
    @Synchronized
    fun readState(): Result2 {
        var state = (target as StateSource).current()
        if (state !is Success) {
            if (state !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            val error = state.value as DeviceError
            state = Failure(EmptyHolder2)
        }
        return state
    }

    /**
     * Closing a submenu first closes the whole tree from its root menu via close(false). The event
     * is then forwarded to the object in the presenter's field e, if that field is set.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as androidx.appcompat.widget.b_2).e
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun cleanup() {}

    override fun isEnabled(): Boolean = true

    /**
     * Does nothing once isDisposed is true; otherwise calls a() on the view's request manager.
     */
    override fun dispose() {
        if (isDisposed()) {
            return
        }
        ViewRequestManagers.requestManagerOf(target as View).a()
    }

    /**
     * Continuations are copied out before any is cancelled, so cancel handlers that change the
     * vector cannot shift the indices being walked.
     */
    fun cancelRequests(cause: CancellationException) {
        val vector = target as ObjectVector
        val size = vector.size
        val pending = arrayOfNulls<Cancellable>(size)
        for (index in 0 until size) {
            pending[index] = (vector.content[index] as PendingRequest).continuation
        }
        for (index in 0 until size) {
            pending[index]!!.cancel(cause)
        }
        // The vector must be empty after cancelling; any request still present leads to
        // Errors.illegalState.
        if (vector.size == 0) {
            return
        }
        Errors.illegalState("uncancelled requests present")
    }

    /**
     * Two-level lookup: first the map stored for descriptor, then key inside it. The result is
     * null when either level has no entry.
     */
    fun getCachedValue(descriptor: Descriptor, key: SchemaKey): Any? {
        val cache = target as ConcurrentHashMap<*, *>
        val entry = cache.get(descriptor) as Map<*, *>?
        return entry?.get(key)
    }

    /**
     * Each waiting continuation is resumed with Unit in vector order, then the vector is emptied;
     * with nothing pending, it only clears.
     */
    fun resumeAll() {
        val vector = target as ObjectVector
        for (index in 0 until vector.size) {
            val continuation = (vector.content[index] as PendingRequest).continuation
            continuation.resumeWith(Result.success(Unit))
        }
        vector.clear()
    }

    /**
     * Returns false without forwarding when menu is the presenter's own menu in field c. Otherwise
     * it stores the submenu item's id in field y and returns the answer of the callback in field
     * e, or false if none is set.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as androidx.appcompat.widget.b_2
        if (menu === presenter.c) {
            return false
        }
        presenter.y = (menu as SubMenuModel).item.itemId
        val callback = presenter.e
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    /**
     * Each line from lineItems, asked with seedCount, must be a Pair of a line index and packed
     * constraints, and gets one prefetch scheduled on field o. The handles are collected in line
     * order, and all scheduled lambdas share one IntRef starting at 1. With no layout info the
     * list comes back empty. The snapshot state is restored in finally, even if scheduling throws.
     */
    fun buildItems(seedCount: Int): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val gridState = target as androidx.compose.foundation.lazy.grid.b_2
        // Reads below are made without registering snapshot read observation.
        val snapshot = Snapshots.current()
        val readObserver = if (snapshot != null) snapshot.readObserver() else null
        val previous = Snapshots.makeNonObservable(snapshot)
        try {
            // Field b chooses between the layout info held directly in field c and the possibly
            // null value of the anchored state in field e.
            val layoutInfo = if (gridState.b) gridState.c else (gridState.e as AnchoredState).value as GridLayoutInfo?
            if (layoutInfo != null) {
                val ref = Ref.IntRef()
                ref.element = 1
                val lines = layoutInfo.lineItems.invoke(seedCount) as List<*>
                val size = lines.size
                for (index in 0 until size) {
                    val pair = lines[index] as Pair<*, *>
                    val prefetchState = gridState.o
                    val lineIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as PackedConstraints).value
                    val gridMarker = androidx.compose.foundation.lazy.grid.b_2.w
                    list.add(
                        prefetchState.schedule(
                            lineIndex,
                            constraints,
                            false,
                            MultiStepLambda(null, ref, lines, seedCount, layoutInfo)
                        )
                    )
                }
            }
        } finally {
            Snapshots.restoreNonObservable(snapshot, previous, readObserver)
        }
        return list
    }

    /**
     * Checks, under the request manager's lock, whether this wrapper is still the object held in
     * its field b; any other value there counts as disposed.
     */
    override fun isDisposed(): Boolean {
        val container = ViewRequestManagers.requestManagerOf(target as View)
        return synchronized(container) {
            this !== container.b
        }
    }

    override fun onFailure(request: NetworkCall, throwable: Throwable) {
        (target as CallFuture).completeExceptionally(throwable)
    }

    /**
     * isSuccessful covers status codes 200 to 299, which complete the future with the body. Any
     * other code completes it exceptionally with an HttpException built from the result.
     */
    override fun onResponse(request: NetworkCall, result: NetworkResponse) {
        val future = target as CallFuture
        val response = result.rawResponse
        if (response.isSuccessful) {
            future.complete(result.body)
        } else {
            future.completeExceptionally(HttpException(result))
        }
    }

    override fun onSuccess(r: Void?) {}

    /**
     * Nothing is sent when no callback is held, and a null verification result sends an empty map.
     * Otherwise the map carries verificationStatus and message, with null replaced by an empty
     * string, and code in its string form.
     */
    override fun onVerificationFinished(callback: AdjustPurchaseVerificationResult?) {
        val target = this.target as Callback?
        if (target != null) {
            val map = Arguments.createMap()
            if (callback == null) {
                target.invoke(map)
                return
            }
            map.putString(
                "verificationStatus",
                if (callback.verificationStatus != null) callback.verificationStatus else ""
            )
            map.putString("code", callback.code.toString())
            map.putString("message", if (callback.message != null) callback.message else "")
            target.invoke(map)
        }
    }

    /**
     * A helper without a database name is in-memory and accepts only ":memory:". A named helper
     * accepts the same name, or one whose last path segment matches: configured "/data/db/app.db"
     * accepts "app.db", because substringAfterLast('/') gives "app.db" for both, but rejects
     * "other.db". Accepted requests open the helper's writable database.
     */
    override fun open(fileName: String): DatabaseConnection {
        val helper = target as OpenHelper
        val databaseName = helper.getDatabaseName()
        if (databaseName == null) {
            if (fileName != ":memory:") {
                val s = Strings.concat(
                    "This driver is configured to open an in-memory database but a file-based named '",
                    fileName,
                    "' was requested."
                )
                throw IllegalArgumentException(s.toString())
            }
        } else if (databaseName != fileName &&
            databaseName.substringAfterLast('/', databaseName) != fileName.substringAfterLast('/', fileName)
        ) {
            val s = "This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" +
                fileName + "' was requested."
            throw IllegalArgumentException(s.toString())
        }
        return androidx.sqlite.driver.a_2(helper.openWritable())
    }

    /**
     * The client type follows BarcodeModule.isThick(). The remote model held in target reaches the
     * content options through a TaggedValue.
     */
    override fun buildOptions(): LoggedEvent {
        val builder = StateBag()
        val type = if (BarcodeModule.isThick()) zzra.TYPE_THICK else zzra.TYPE_THIN
        val remoteModel = target as zzrb
        builder.clientType = type
        val tagged = TaggedValue(18, false)
        tagged.value = remoteModel
        builder.content = ModelOptions(tagged)
        return LoggedEvent(builder, 0)
    }

    /**
     * The failed session drops its held surfaces under its own lock, decrementing each once and
     * nulling the list so a repeated release skips it, then signals releaseSignal. Each session
     * listed before it in the registry snapshot is released the same way. The walk stops at the
     * failed session, or covers the whole snapshot if that session is absent. Finally the failed
     * session is removed from the registry set under the registry lock.
     */
    override fun onFailure(throwable: Throwable) {
        val request = target as BaseCaptureSession
        val session = request as CaptureSessionImpl
        synchronized(session.lock) {
            val held = session.heldSurfaces
            if (held != null) {
                DeferrableSurfaces.decrementAll(held)
                session.heldSurfaces = null
            }
        }
        session.releaseSignal.signal()
        val base = request.registry
        for (sibling in base.snapshot() as ArrayList<CaptureSession>) {
            if (sibling === request) {
                break
            }
            val siblingSession = sibling as CaptureSessionImpl
            synchronized(siblingSession.lock) {
                val held = siblingSession.heldSurfaces
                if (held != null) {
                    DeferrableSurfaces.decrementAll(held)
                    siblingSession.heldSurfaces = null
                }
            }
            siblingSession.releaseSignal.signal()
        }
        synchronized(base.lock) {
            (base.content as LinkedHashSet<Any?>).remove(request)
        }
    }
}
