/*
 * Implements twelve callback interfaces in one class whose only state is the int kind: get returns
 * a different flag for kinds 15 to 21 and a default for any other kind, and the event and handler
 * names switch on kind 12. Most other methods ignore kind: several hooks do nothing, two return
 * their argument, getTime reads the wall clock, and others build a version selection, a SHA-256
 * digest holder, a framework open helper or a parsed first line. The companion object keeps one
 * shared instance per flag kind and two small converters.
 */
package app.flags

import android.content.Context
import android.net.Uri
import android.os.Parcel
import app.core.NetworkDefaults
import app.support.ObjectHolder
import app.stack.StackFrame
import com.facebook.react.devsupport.b0_2
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.internal.measurement.R0_2
import com.google.android.gms.internal.measurement.T0_2
import com.google.android.gms.internal.measurement.U0_2
import com.google.android.gms.internal.measurement.V0_2
import com.google.android.gms.internal.measurement.W0_2
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.r1_2
import com.google.android.gms.internal.measurement.s1_2
import com.google.android.gms.internal.tapandpay.a_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.squareup.picasso.s_2
import com.squareup.picasso.x_2
import app.dispatch2.FlagSupplier
import app.dispatch2.FlagRegistry
import io.sentry.DataCategory
import io.sentry.R1_2
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.e_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.loader.ResponseParser
import kotlin.collections.O_2
import org.json.JSONObject
import app.extractor.OutputSink
import app.extractor.TrackSink
import app.extractor.DiscardingTrack
import app.extractor.SeekIndex
import app.collection.ScatterSet
import app.collection.ScatterDefaults
import app.collection.ScatterHolder
import app.registry.Registration
import app.time.Clock
import app.pool.DeviceCallback
import app.sqlite.SqlOpenHelperFactory
import app.sqlite.SqlOpenHelper
import app.framework.FrameworkOpenHelper
import app.callbacks.OpenHelperCallback
import app.screens2.DatabaseConfiguration
import app.modules.VersionPolicy
import app.modules.VersionSource
import app.modules.SelectionResult
import app.cache.KeyUpdater
import app.digest.DigestHolder
import app.upstream.SourceStream
import app.screens.ScreenEvent
import app.wallet.ServiceRequest
import app.wallet.ServiceStubHolder
import app.wallet.ServiceTokens

class FlagProviders(val kind: Int) : VersionPolicy, ResponseParser, p_2, KeyUpdater, s_2, ScreenEvent,
    Clock, DeviceCallback, FlagSupplier, e_2, OutputSink, SqlOpenHelperFactory {

    /**
     * The Registration is not read; it only selects kind 8.
     */
    constructor(registration: Registration) : this(8)

    constructor() : this(7) {
        ScatterHolder(16)
        ScatterDefaults.emptyGroup
        ScatterSet()
    }

    override fun update(bytes: ByteArray?, value: Any?, digest: MessageDigest) {}

    /**
     * Local version wins: a non-zero local version gives selection -1 without asking the remote
     * source. Otherwise the remote version is fetched with true as its last argument, and a
     * non-zero value gives selection 1; if both are 0, selection keeps whatever SelectionResult
     * starts with. Example: local 3 gives -1; local 0 and remote 5 give 1.
     */
    override fun select(context: Context, s: String, source: VersionSource): SelectionResult {
        val result = SelectionResult()
        result.localVersion = source.getLocalVersion(context, s)
        if (result.localVersion != 0) {
            result.selection = -1
            return result
        }
        result.remoteVersion = source.getRemoteVersion(context, s, true)
        if (result.remoteVersion != 0) {
            result.selection = 1
        }
        return result
    }

    /**
     * The completion source goes into a new a_2, which is written as a strong binder into the
     * stub's parcel before the parcel is passed to transact with 74; accept returns nothing and
     * sets no result on the source itself.
     */
    override fun accept(client: Any?, completion: Any?) {
        val request = client as ServiceRequest
        val source = completion as TaskCompletionSource<*>
        val stub = request.connectedService() as ServiceStubHolder
        val callback = a_2(source)
        val parcel: Parcel = stub.obtainParcel()
        ServiceTokens.code
        parcel.writeStrongBinder(callback)
        stub.transact(parcel, 74)
    }

    /**
     * Builds a fresh digest on each call; a missing algorithm is rethrown unchecked, though Java
     * platforms must provide SHA-256.
     */
    override fun create(): Any? {
        return try {
            DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (exception: NoSuchAlgorithmException) {
            throw RuntimeException(exception)
        }
    }

    /**
     * The discard reports in this class record nothing, and the envelope and request methods
     * return their argument unchanged.
     */
    override fun g(reason: DiscardReason, envelope: ObjectHolder) {}

    override fun f(reason: DiscardReason, item: R1_2) {}

    override fun l(envelope: ObjectHolder): ObjectHolder {
        return envelope
    }

    override fun e(request: x_2): x_2 {
        return request
    }

    override fun seekMap(index: SeekIndex) {}

    override fun track(id: Int, type: Int): TrackSink {
        return DiscardingTrack()
    }

    override fun d(reason: DiscardReason, category: DataCategory, count: Long) {}

    /**
     * Copies context, name, callback, the no-backup flag and the data-loss flag from the
     * configuration; the casts throw if context or callback is null or of another type, while a
     * null name is accepted.
     */
    override fun openHelper(configuration: DatabaseConfiguration): SqlOpenHelper {
        return FrameworkOpenHelper(
            configuration.context as Context,
            configuration.name as String?,
            configuration.callback as OpenHelperCallback,
            configuration.noBackupDirectory,
            configuration.allowDataLoss
        )
    }

    override fun a(reason: DiscardReason, category: DataCategory) {}

    override fun endTracks() {}

    /**
     * Only the first line is read and parsed, so later lines are ignored; on an empty stream
     * readLine yields null, and that null is what parse receives.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: SourceStream): Any? {
        return NetworkDefaults.parse(BufferedReader(InputStreamReader(stream)).readLine())
    }

    /**
     * Kind 12 gives topDidAppear; every other kind, including 7 and 8 from the secondary
     * constructors, gives topWillAppear.
     */
    override fun getEventName(): String {
        return when (kind) {
            12 -> "topDidAppear"
            else -> "topWillAppear"
        }
    }

    /**
     * Branches other than 15 first evaluate FlagRegistry.flags and a holder lookup whose results
     * are discarded, then read one named flag. Kind 15 returns a Boolean, 16 a String, 17 and 19 a
     * Long, and 18, 20, 21 and any other kind an Int narrowed from the stored Long, which keeps
     * only its low 32 bits.
     */
    override fun get(): Any? {
        return when (kind) {
            15 -> {
                q1_2.b.a.get() as r1_2
                s1_2.a.get() as Boolean
            }
            16 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.h(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get() as String
            }
            17 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.f(79, "measurement.upload.window_interval", 3600000L).get() as Long
            }
            18 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                (T0_2.a.f(22, "measurement.audience.filter_result_max_count", 200L).get() as Long).toInt()
            }
            19 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                T0_2.a.f(62, "measurement.redaction.app_instance_id.ttl", 7200000L).get() as Long
            }
            20 -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                (T0_2.a.f(55, "measurement.rb.attribution.client.min_time_after_boot_seconds", 90L).get() as Long).toInt()
            }
            21 -> {
                FlagRegistry.flags
                U0_2.b.a.get() as V0_2
                (W0_2.a.get() as Long).toInt()
            }
            else -> {
                FlagRegistry.flags
                R0_2.b.get() as T0_2
                (T0_2.a.f(71, "measurement.upload.max_events_per_day", 100000L).get() as Long).toInt()
            }
        }
    }

    companion object {
        /**
         * Each instance below fixes one flag kind from 15 to 22 and is created once, when the
         * companion object initialises.
         */
        val booleanFlagProvider = FlagProviders(15)

        val sgtmBackoffCodesProvider = FlagProviders(16)

        val uploadWindowIntervalProvider = FlagProviders(17)

        val filterResultMaxCountProvider = FlagProviders(18)

        val appInstanceIdTtlProvider = FlagProviders(19)

        val attributionMinBootTimeProvider = FlagProviders(20)

        val intFlagProvider = FlagProviders(21)

        val maxEventsPerDayProvider = FlagProviders(22)

        /**
         * Maps the frame's file, method, line and column to the keys file, methodName, lineNumber
         * and column, then builds the JSON object from that map.
         */
        fun stackFrameToJson(frame: StackFrame): JSONObject {
            val mediaType = b0_2.b
            val pairs = arrayOf<Pair<String, Any?>>(
                Pair("file", frame.file),
                Pair("methodName", frame.method),
                Pair("lineNumber", frame.lineNumber),
                Pair("column", frame.column)
            )
            val map = O_2.g(*pairs)
            return JSONObject(map as Map<*, *>)
        }

        /**
         * A CharSequence is returned as the same object, so styled text keeps its spans; anything
         * else is converted with toString.
         */
        fun asCharSequence(value: Any): CharSequence {
            if (value is CharSequence) {
                return value
            }
            return value.toString()
        }
    }

    /**
     * Gives milliseconds since the epoch from the wall clock, so the value moves if the device
     * time is changed.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Mirrors getEventName: kind 12 pairs onDidAppear with topDidAppear, and every other kind
     * pairs onWillAppear with topWillAppear.
     */
    override fun getHandlerName(): String {
        return when (kind) {
            12 -> "onDidAppear"
            else -> "onWillAppear"
        }
    }
}
