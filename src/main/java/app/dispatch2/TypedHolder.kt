/*
 * Stores one untyped value and an integer kind, and implements many unrelated callback, visitor,
 * builder and reader interfaces by casting that value to the type each method expects. Secondary
 * constructors choose the kind and, for several kinds, build or prepare the value themselves: a
 * configured FlingCalculator, built AudioAttributes, or a byte buffer switched to big-endian
 * order. A method works only when value holds its matching type, so calling it on a holder made
 * for another kind fails at the cast. The track-label methods (describeTrack, languageLabel,
 * roleLabel, joinNonEmpty) call one another and share value as Resources. The fling methods all
 * read the same calculator, and getOrCreateProtocolData may replace value lazily.
 */
package app.dispatch2

import media.AudioAttributesApi32
import media.AudioAttributesSpec
import media.MimeTypeInfo

import app.core.NetworkDefaults

import types.TypeMarker

import reflection.DeclarationContainer
import reflection.FunctionImpl
import reflection.MutablePropertyImpl0
import reflection.MutablePropertyImpl1
import reflection.MutablePropertyImpl2
import reflection.PropertyImpl0
import reflection.PropertyImpl1
import reflection.PropertyImpl2

import app.util.PackageFragments

import flingphysics.DecelerationConstants
import flingphysics.FlingSpline
import flingphysics.FrictionDefaults

import animation.FloatDecaySpec

import android.app.PendingIntent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.compose.ui.platform.AndroidComposeView

import descriptorimpl.ConstructorNode
import descriptorimpl.GetterNode
import descriptorimpl.PropertyNode
import descriptorimpl.ReceiverNode
import descriptorimpl.SetterNode

import coil.compose.AsyncImagePainter
import coil.compose.AsyncImagePainter.State.Loading

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.react.uimanager.S_2
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.gms.internal.location.zzdb
import com.google.android.gms.internal.location.zzdf
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskCompletionSource

import dispatch2.LogDispatcher
import dispatch2.ServiceHub

import io.sentry.Y1_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.l0_2

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.jar.Manifest

import app.adapter2.CompletableResult
import app.adapter2.HttpCall
import app.adapter2.HttpResponse
import app.adapter2.ResponseCallback

import kotlin.collections.EmptyList
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import ui.ViewCallback

import text.MessageBuilder

import descriptor.Declaration
import descriptor.DescriptorCopyBuilder
import descriptor.DescriptorVisitor
import descriptor.FragmentProvider
import descriptor.FunctionNode
import descriptor.MemberVisibility

import annotations.AnnotationSet

import names.ClassIdentifier
import names.SimpleName

import metadata.MetadataVersionInfo

import lookup.FoundClass

import loading.ClassLoading

import reflectload.RuntimeClassFactory

import classdata.ClassDataInfo
import classdata.ClassDataLookup

import deserialized.DeserializedFragment

import functions.SimpleFunctionNode

import leaks.LeakReporter
import leaks.TrackedReference

import logging.FormatLog

import fling.FlingCalculator

import units.ScreenDensity

import images.ImageTarget

import hooks.Hook

import supply.ValueSupplier

import tracking.TrackerFactory

import trackers.Tracker

import collection.LongKeyMap

import app.dispatch4.DispatchAdapter

import dimming.DimmingManager

import samples.PreviousSample
import samples.SampleData
import samples.SampleInput

import location.LocationClient
import location.LocationService
import location.ParcelWriter
import location.ResultCallback
import location.StatusCallback

import binder.RemoteBinder

import features.LocationFeatures

import audiospec.AudioSpecConfig

import audioresolve.AudioResolver

import encoding.AudioEncoderConfigs

import boundary.BoundaryCasts

import holders.cacheStore

import webmessage.WebPayload

import messaging.MessageListener

import coroutines.PendingContinuation

import pools.KindHolder

import flags.ObservableFlag

import util.overrides.ConfigProvider

import compat.AudioCompat29

import layout.FixedPosition
import layout.OffsetPosition
import layout.OffsetSource
import layout.Position

/**
 * value is the object every method casts to its own expected type, and it can be null. kind
 * records which constructor path built the holder and, within this class, is read only by clone().
 */
open class TypedHolder(
    var value: Any?,
    val kind: Int
) : WebMessageListenerBoundaryInterface, LeakReporter, ClassDataLookup, ValueSupplier, FutureCallback<Any?>,
    DescriptorCopyBuilder, DescriptorVisitor,
    com.google.android.gms.common.api.internal.p_2, ViewCallback, ImageTarget, FloatDecaySpec,
    com.bumptech.glide.load.resource.bitmap.h_2, S_2,
    OnFailureListener, TrackerFactory, Hook, l0_2, io.sentry.featureflags.b_2, ResponseCallback, Cloneable {
    /**
     * Chooses a default value from the kind: 3 gets an empty LongKeyMap, 4 a KindHolder(2), 13 an
     * AtomicInteger at zero, 27 stays null, 28 a new io.sentry.util.a_2, and any other kind a new
     * empty HashSet. For example, TypedHolder(13) holds AtomicInteger(0) with kind 13.
     */
    constructor(kind: Int) : this(
        when (kind) {
            3 -> LongKeyMap(null)
            4 -> KindHolder(2)
            13 -> AtomicInteger(0)
            // A kind-27 holder has a null value, so any method that casts value to a non-null type
            // throws on it.
            27 -> null
            28 -> io.sentry.util.a_2()
            else -> HashSet<Any?>()
        },
        kind
    )

    /**
     * Kind 10 holds the container that visitFunctionDescriptor and visitPropertyDescriptor attach
     * to every reflection object they create.
     */
    constructor(container: DeclarationContainer) : this(container, 10)

    /**
     * Kind 6 holds the provider whose package fragments findClassData searches.
     */
    constructor(packageFragmentProvider: FragmentProvider) : this(packageFragmentProvider, 6)

    /**
     * Kind 17 holds a FlingCalculator, used by getDurationNanos, getTargetValue, getValueFromNanos
     * and getVelocityFromNanos.
     */
    constructor(screenDensity: ScreenDensity) : this(null, 17) {
        val calculator = FlingCalculator()
        calculator.friction = FrictionDefaults.friction
        val rate = DecelerationConstants.rate
        // physicalCoefficient grows linearly with the screen density. getTargetValue multiplies
        // the fling distance by it, so the same velocity covers proportionally more pixels on a
        // denser screen.
        calculator.physicalCoefficient = screenDensity.getDensity() * 386.0878f * 160.0f * 0.84f
        // value is assigned only after friction and physicalCoefficient are set, so the fling
        // methods always see a fully configured calculator.
        value = calculator
    }

    /**
     * Kind 14 holds an ObservableFlag that starts as false.
     */
    constructor(configProvider: ConfigProvider) : this(null, 14) {
        value = ObservableFlag(false)
    }

    /**
     * Kind 22 holds the class loader that findKotlinClass loads classes through.
     */
    constructor(classLoader: ClassLoader) : this(classLoader, 22)

    /**
     * Kind 16 holds the Resources that the track-label methods and joinNonEmpty use to look up and
     * format localized strings.
     */
    constructor(resources: Resources) : this(resources, 16) {
    }

    /**
     * Kind 5 holds finished AudioAttributes built from the spec's content type and usage, with
     * flags cleared to 0.
     */
    constructor(spec: AudioAttributesSpec) : this(null, 5) {
        value = AudioAttributes.Builder().setContentType(spec.contentType).setFlags(0)
            .setUsage(spec.usage).apply {
                // The extra setters run only on API level 29 and above, so attributes built on
                // older devices omit them.
                if (Build.VERSION.SDK_INT >= 29) {
                    AudioCompat29.applyCapturePolicy(this)
                }
                // The playback and output options are applied only on API level 32 and above,
                // after the API 29 step.
                if (Build.VERSION.SDK_INT >= 32) {
                    AudioAttributesApi32.applyPlaybackOptions(this)
                    AudioAttributesApi32.applyOutputOptions(this)
                }
            }.build()
    }

    /**
     * Kind 19 wraps the caller's buffer and sets its byte order in place, so every other holder of
     * that buffer also sees big-endian order. F, e, q and skip all consume from this buffer's
     * position.
     */
    constructor(buffer: ByteBuffer) : this(buffer, 19) {
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * This and the other DescriptorCopyBuilder setters ignore their arguments and return this, so
     * a chained copy always ends in build(), which returns the held SimpleFunctionNode unchanged.
     */
    override fun setCopyOverrides(): DescriptorCopyBuilder = this

    override fun setUserData(): DescriptorCopyBuilder = this

    override fun onError(drawable: Drawable?) {

    }

    /**
     * The cast is the whole check: it throws if value is not an io.sentry.hints.i_2, and nothing
     * else happens.
     */
    override fun checkHint() {
        value as io.sentry.hints.i_2
    }

    /**
     * Wraps any function descriptor in a FunctionImpl bound to the held container, and data is
     * ignored. The constructor, getter and setter visitors delegate here, so all four kinds yield
     * FunctionImpl.
     */
    override fun visitFunctionDescriptor(
        descriptor: FunctionNode,
        data: Any?
    ): Any = FunctionImpl(value as DeclarationContainer, descriptor)

    /**
     * Reads one byte as an unsigned value from 0 to 255; a stored byte of -1 comes back as 255. An
     * exhausted buffer throws EndOfFileException instead of returning a sentinel.
     */
    @Throws(EndOfFileException::class)
    override fun F(): Short {
        val holder = value as ByteBuffer
        return if (holder.remaining() < 1) {
            throw EndOfFileException()
        } else {
            (holder.get().toInt() and 255).toShort()
        }
    }

    /**
     * The exponential gives the duration in seconds. Multiplying by 1000 and truncating to Long
     * keeps whole milliseconds only, which are then scaled to nanoseconds. For example, an
     * exponential of 0.2505 becomes 250 ms, which is 250,000,000 ns.
     */
    override fun getDurationNanos(f: Float): Long {
        val calculator = value as FlingCalculator
        return (Math.exp(calculator.splineDeceleration(f).toDouble() / (DecelerationConstants.rate - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun setKind(kind: Kind): DescriptorCopyBuilder = this

    /**
     * Returns the start position f plus the fling distance: friction times physicalCoefficient
     * times exp(rate/(rate-1) times splineDeceleration(f1)), signed by the velocity f1. A velocity
     * of 0 has signum 0, so the target equals f.
     */
    override fun getTargetValue(f: Float, f1: Float): Float {
        val calculator = value as FlingCalculator
        val frictionScrollPosition = calculator.splineDeceleration(f1)
        val rate = DecelerationConstants.rate
        val d = calculator.friction
        return (d * calculator.physicalCoefficient * Math.exp(rate / (rate - 1.0) * frictionScrollPosition)).toFloat() *
                Math.signum(f1) + f
    }

    /**
     * Whole elapsed milliseconds divided by the fling duration give the progress. The spline's
     * distanceCoefficient at that progress scales the signed total distance, which is added to the
     * start position f.
     */
    override fun getValueFromNanos(l1: Long, f: Float, f1: Float): Float {
        val nsToMs = l1 / 1000000L
        val frictionScrollPosition = (value as FlingCalculator).flingInfo(f1)
        val f2 = frictionScrollPosition.duration
        var f3: Float
        // A duration of zero or less counts as a finished fling (progress 1.0) instead of dividing
        // by it. For example, 8 ms into a 16 ms fling gives progress 0.5.
        if (f2 > 0L) {
            f3 = nsToMs.toFloat() / f2
        } else {
            f3 = 1.0f
        }
        return FlingSpline.sample(f3).distanceCoefficient *
                (frictionScrollPosition.distance * Math.signum(frictionScrollPosition.initialVelocity)) + f
    }

    /**
     * Constructors are treated like ordinary functions and produce the same FunctionImpl wrapper.
     */
    override fun visitConstructorDescriptor(
        descriptor: ConstructorNode,
        data: Any?
    ): Any = this.visitFunctionDescriptor(descriptor, data)

    override fun setSignatureChange(): DescriptorCopyBuilder = this

    /**
     * A FixedPosition passes through unchanged. Any other position is wrapped in an OffsetPosition
     * carrying the negated offset of the held OffsetSource.
     */
    fun withOffset(position: Position): Position =
        if (position is FixedPosition) {
            position
        } else {
            OffsetPosition((value as OffsetSource).offset().unaryMinus(), position)
        }

    /**
     * Turns the format's language tag into a display name with its first letter upper-cased and
     * joins it with roleLabel. If both are empty, it falls back to format.b, or to an empty string
     * when that is empty too.
     */
    fun languageLabel(format: androidx.media3.common.b_2): String {
        var localizedLanguageName = ""
        val d = format.d
        val label = format.b

        // An empty tag or "und", the BCP 47 tag for an undetermined language, produces no language
        // name.
        if (!TextUtils.isEmpty(d) && "und" != d) {
            val locale = Locale.forLanguageTag(d)
            val level = NetworkDefaults.defaultLevel

            // The name is localized for the display locale. For example, tag "en" on a French
            // device gives "anglais", which the next step turns into "Anglais".
            val displayName: String = locale.getDisplayName(Locale.getDefault(Locale.Category.DISPLAY))
            localizedLanguageName = displayName

            if (!TextUtils.isEmpty(localizedLanguageName)) {
                try {
                    // offsetByCodePoints keeps a surrogate pair together, so a first character
                    // outside the Basic Multilingual Plane is upper-cased as a whole. If the step
                    // throws IndexOutOfBoundsException, the name is kept as it was.
                    val cpLength = localizedLanguageName.offsetByCodePoints(0, 1)
                    localizedLanguageName = localizedLanguageName.substring(0, cpLength).uppercase(Locale.getDefault(Locale.Category.DISPLAY)) + localizedLanguageName.substring(cpLength)
                } catch (e: IndexOutOfBoundsException) {
                    // If substring/uppercase fails, use the language name as is.
                }
            }
        }

        val allDescription = roleLabel(format)
        val description = joinNonEmpty(localizedLanguageName, allDescription)
        // The joined description wins. Only when it is empty does the method return format.b, and
        // it returns an empty string when format.b is also empty.
        return if (TextUtils.isEmpty(description)) if (TextUtils.isEmpty(label)) "" else label else description
    }

    /**
     * Tests bits of format.f and adds one resource string for each set bit, in the fixed order 2,
     * 4, 8 and then the mask 1088 (bits 64 and 1024), joined with joinNonEmpty. For example, f = 6
     * yields the bit-2 string joined with the bit-4 string. Bit 1 and other bits add nothing.
     */
    fun roleLabel(format: androidx.media3.common.b_2): String {
        val holder = value as Resources
        var s = ""
        val i = format.f
        if ((format.f and 2) != 0) {
            // The first match assigns directly because s is still empty at this point.
            s = holder.getString(2131886295)
        }
        if ((i and 4) != 0) {
            s = joinNonEmpty(s, holder.getString(2131886298))
        }
        if ((i and 8) != 0) {
            s = joinNonEmpty(s, holder.getString(2131886297))
        }
        // Bits 64 and 1024 add the same single string whether one or both are set.
        return if ((i and 1088) != 0) {
            joinNonEmpty(s, holder.getString(2131886296))
        } else {
            s
        }
    }

    /**
     * Builds a JVM binary name by replacing dots in the relative name with $ and prefixing the
     * package unless it is the root. For example, package a.b with relative name Outer.Inner gives
     * a.b.Outer$Inner. It returns null when loading fails or the factory returns null.
     */
    fun findKotlinClass(classId: ClassIdentifier, metadataVersion: MetadataVersionInfo): FoundClass? {
        val name = classId.relativeName.unsafe.text.replace('.', '$')
        val packageName = classId.packageName
        val s = if (!packageName.unsafe.isRoot()) "$packageName.$name" else name
        val product = ClassLoading.tryLoadClass(value as ClassLoader, s)
        if (product != null) {
            val runtimeClass = RuntimeClassFactory.create(product)
            if (runtimeClass != null) {
                return FoundClass(runtimeClass)
            }
        }
        return null
    }

    /**
     * Replaces a null value with a new io.sentry.protocol.c_2 and then keeps returning that same
     * instance. A non-null value of another type fails the cast.
     */
    fun getOrCreateProtocolData(): io.sentry.protocol.c_2 {
        if ((value as io.sentry.protocol.c_2?) == null) {
            value = io.sentry.protocol.c_2()
        }
        return value as io.sentry.protocol.c_2
    }

    /**
     * Returns a description of [format], or a language-based fallback label when no description can be built.
     *
     * @param format The media [androidx.media3.common.b_2].
     * @return A description of the format.
     */
    fun describeTrack(format: androidx.media3.common.b_2): String {
        val holder = value as Resources
        val n = format.n
        val j = format.j
        val i = format.F
        val v = format.v
        val u = format.u
        val codecs = format.k
        // The track type comes from the sample MIME type first, then from the codecs string. If
        // neither decides it, a known u or v selects 2, and a known F or G selects 1; -1 means
        // neither branch applies.
        val trackType = MimeTypeInfo.trackTypeOf(n)

        val supportedTypes =
            if (trackType != -1) {
                trackType
            } else if (MimeTypeInfo.videoMimeTypeOf(codecs) != null) {
                2
            } else if (MimeTypeInfo.audioMimeTypeOf(codecs) != null) {
                1
            } else if (u != -1 || v != -1) {
                2
            } else if (i != -1 || format.G != -1) {
                1
            } else {
                -1
            }

        val roleName: String
        // Type 2 joins roleLabel, a string formatted from u and v when both are known, and one
        // formatted from j divided by 1e6 when j is known. For example, j = 1,500,000 is passed as
        // 1.5.
        roleName = if (supportedTypes == 2) {
            val videoDescription = joinNonEmpty(
                roleLabel(format),
                if (u != -1 && v != -1) holder.getString(
                    2131886294,
                    u,
                    v
                ) else "",
                if (j != -1) holder.getString(2131886292, j / 1e6f) else ""
            )
            videoDescription
        } else if (supportedTypes == 1) {
            val trackDescription = joinNonEmpty(
                languageLabel(format),
                if (i == -1 || i < 1) "" else if (i == 1) holder.getString(2131886293) else if (i == 2) holder.getString(2131886302) else if (i == 6 || i == 7) holder.getString(
                    2131886304
                ) else if (i == 8) holder.getString(2131886305) else holder.getString(2131886303)
                ,
                if (j != -1) holder.getString(2131886292, j / 1e6f) else ""
            )
            trackDescription
        } else {
            // Types other than 1 and 2 are described by their language label alone.
            val name = languageLabel(format)
            name
        }

        // The ifEmpty block returns from describeTrack itself. An empty label becomes a string
        // formatted with the tag d when d has non-blank content (d is passed untrimmed), or a
        // fixed fallback string otherwise.
        roleName.ifEmpty {
            val id = format.d
            if (id != null && !id.trim { it <= ' ' }.isEmpty()) {
                return holder.getString(2131886307, id)
            } else {
                return holder.getString(2131886306)
            }
        }
        return roleName
    }

    /**
     * Skips empty parts and folds the rest pairwise through one format string, so parts A, "", B,
     * C give format(format(A, B), C). With no non-empty parts it returns "", and with only one it
     * returns that part, so value is read as Resources only when two or more parts are present.
     */
    fun joinNonEmpty(vararg ss: String): String {
        var returnValue = ""

        for (s in ss) {
            if (!s.isEmpty()) {
                if (TextUtils.isEmpty(returnValue)) {
                    returnValue = s
                } else {
                    returnValue = (value as Resources).getString(2131886291, returnValue, s)
                }
            }
        }
        return returnValue
    }

    /**
     * Pairs each incoming pointer sample with the record stored under its id in the held
     * LongKeyMap and collects the results in a new map keyed by id. It then updates the stored
     * records and returns both the new map and the event in a DimmingManager.
     */
    fun processEvent(
        event: DispatchAdapter,
        view: AndroidComposeView
    ): DimmingManager {
        val holder = value as LongKeyMap
        val list = event.items as List<*>
        val sparseArray = LongKeyMap(list.size)

        var i = 0
        val size = list.size
        while (i < size) {
            val t3 = list[i] as SampleInput
            val keyAt = t3.id
            val valueAt = holder.get(keyAt) as PreviousSample?
            val previousUptime: Long
            val previousPosition: Long
            val z: Boolean

            // A pointer with no stored record uses its own uptime and position as the previous
            // values and counts as not previously down.
            if (valueAt == null) {
                previousUptime = t3.uptime
                previousPosition = t3.position
                z = false
            } else {
                previousUptime = valueAt.uptime
                z = valueAt.down
                // For a stored record, the saved screen position is passed through view.I rather
                // than used as it is.
                previousPosition = view.I(valueAt.screenPosition)
            }

            val id = t3.id
            sparseArray.set(id, SampleData(
                id,
                t3.uptime,
                t3.position,
                t3.down,
                t3.pressure,
                previousUptime,
                previousPosition,
                z,
                t3.type,
                t3.historical,
                t3.scrollDelta,
                t3.originalPosition,
                t3.activeHover,
                t3.classification
            ))

            // This update must come after the SampleData is built, because that step reads the old
            // record, which is overwritten here while the pointer is down and removed once it is
            // up.
            val down = t3.down
            if (down) {
                holder.set(keyAt, PreviousSample(t3.uptime, t3.screenPosition, down))
            } else {
                holder.remove(keyAt)
            }
            i++
        }

        return DimmingManager(sparseArray, event)
    }

    /**
     * Maps the level code to a log channel of the hub: 1 is verbose, 2 error, 4 debug, 5 warning,
     * and any other code info. For 2 and 5, z selects the service variant; otherwise z1 false
     * selects the internal variant and z1 true the plain one. checkInitialized is called on the
     * hub's log before each channel is read.
     */
    fun dispatchLog(
        i1: Int,
        s: String,
        list: List<Any?>,
        z: Boolean,
        z1: Boolean
    ) {
        val dispatcher = value as LogDispatcher
        val qVar = if (i1 != 1) {
            if (i1 != 2) {
                if (i1 != 4) {
                    if (i1 != 5) {
                        val byCallType9 = (dispatcher.host as ServiceHub).log
                        ServiceHub.checkInitialized(byCallType9)
                        byCallType9.infoLog
                    } else if (z) {
                        val byCallType = (dispatcher.host as ServiceHub).log
                        ServiceHub.checkInitialized(byCallType)
                        byCallType.serviceWarningLog
                    } else if (!z1) {
                        val byCallType3 = (dispatcher.host as ServiceHub).log
                        ServiceHub.checkInitialized(byCallType3)
                        byCallType3.internalWarningLog
                    } else {
                        val byCallType2 = (dispatcher.host as ServiceHub).log
                        ServiceHub.checkInitialized(byCallType2)
                        byCallType2.warningLog
                    }
                } else {
                    val byCallType4 = (dispatcher.host as ServiceHub).log
                    ServiceHub.checkInitialized(byCallType4)
                    byCallType4.debugLog
                }
            } else if (z) {
                val byCallType5 = (dispatcher.host as ServiceHub).log
                ServiceHub.checkInitialized(byCallType5)
                byCallType5.serviceErrorLog
            } else if (!z1) {
                val byCallType6 = (dispatcher.host as ServiceHub).log
                ServiceHub.checkInitialized(byCallType6)
                byCallType6.internalErrorLog
            } else {
                val byCallType7 = (dispatcher.host as ServiceHub).log
                ServiceHub.checkInitialized(byCallType7)
                byCallType7.errorLog
            }
        } else {
            val byCallType8 = (dispatcher.host as ServiceHub).log
            ServiceHub.checkInitialized(byCallType8)
            byCallType8.verboseLog
        }

        // With one to three arguments, the matching overload receives the first argument ahead of
        // the message and any others after it. An empty list or more than three arguments logs
        // only the message, and those arguments are not passed on.
        if (list.size == 1) {
            qVar.logWithArg(list[0], s)
        } else if (list.size == 2) {
            qVar.logWithArgs(list[0], s, list[1])
        } else if (list.size == 3) {
            qVar.logWithThreeArgs(list[0], s, list[1], list[2])
        } else {
            qVar.logMessage(s)
        }
    }

    /**
     * o must be a LocationClient and o1 the TaskCompletionSource to settle. With the
     * pendingIntentUpdates feature, a request carrying the held PendingIntent is parceled,
     * followed by a separate status-callback binder, and sent with code 89. Otherwise a request
     * that embeds a result callback is sent with code 59.
     */
    override fun accept(o: Any?, o1: Any?) {
        val pendingIntent = value as PendingIntent
        if ((o as LocationClient).hasFeature(LocationFeatures.pendingIntentUpdates)) {
            val service: RemoteBinder = o.getService() as LocationService
            val request = zzdb(3, null, null, pendingIntent, null, null)
            // The two branches cast o1 to different result types, Void here and Boolean? below, so
            // the caller must supply the source that matches the client's features.
            val callback = StatusCallback(null, o1 as TaskCompletionSource<Void>)
            val parcel = service.obtainParcel()
            ParcelWriter.writeParcelable(parcel, request)
            ParcelWriter.writeBinder(parcel, callback)
            service.transact(parcel, 89)
        } else {
            val service: RemoteBinder = o.getService() as LocationService
            val callback = ResultCallback(null, o1 as TaskCompletionSource<Boolean?>)
            val task = zzdf(2, null, null, null, pendingIntent, callback, null)
            val parcel = service.obtainParcel()
            ParcelWriter.writeParcelable(parcel, task)
            service.transact(parcel, 59)
        }
    }

    override fun setTypeParameters(parameters: EmptyList): DescriptorCopyBuilder = this

    override fun build(): FunctionNode = this.value as SimpleFunctionNode

    override fun setValueParameters(parameters: List<*>): DescriptorCopyBuilder = this

    /**
     * Calls c() and then close() on the held io.sentry.util.a_2; m() runs the same two calls and
     * returns null.
     */
    override fun clear() {
        val lock = value as io.sentry.util.a_2
        lock.c()
        lock.close()
    }

    /**
     * Returns a new kind-28 holder with its own fresh value instead of sharing this one.
     */
    override fun clone_2(): io.sentry.featureflags.b_2 = TypedHolder(28)

    override fun setReturnType(type: TypeMarker): DescriptorCopyBuilder = this

    /**
     * Reads two bytes through F and combines them high byte first: bytes 0x12 and then 0x34 give
     * 0x1234. Either read can throw EndOfFileException, and the high byte is consumed even when
     * the second read fails.
     */
    override fun e(): Int {
        return (this.F().toInt() shl 8) or (this.F().toInt() and 255)
    }

    /**
     * Walks every package fragment for the class's package and returns the first class data found
     * by a DeserializedFragment. Other fragment types are skipped, and null means no fragment had
     * the class.
     */
    override fun findClassData(classId: ClassIdentifier): ClassDataInfo? {
        val fragments = PackageFragments.collect(value as FragmentProvider, classId.packageName)
        for (fragment in fragments) {
            if (fragment is DeserializedFragment) {
                val classData = fragment.classDataLookup.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun onSuccess(drawable: Drawable?) {

    }

    /**
     * Resolves the source and source format, picks a channel count and a sample rate with fixed
     * fallbacks when the spec leaves them unset, and packs the four values into a
     * com.google.firebase.messaging.s_2 whose m() result is returned.
     */
    override fun get(): Any {
        val holder = value as AudioSpecConfig
        val source = AudioResolver.resolveSource(holder)
        val sourceFormat = AudioResolver.resolveSourceFormat(holder)
        var i = -1

        // A channel count of -1 means unspecified, so a single channel is used.
        if (holder.channelCount == -1) {
            i = 1
            Logger.d(
                "DefAudioResolver",
                "Using fallback AUDIO channel count: " + 1
            )
        } else {
            i = holder.channelCount
            Logger.d("DefAudioResolver", "Using supplied AUDIO channel count: " + i)
        }
        var length = 0
        val holder2 = holder.sampleRateRange

        // A sample-rate range equal to the default skips resolution and uses 44100 Hz. Otherwise
        // the rate is resolved from the range, the chosen channel count, the source format and the
        // range's upper bound.
        length = if (AudioSpecConfig.defaultSampleRateRange == holder2) {
            Logger.d("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
            44100
        } else {
            val sampleRate = AudioResolver.resolveSampleRate(holder2, i, sourceFormat, holder2.upper as Int)
            Logger.d("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: ${sampleRate}Hz")
            sampleRate
        }

        val profiles = AudioEncoderConfigs.profiles
        val settings = com.google.firebase.messaging.s_2()
        val integer = -1
        settings.a = integer
        settings.b = integer
        settings.c = integer
        settings.d = integer
        // The four fields are first reset to -1 and then each overwritten with a resolved value,
        // in the order a, d, c, b.
        settings.a = source
        settings.d = sourceFormat
        settings.c = i
        settings.b = length
        return settings.m()
    }


    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Uses the same progress computation as getValueFromNanos. The velocity is the signed
     * velocityCoefficient times distance divided by duration, which is per millisecond, multiplied
     * by 1000 to give a per-second value.
     */
    override fun getVelocityFromNanos(f: Float, l1: Long): Float {
        val nsToMs = l1 / 1000000L
        val frictionScrollPosition = (value as FlingCalculator).flingInfo(f)
        val f2 = frictionScrollPosition.duration
        var f3: Float
        if (f2 > 0L) {
            f3 = nsToMs.toFloat() / f2
        } else {
            f3 = 1.0f
        }

        return Math.signum(frictionScrollPosition.initialVelocity) *
                FlingSpline.sample(f3).velocityCoefficient *
                frictionScrollPosition.distance /
                frictionScrollPosition.duration *
                1000.0f
    }

    override fun setPreserveSourceElement(): DescriptorCopyBuilder = this

    override fun setDropOriginalInContainingParts(): DescriptorCopyBuilder = this

    override fun visitPropertyGetterDescriptor(
        descriptor: GetterNode,
        data: Any?
    ): Any = this.visitFunctionDescriptor(descriptor, data)

    /**
     * Moves the painter to a Loading state. A non-null placeholder is passed through painter.a
     * first, and a null one gives Loading(null).
     */
    override fun onStart(drawable: Drawable?) {
        val painter = value as AsyncImagePainter
        painter.b(Loading(if (drawable != null) painter.a(drawable) else null))
    }

    override fun m(): io.sentry.protocol.i_2? {
        val lock = value as io.sentry.util.a_2
        lock.c()
        lock.close()
        return null
    }

    /**
     * Logs a warning showing this holder and the reference as hexadecimal identity hashes, the
     * referent's class name or "<value is null>", and the stack trace of e, or an empty string
     * when e is null.
     */
    override fun reportLeak(reference: TrackedReference, e: Throwable?) {
        value as io.sentry.hints.i_2
        val referent = reference.get()
        var str = "<value is null>"
        if (referent != null) {
            str = referent.javaClass.getName()
        }
        val objArr = arrayOf<Any?>(
            System.identityHashCode(this),
            System.identityHashCode(reference),
            str,
            if (e == null)
                ""
            else
                Log.getStackTraceString(e)
        )

        FormatLog.warn(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            *objArr
        )
    }

    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopyBuilder = this

    /**
     * Maps the exception message, matched case-insensitively, to one fixed error. CANCELLED and
     * NOT_ALLOWED become UserCancelled, TIMEOUT becomes TimedOut, and anything else, including a
     * null message, becomes UnknownError. The held continuation is then resumed with that failure.
     */
    override fun onFailure(e: Exception) {
        val continuation = value as PendingContinuation
        e.printStackTrace()

        val error = if (e.message?.contains("CANCELLED", true) == true) {
            Exception("UserCancelled")
        } else if (e.message?.contains("NOT_ALLOWED", true) == true) {
            Exception("UserCancelled")
        } else if (e.message?.contains("TIMEOUT", true) == true) {
            Exception("TimedOut")
        } else {
            Exception("UnknownError")
        }
        continuation.resumeWith(Result.failure(error))
    }


    /**
     * Wraps each port of the incoming message in a cacheStore and reads the payload. A string
     * payload is forwarded to the MessageListener inside value, together with the source URI as
     * text.
     */
    override fun onPostMessage(
        view: WebView,
        handler: InvocationHandler,
        uri: Uri,
        z: Boolean,
        handler1: InvocationHandler
    ) {
        val messageBoundaryInterface =
            BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, handler) as WebMessageBoundaryInterface
        val ports = messageBoundaryInterface.getPorts()
        val portHolders = arrayOfNulls<cacheStore>(ports.size)
        var i = 0
        val length = ports.size

        while (true) {
            var length2 = length

            if (i >= length2) {
                break
            }

            val bVar = portHolders
            val portHolder = cacheStore(4, false)
            portHolder.source = BoundaryCasts.castTo(
                WebMessagePortBoundaryInterface::class.java, ports[i]
            ) as WebMessagePortBoundaryInterface

            bVar[i] = portHolder
            i++
        }

        // With payload support, type 0 is read as a string and 1 as an array buffer, and any other
        // type leaves bVar null so the message is dropped. Without that support, the message's
        // data string is used.
        var bVar: WebPayload?

        if (WebFeatures.messagePayload.isSupported()) {
            val messagePayload = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java, messageBoundaryInterface.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface

            var type = messagePayload.getType()
            if (type == 0) {
                bVar = WebPayload(messagePayload.getAsString())
            } else if (type == 1) {
                bVar = WebPayload(messagePayload.getAsArrayBuffer())
            } else {
                bVar = null
            }
        } else {
            bVar = WebPayload(messageBoundaryInterface.getData())
        }

        if (bVar != null) {
            val replyProxyBoundaryInterface: IsomorphicObjectBoundaryInterface = BoundaryCasts.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                handler1
            ) as JsReplyProxyBoundaryInterface

            val peer = replyProxyBoundaryInterface.getOrCreatePeer(
                ReplyPeerFactory(
                    replyProxyBoundaryInterface,
                    0
                )
            ) as ReplyPeer
            val listener = (value as io.sentry.android.core.internal.util.f_2).a as MessageListener
            val c = bVar.type
            // Only string payloads reach the listener; any other payload type throws
            // IllegalStateException instead of being delivered.
            if (c != 0) {
                throw IllegalStateException(
                    MessageBuilder.concat(
                        StringBuilder("Wrong data accessor type detected. "),
                        if (c != 0) if (c != 1) "Unknown" else "ArrayBuffer" else "String",
                        " expected, but got ",
                        "String"
                    )
                )
            }
            listener.onMessage(bVar.text, uri.toString())
        }
    }

    /**
     * Completes the held CompletableResult with the response. The onFailure(call, e) overload
     * completes the same result exceptionally.
     */
    override fun onResponse(
        call: HttpCall,
        response: HttpResponse
    ) {
        (value as CompletableResult).complete(response)
    }

    override fun onSuccess(o: Any?) {
        val v = o as Void?
    }

    override fun setHiddenForResolution(): DescriptorCopyBuilder = this

    /**
     * Copies up to i1 bytes into the start of bs and returns how many were copied. It returns -1
     * rather than 0 when the buffer is exhausted or i1 is 0.
     */
    override fun q(i1: Int, bs: ByteArray): Int {
        val holder = value as ByteBuffer
        val i = Math.min(i1, holder.remaining())

        if (i == 0) {
            return -1
        }

        holder.get(bs, 0, i)

        return i
    }

    override fun setReceiverParameter(receiver: ReceiverNode): DescriptorCopyBuilder = this

    override fun resolveCustomEventName(s: String): String = (value as UIManagerModule)
        .resolveCustomDirectEventName(s)

    /**
     * Creates the shared io.sentry.internal.a_2 instance under its lock with a second null check.
     * Unless c.a is already set, it then scans every META-INF/MANIFEST.MF visible to the system
     * class loader, passing SDK and OpenTelemetry names and versions to Y1_2.d(). Finally it
     * returns Y1_2.d().c applied to the options' fatalLogger.
     */
    override fun s(): Boolean {
        if (io.sentry.internal.a_2.c == null) {
            val lock = io.sentry.internal.a_2.d
            lock.c()
            try {
                if (io.sentry.internal.a_2.c == null) {
                    io.sentry.internal.a_2.c = io.sentry.internal.a_2()
                }
            } catch (e: Throwable) {
                // If creation throws, close() still runs, and any failure in close() is attached
                // as a suppressed exception before the original is rethrown.
                try {
                    lock.close()
                } catch (e1: Throwable) {
                    e.addSuppressed(e1)
                }
                throw e
            }
            lock.close()
        }

        val c = io.sentry.internal.a_2.c
        if (!c.a) {
            try {
                val lock = c.b
                lock.c()
                try {
                    if (!c.a) {
                        val resources =
                            ClassLoader.getSystemClassLoader()
                                .getResources("META-INF/MANIFEST.MF")

                        // Each manifest is read inside its own try, so one that fails to open or
                        // parse is skipped and the scan continues with the next.
                        while (resources.hasMoreElements()) {
                            try {
                                val attributes = Manifest(
                                    resources.nextElement().openStream()
                                ).mainAttributes

                                if (attributes != null) {
                                    val otelSdkName = attributes.getValue("Sentry-Opentelemetry-SDK-Name")
                                    val version = attributes.getValue("Implementation-Version")
                                    val sdkName = attributes.getValue("Sentry-SDK-Name")
                                    val packageName = attributes.getValue("Sentry-SDK-Package-Name")
                                    // OpenTelemetry entries are recorded only when both the
                                    // OpenTelemetry SDK name and Implementation-Version are
                                    // present; the SDK and agent versions are then each added only
                                    // if set.
                                    if (otelSdkName != null && version != null) {
                                        val otelVersion =
                                            attributes.getValue("Sentry-Opentelemetry-Version-Name")

                                        if (otelVersion != null) {
                                            Y1_2.d().b(
                                                "maven:io.opentelemetry:opentelemetry-sdk",
                                                otelVersion
                                            )
                                            Y1_2.d().a("OpenTelemetry")
                                        }

                                        val agentVersion =
                                            attributes.getValue("Sentry-Opentelemetry-Javaagent-Version-Name")

                                        if (agentVersion != null) {
                                            Y1_2.d().b(
                                                "maven:io.opentelemetry.javaagent:opentelemetry-javaagent",
                                                agentVersion
                                            )
                                            Y1_2.d().a("OpenTelemetry-Agent")
                                        }

                                        if (otelSdkName == "sentry.java.opentelemetry.agentless") {
                                            Y1_2.d()
                                                .a("OpenTelemetry-Agentless")
                                        }

                                        if (otelSdkName == "sentry.java.opentelemetry.agentless-spring") {
                                            Y1_2.d()
                                                .a("OpenTelemetry-Agentless-Spring")
                                        }
                                    }

                                    // A package entry is recorded only when the SDK name starts
                                    // with "sentry.java" and both the version and package name are
                                    // present.
                                    if (sdkName != null && version != null && packageName != null && sdkName.startsWith(
                                            "sentry.java"
                                        )
                                    ) {
                                        Y1_2.d().b(packageName, version)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                } catch (e: Throwable) {
                    try {
                        lock.close()
                    } catch (e1: Throwable) {
                        e.addSuppressed(e1)
                    }
                    throw e
                }
                lock.close()
            } catch (e: IOException) {
            } finally {
                // c.a is set in finally, so the scan is not repeated after an IOException from the
                // resource lookup or a rethrown error.
                c.a = true
            }
        }
        return Y1_2.d().c((value as SentryAndroidOptions).fatalLogger)
    }

    /**
     * Advances the position by at most the remaining byte count and returns how far it moved. For
     * example, 10 remaining and l1 = 25 skips 10 and returns 10.
     */
    override fun skip(l1: Long): Long {
        val holder = value as ByteBuffer
        val i = Math.min(holder.remaining().toLong(), l1).toInt()
        (holder as Buffer).position(holder.position() + i)

        return i.toLong()
    }

    override fun setOwner(owner: Declaration): DescriptorCopyBuilder = this

    /**
     * Counts receivers, dispatch plus extension (0 to 2), and picks the matching property class:
     * mutable for a var, read-only otherwise. A member extension var has both receivers and gets
     * MutablePropertyImpl2. The else branches cannot be reached, since the count never exceeds 2.
     */
    override fun visitPropertyDescriptor(
        descriptor: PropertyNode,
        data: Any?
    ): Any {
        val container = value as DeclarationContainer
        val i = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) + (if (descriptor.extensionReceiverParameter != null) 1 else 0)

        return if (descriptor.isVar) {
            when (i) {
                0 -> MutablePropertyImpl0(container, descriptor)
                1 -> MutablePropertyImpl1(container, descriptor)
                2 -> MutablePropertyImpl2(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        } else {
            when (i) {
                0 -> PropertyImpl0(container, descriptor)
                1 -> PropertyImpl1(container, descriptor)
                2 -> PropertyImpl2(container, descriptor)
                else -> throw KotlinReflectionInternalError("Unsupported property: $descriptor")
            }
        }
    }

    override fun setName(name: SimpleName): DescriptorCopyBuilder = this

    override fun setVisibility(visibility: MemberVisibility): DescriptorCopyBuilder = this

    /**
     * A threshold of 0 means only a velocity of exactly zero counts as stopped.
     */
    override fun getAbsVelocityThreshold(): Float = 0.0f

    override fun visitPropertySetterDescriptor(
        descriptor: SetterNode,
        data: Any?
    ): Any = this.visitFunctionDescriptor(descriptor, data)

    override fun setModality(modality: Modality): DescriptorCopyBuilder = this

    /**
     * Delegates to the held factory and turns a null result into a NullPointerException with a
     * fixed message, so callers never receive null.
     */
    override fun create(): Any {
        val tracker = (this.value as TrackerFactory).create() as Tracker?
        if (tracker == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        } else {
            return tracker
        }
    }

    /**
     * Kind 28 gets a new holder with a fresh value, as clone_2 does. Other kinds use Object.clone,
     * a shallow copy that shares the same value reference. Implementing Cloneable keeps
     * Object.clone from throwing CloneNotSupportedException.
     */
    public override fun clone(): Any {
        when (this.kind) {
            28 -> {
                return TypedHolder(28)
            }

            else -> {
                return super.clone()
            }
        }
    }

    override fun onFailure(
        call: HttpCall,
        e: Throwable
    ) {
        (this.value as CompletableResult).completeExceptionally(e)
    }

    /**
     * Reports the throwable with its message to the encoder held in the store's source, using code
     * 1 for a MediaCodec.CodecException and 0 for anything else.
     */
    override fun onFailure(e: Throwable) {
        val store = value as cacheStore
        if (e is MediaCodec.CodecException) {
            (store.source as androidx.camera.video.internal.encoder.f_2).b(
                1,
                e.message,
                e
            )
        } else {
            (store.source as androidx.camera.video.internal.encoder.f_2).b(
                0,
                e.message,
                e
            )
        }
    }

    companion object {
        @JvmStatic
        fun parseSizeToBytes(size: String): Long? {
            val trimmed = size.trim { it <= ' ' }
            try {
                if (trimmed.endsWith("GB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1024 * 1024 * 1024
                } else if (trimmed.endsWith("MB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1024 * 1024
                } else if (trimmed.endsWith("KB")) {
                    return trimmed.substring(0, trimmed.length - 2).toLong() * 1024
                } else if (trimmed.endsWith("B")) {
                    return trimmed.substring(0, trimmed.length - 1).toLong()
                }
            } catch (e: NumberFormatException) {
                // Ignore
            }
            return null
        }

        @JvmStatic
        fun parseDurationToMillis(duration: String): Double? {
            val trimmed = duration.trim { it <= ' ' }
            try {
                if (trimmed == "0") {
                    return 0.0
                } else if (trimmed.endsWith("ms")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble()
                } else if (trimmed.endsWith("ns")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble() / 1e6
                } else if (trimmed.endsWith("us")) {
                    return trimmed.substring(0, trimmed.length - 2).toDouble() / 1e3
                } else if (trimmed.endsWith("s")) {
                    return trimmed.substring(0, trimmed.length - 1).toDouble() * 1000
                }
            } catch (e: NumberFormatException) {
                // Ignore
            }
            return null
        }
    }
}
