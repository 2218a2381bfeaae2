/*
 * Gathers many unrelated callback and factory interfaces into one class whose behaviour depends on
 * a numeric kind and a single untyped target, both fixed by whichever constructor runs. Each
 * constructor stores the object a later callback will cast and use. Calling a method whose cast
 * does not match the stored target fails with ClassCastException. construct is the only override
 * here that branches on kind; the other callbacks delegate to target, such as WebView boundary
 * objects, Play services task sources, a shared digest buffer, a profile receiver and React or
 * screen views.
 */
package app.bridge

import app.accessibility.ViewCommand
import app.audio.AudioRenderer
import app.audio.ErrorRunnable
import app.base.SingleFactory
import app.boundary.BoundaryCaster
import app.cache.CachedFactory
import app.cache.DigestUpdater
import app.clients.BaseClient
import app.compose.CompositionStrategy
import app.core.Log2
import app.credentials.CredentialsClient
import app.credentials.TaskResultCallback
import app.di.DependencyModule
import app.factories.TripleFactory
import app.fido.ApiClient
import app.fido.ParcelTokens
import app.fido.ServiceStub
import app.graph.NeighborSource
import app.listeners.CheckedChangeListener
import app.logging.LogUtil
import app.profile.InstallCallback
import app.providers.DerivedFactory
import app.providers.InstanceFactory
import app.ranges.FloatClamp
import app.reflect.OffsetSource
import app.reflect.SecurityModuleSpecCompanion
import app.scope.ScopedFactories
import app.screens.ScreenView
import app.symbols.ClassSymbol
import app.tasks.SimpleTask
import app.text.CombinedFactory
import app.text.EditTextHelper
import app.transitions.ProgressEvent
import app.types.TypeMarker
import app.views.WebViewHost
import app.webview.ProviderFactory

import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.EditText

import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.video.internal.audio.d_2
import androidx.compose.ui.platform.w_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase

import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.ComponentNameResolver
import com.facebook.react.uimanager.Q_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

import io.sentry.android.core.V_2
import io.sentry.o1_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumSet
import java.util.HashSet

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// One implementation shared by many callbacks; [kind] picks the behaviour where a method serves several cases.
class MultiDispatcher : ProviderFactory,
    DigestUpdater,
    RemoteCall<ApiClient, Any?>,
    FutureCallback<Void?>,
    ViewCommand,
    CheckedChangeListener,
    ComponentNameResolver,
    OnCompleteListener<Any?>,
    OffsetSource,
    NeighborSource,
    InstallCallback,
    com.google.android.material.button.c_2,
    ObjectConstructor<Any>,
    CompositionStrategy {

    /**
     * Read only by construct (16 selects the allocate path, anything else the EnumSet path) and by
     * the single-argument constructor, which uses it to choose what target holds.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped and mutable; every method casts it to the type it needs, so its runtime type must
     * match the method being called. It stays null for kind 11.
     */
    @JvmField
    var target: Any? = null

    /**
     * The client argument is not kept; only the options are stored, so that accept can serialize
     * them later.
     */
    constructor(client: CredentialsClient?, options: PublicKeyCredentialCreationOptions?) {
        kind = 4
        target = options
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Chains providers over one module: moduleFactory feeds four of the stages, and each later
     * stage wraps earlier ones in ScopedFactories.cached. Only the last cached provider is stored,
     * so the earlier stages are reachable only through it.
     */
    constructor(module: DependencyModule?) {
        kind = 27
        val moduleFactory = InstanceFactory(module, 25)
        val firstProvider = ScopedFactories.cached(DerivedFactory(moduleFactory, 26))
        val secondProvider = ScopedFactories.cached(CombinedFactory(25, moduleFactory, firstProvider))
        val thirdProvider = ScopedFactories.cached(SingleFactory(moduleFactory, 22))
        val fourthProvider = ScopedFactories.cached(TripleFactory(secondProvider, thirdProvider, moduleFactory, 23))
        target = ScopedFactories.cached(CachedFactory(fourthProvider, 23))
    }

    constructor(screen: ScreenView) {
        kind = 17
        target = screen
    }

    constructor(workDatabase: WorkDatabase) {
        kind = 12
        target = workDatabase
    }

    /**
     * Chooses target from kind: 11 returns early and leaves it null, 20 makes a fresh SimpleTask
     * for setTaskError, 22 makes a four-byte buffer that holds exactly one Int for updateDigest,
     * 29 takes the calling thread's Choreographer (that thread needs a Looper), and any other kind
     * gets an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> return
            20 -> target = SimpleTask()
            22 -> target = ByteBuffer.allocate(4)
            29 -> {
                val instance: Choreographer = Choreographer.getInstance()
                target = instance
            }
            else -> target = HashSet<Any?>()
        }
    }

    constructor(text: EditText?) {
        kind = 28
        target = EditTextHelper(text)
    }

    override fun createWebView2(host: WebViewHost?): WebViewProviderBoundaryInterface? = BoundaryCaster.cast(
        WebViewProviderBoundaryInterface::class.java,
        (target as WebViewProviderFactoryBoundaryInterface).createWebView(host)
    ) as WebViewProviderBoundaryInterface?

    override fun accept(client: ApiClient, source: TaskCompletionSource<Any?>) {
        // Writes the parcel in a fixed order: interface token, callback binder, the int 1, then
        // the options. It sends the parcel with code 1. The outcome reaches source through the
        // TaskResultCallback, not through this method's return.
        val baseClient: BaseClient = client
        val callback = TaskResultCallback(0, source)
        val service = baseClient.getService() as ServiceStub
        val options: Parcelable = target as PublicKeyCredentialCreationOptions
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelTokens.token
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        options.writeToParcel(parcel, 0)
        service.transact(parcel, 1)
    }

    /**
     * Collects each direct supertype whose descriptor's original is a ClassSymbol and uses the
     * mapper's f result in place of the class when f is not null. Supertypes with no descriptor,
     * or with one that is not a ClassSymbol, are dropped, so the result can be shorter than the
     * supertype list.
     */
    override fun getSupertypeDescriptors(current: Any?): Iterable<*> {
        val mapper = target as kotlin.reflect.jvm.internal.impl.builtins.jvm.c_2
        val supertypes: Collection<*> = (current as ClassSymbol).getTypeConstructor().getSupertypes()
        val result = ArrayList<Any?>()
        for (supertype in supertypes as Iterable<TypeMarker>) {
            val classifier = supertype.getTypeConstructor().getDescriptor()
            val original = classifier?.getOriginal()
            val classSymbol = original as? ClassSymbol
            var mapped: ClassSymbol? = null
            if (classSymbol != null) {
                mapped = mapper.f(classSymbol) ?: classSymbol
            }
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    override fun updateDigest(elementData: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // A null value returns before anything is written, so elementData is hashed only together
        // with a value. Example: value 1 adds elementData followed by the big-endian bytes 00 00
        // 00 01.
        val int = value as Int? ?: return
        messageDigest.update(elementData)
        val buffer = target as ByteBuffer
        // The buffer is shared by every caller of this instance, so rewinding and filling it
        // happen under one lock to keep concurrent calls from interleaving.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putInt(int).array())
        }
    }

    override fun construct(): Any {
        if (kind == 16) {
            val rawType = target as Class<*>
            // Any failure from allocate is rethrown as RuntimeException whose message names the
            // type and keeps the original as the cause.
            try {
                return SecurityModuleSpecCompanion.INSTANCE.allocate(rawType)
            } catch (e: Exception) {
                throw RuntimeException(
                    androidx.camera.core.impl.c_2.k(rawType, "Unable to create instance of ", ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."),
                    e
                )
            }
        }
        // Example: for EnumSet<Thread.State> the first type argument is the Thread.State class,
        // and an empty set of it is returned. A raw EnumSet, which is not a ParameterizedType, or
        // a wildcard or type-variable argument, which is not a Class, throws JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val type2 = type.actualTypeArguments[0]
        if (type2 !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        // The enum type is only known at runtime; the cast just satisfies the generic bound.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type2 as Class<Thread.State>)
    }

    override fun logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun reportResultCode(resultCode: Int, result: Any?) {
        // Unknown codes, including 9, map to an empty string and are still logged.
        val diagnosticCode = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 go through V_2.h with result as the throwable, so result must be null
        // or a Throwable for them. The receiver gets the code in every case after logging.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", diagnosticCode)
        } else {
            V_2.h("ProfileInstaller", diagnosticCode, result as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun getSupportedFeatures2(): Array<String?>? =
        (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()

    /**
     * Only currentItem is read from the given view. The move to currentItem - 1 is made on the
     * holder's d pager, and only when its r flag is set. The method returns true even when nothing
     * moves. Example: at item 3 it requests item 2; at item 0 it requests -1.
     */
    override fun moveToPreviousPage(view: View?): Boolean {
        val pager = view as ViewPager2
        val holder = target as com.google.firebase.messaging.s_2
        val previousItem = pager.currentItem - 1
        val ownerPager = holder.d as ViewPager2
        if (ownerPager.r) {
            ownerPager.d(previousItem, true)
        }
        return true
    }

    /**
     * Warns and returns a zero-length array when the set of names is empty; otherwise it copies
     * the set into a new String array.
     */
    override fun getComponentNames(): Array<String?> {
        val set = (target as ReactInstance).d.j()
        if (set.isEmpty()) {
            LogUtil.warn(ReactInstance.h, "No ViewManager names found")
            return arrayOfNulls(0)
        }
        return set.toArray(arrayOfNulls<String>(0))
    }

    override fun getStatics(): StaticsBoundaryInterface? = BoundaryCaster.cast(
        StaticsBoundaryInterface::class.java,
        (target as WebViewProviderFactoryBoundaryInterface).getStatics()
    ) as StaticsBoundaryInterface?

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? = BoundaryCaster.cast(
        WebkitToCompatConverterBoundaryInterface::class.java,
        (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
    ) as WebkitToCompatConverterBoundaryInterface?

    override fun scaleValue(f: Float): Float = (target as o1_2).h(f)

    override fun install(composeView: androidx.compose.ui.platform.a_2): Function0<Unit> =
        w_2.a(composeView, target as androidx.lifecycle.t_2)

    /**
     * Sends progress through FloatClamp.clamp with bounds 0 and 1, then classifies the clamped
     * value: exactly 0 gives event kind 1, exactly 1 gives 2, and anything in between gives 3 (for
     * example 0.3 gives 3). When the screen has no dispatcher, the event is dropped.
     */
    fun dispatchPageScrolled(
        progress: Float,
        firstFlag: Boolean,
        secondFlag: Boolean,
    ) {
        val screen = target as ScreenView
        val clamped = FloatClamp.clamp(progress, 0.0f, 1.0f)
        val eventKind = (if (clamped == 0.0f) 1 else if (clamped == 1.0f) 2 else 3).toShort()
        val reactEventDispatcher = screen.reactEventDispatcher
        if (reactEventDispatcher != null) {
            reactEventDispatcher.c(ProgressEvent(
                Q_2.f(screen),
                screen.id,
                clamped,
                firstFlag,
                secondFlag,
                eventKind,
            ))
        }
    }

    /**
     * Always logs first. The ErrorRunnable is posted only when the dispatcher has a handler, so
     * the error reaches it on that handler's thread.
     */
    fun onAudioSinkError(e: Exception) {
        Log2.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(ErrorRunnable(eventDispatcher, e, 1))
        }
    }

    /**
     * Completes the task at most once under its lock. A second call throws IllegalStateException
     * and leaves the first outcome in place. Waiters on the lock are woken, and listeners run,
     * while the lock is still held.
     */
    fun setTaskError(e: Exception) {
        val task = target as SimpleTask
        synchronized(task.lock) {
            if (task.complete) {
                throw IllegalStateException("Cannot set the error on a completed task.")
            }
            task.complete = true
            task.exception = e
            task.lock.notifyAll()
            task.notifyListeners()
        }
    }

    /**
     * Only failures are forwarded; a successful task leaves source untouched. trySetException does
     * nothing if source is already complete. A failed task with a null exception would throw
     * NullPointerException at the !!.
     */
    override fun onComplete(task: Task<Any?>) {
        val source = target as TaskCompletionSource<Any?>
        if (!task.isSuccessful()) {
            val exception = task.getException()
            source.trySetException(exception!!)
        }
    }

    /**
     * Both release outcomes only log. The hex hash code identifies which audio source instance
     * target was.
     */
    override fun onFailure(t: Throwable) {
        Logger.d("Recorder", "An error occurred while attempting to release audio source: 0x${Integer.toHexString((target as d_2).hashCode())}")
    }

    override fun onSuccess(result: Void?) {
        Logger.d("Recorder", "Released audio source successfully: 0x${Integer.toHexString((target as d_2).hashCode())}")
    }

    /**
     * Ignores both coordinates and always yields zero.
     */
    override fun computeOffset(x: Float, y: Float): Float = 0.0f

    companion object {
        /**
         * Volatile, so a reference written by one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var INSTANCE: MultiDispatcher? = null
    }
}
