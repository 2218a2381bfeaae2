/*
 * Bundles many unrelated jobs into one holder class. Each constructor picks a role by setting
 * `tag` and filling the untyped `value` and `extra` slots, and each method casts those slots back
 * to the types that role stored. The roles are: a JSON writer whose state sits in `value`; a
 * size-keyed object and bitmap pool (a `HashSet` plus a `BucketMap`); a linear-gradient shader
 * builder; an encoder-profile provider with a per-quality override map; dependency queries on a
 * work database; a `.lck` file lock; lazy byte loading; and a cached string-to-id map. Methods
 * only work on an instance built by the matching constructor, and some need a set order of calls,
 * such as `h` before `k` or `lock` once before the lock is held.
 */
package app.dispatch4

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Size
import android.util.SparseArray
import android.view.Choreographer
import android.widget.EditText
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.EncoderProfilesProxy
import androidx.camera.core.impl.Quirks
import androidx.camera.core.internal.utils.SizeUtil
import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.lifecycle.O_2
import androidx.work.impl.WorkDatabase_Impl
import app.miraren.core.interfaces.MethodCallResult
import attrs.AttributeList
import buckets.Bucket
import checks.Conditions
import clients.BaseClient
import clients.Require
import collections.ArrayMapStore
import collections.ScopedMap
import collections.ValueList
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.style.LinearGradient.Direction.KeywordType
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.internal.measurement.N2
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.TaskCompletionSource
import core.Owner
import encoder.EncoderSettingsUtil
import encoder.VideoEncoderCapabilities
import encoderinfo.EncoderInfoLookup
import functions.SwitchFunction
import futures.ResultCallback
import geofence.GeofenceClientImpl
import geofence.LocationParcels
import geofence.LocationServiceProxy
import geofence.StatusCallback
import gradient.AngleDirection
import gradient.ColorStop
import gradient.KeywordDirection
import gradient.ShaderProvider
import identity.BinderProxy
import identity.ParcelCodec
import identity.SavePasswordCallback
import identity.SavingClient
import identity.SavingService
import identity.SavingServiceClient
import io.sentry.D1_2
import io.sentry.ILogger
import io.sentry.a1_2
import io.sentry.g0_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Writer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import logging.PoolLogger
import model.BundleConverter
import model.EntityAdapter
import model.TriggerEntry
import multimap.MultiValueMaps
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import operation.FailureState
import operation.OperationHandle
import operation.SuccessState
import pools.ObjectPool
import profiles.VideoProfiles
import query.SqlQuery
import ranges.DefaultRanges
import runtime.ScopeKey
import runtime.ScopeMatcher
import runtime.ScopeValue
import serial.ObjectSerializer
import slots.GroupCursor
import styling.Bootstrap
import styling.ColorStops
import styling.DevErrors
import styling.GradientDirection
import support.FileStreams
import support.IntState
import support.MetadataDefaults
import support.OperationState
import support.SourceTrace
import textinput.InputTextWatcher
import textinput.WatcherEditableFactory
import tracing.GroupSource

/**
 * None of the methods check `tag` before casting, except `accept`. Calling a method on an instance
 * built for another role fails with a `ClassCastException` from the `as` casts.
 */
class TaggedHolder : ResultCallback, OperationHandle, com.google.android.gms.common.api.internal.p_2,
    EncoderProfilesProvider, ShaderProvider, GroupSource, Callback, a1_2 {
    /**
     * Fixed at construction. Only `accept` reads it, where 8 selects the save-password call and
     * any other value selects the geofencing call.
     */
    @JvmField
    val tag: Int
    @JvmField
    var value: Any? = null
    @JvmField
    var extra: Any? = null

    /**
     * General constructor used where the caller supplies both slots directly, such as for
     * `accept`.
     */
    constructor(tag: Int, value: Any?, extra: Any?) {
        this.tag = tag
        this.value = value
        this.extra = extra
    }

    /**
     * Pushes the state into `value` through `k` first, whatever the state. It then forwards only
     * terminal states to `extra`: a `SuccessState` is passed on as is, and a `FailureState` passes
     * on its throwable. Any other state only reaches `value`.
     */
    fun deliverResult(r: OperationState) {
        val c = extra as androidx.work.impl.utils.futures.b_2<OperationState>
        (value as O_2<OperationState>).k(r)
        if (r is SuccessState) {
            c.h(r)
            return
        }
        if (r is FailureState) {
            c.i(r.throwable)
        }
    }

    fun writeNull(): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.n()
        return this
    }

    /**
     * Removes from the tail bucket, the end that `acquireBitmap` pushes away from, so used buckets
     * are moved to the head and idle ones drift to the tail. The bucket map lock is released
     * before the lock on `this` is taken, so the two are never held together.
     */
    fun acquire(): Any? {
        val c = extra as BucketMap
        val o = synchronized(c) {
            val d = c.tail as Bucket?
            if (d == null) {
                null
            } else {
                val polled = d.values.pollLast()
                // An emptied bucket is unlinked and its key is dropped from `byKey`. A later
                // `acquireBitmap` for that size then finds no bucket instead of an empty one.
                if (d.values.isEmpty()) {
                    c.unlink(d)
                    (c.byKey as SparseArray<*>).remove(d.key)
                }
                polled
            }
        }
        if (o != null) {
            synchronized(this) { (value as HashSet<Any?>).remove(o) }
        }
        return o
    }

    /**
     * Drops every entry tied to scope key `s`. The key is first removed from the index in `extra`,
     * and each value it held is then removed from the map in `value`, matched by a `ScopeMatcher`
     * for `s`. When the key is absent, nothing is changed.
     */
    fun invalidate(s: ScopeKey) {
        val b = value as ScopedMap
        val o = (extra as ScopedMap).remove(s)
        if (o != null) {
            if (o is ValueList) {
                // Several values are stored under this key; each one is removed from the target map.
                val list = o as androidx.collection.c_2<*>
                val content = list.a
                val size = list.b
                for (i in 0 until size) {
                    MultiValueMaps.removeValueIf(b, content[i] as ScopeValue, ScopeMatcher(s, 0))
                }
            } else {
                MultiValueMaps.removeValueIf(b, o as ScopeValue, ScopeMatcher(s, 0))
            }
        }
    }

    /**
     * A long is always finite, so unlike `b` and `s` it needs no lenient check and writes its
     * decimal text directly.
     */
    override fun a(number: Long): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.D()
        v.c()
        v.a.write(number.toString())
        return this
    }

    /**
     * Builds and sends one binder request from the slots, then reports back through the given
     * `TaskCompletionSource` via a callback object. Parcel fields are read back in the order they
     * are written. The write order therefore forms part of each call: binder, request, then
     * metadata for code 2; and request, intent, then binder for code 57.
     */
    override fun accept(first: Any?, second: Any?) {
        when (tag) {
            8 -> {
                val c = value as SavingClient
                val source = second as TaskCompletionSource<Any?>
                val client: BaseClient = first as SavingServiceClient
                val b = SavePasswordCallback(c, source)
                val a: BinderProxy = client.getService() as SavingService
                val val3 = extra as SavePasswordRequest
                val apiMetadata: ApiMetadata = MetadataDefaults.apiMetadata()
                val p1 = a.obtainData()
                p1.writeStrongBinder(b)
                ParcelCodec.writeTypedObject(p1, val3)
                ParcelCodec.writeTypedObject(p1, apiMetadata)
                a.transact(p1, 2)
            }
            else -> {
                val request = value as GeofencingRequest
                val activity = extra as PendingIntent
                val client: BaseClient = first as GeofenceClientImpl
                val source = second as TaskCompletionSource<Any?>
                // Checked before the service proxy is fetched or any parcel is built.
                Require.notNull(activity, "PendingIntent must be specified.")
                val proxy = client.getService() as LocationServiceProxy
                val callback = StatusCallback(0, source)
                val p10 = proxy.obtainRequest()
                LocationParcels.writeParcelable(p10, request)
                LocationParcels.writeParcelable(p10, activity)
                LocationParcels.writeBinder(p10, callback)
                proxy.sendRequest(p10, 57)
            }
        }
    }

    /**
     * Rejects NaN and infinities unless the lenient flag `f` (set by `i`) is on. For example,
     * `b(Double.NaN)` with `f` false throws before anything is written, while with `f` true it
     * writes `NaN`.
     */
    override fun b(number: Double): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.D()
        if (!v.f && (number.isNaN() || number.isInfinite())) {
            throw IllegalArgumentException("Numeric values must be finite, but was $number")
        }
        v.c()
        v.a.append(number.toString())
        return this
    }

    override fun d(flag: Boolean): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.D()
        v.c()
        v.a.write(if (flag) "true" else "false")
        return this
    }

    /**
     * Asks the wrapped source for its entries with a null key. When the cursor has no current
     * group (a negative index, e.g. -1), those entries are returned unchanged. Otherwise a trace
     * built for the current group and `key` is placed in front of them.
     */
    override fun collect(key: Int?): List<*> {
        val entries = (value as GroupSource).collect(null)
        val cursor = extra as GroupCursor
        val group = cursor.currentGroup
        if (group < 0) {
            return entries
        }
        val traced = SourceTrace.build(cursor, key, group, cursor.resolve(group, cursor.groupData))
        return (traced as Collection<Any?>) + (entries as Iterable<Any?>)
    }

    override fun isAvailable(): Boolean {
        return (value as GroupSource).isAvailable()
    }

    /**
     * Converts the direction into a degree value, using the CSS convention where 0 points up and
     * 90 points right, then finds the gradient line's endpoints inside a `width` x `height` box.
     * Keywords depend on the box's aspect ratio. For a 100 x 100 box, `TO_TOP_RIGHT` gives 90 - 45
     * = 45, `TO_BOTTOM_RIGHT` gives 135, `TO_BOTTOM_LEFT` gives 225 and `TO_TOP_LEFT` gives 315.
     */
    override fun createShader(width: Float, height: Float): Shader {
        val v = value as GradientDirection
        val degree: Double
        degree = when (v) {
            is AngleDirection -> v.angle
            is KeywordDirection -> {
                val w_f = width.toDouble()
                val h_f = height.toDouble()
                when (v.keyword) {
                    KeywordType.TO_TOP_RIGHT -> 90 - Math.toDegrees(Math.atan(w_f / h_f))
                    KeywordType.TO_BOTTOM_RIGHT -> Math.toDegrees(Math.atan(w_f / h_f)) + 90
                    KeywordType.TO_TOP_LEFT -> Math.toDegrees(Math.atan(w_f / h_f)) + 270
                    KeywordType.TO_BOTTOM_LEFT -> Math.toDegrees(Math.atan(h_f / w_f)) + 180
                }
            }
        }

        // Kotlin `%` keeps the sign of the dividend, so negative angles are shifted up. For
        // example, -90 % 360 = -90 becomes 270, and 450 becomes 90.
        val angle = degree % 360
        val angle2 = if (angle < 0) {
            angle + 360
        } else {
            angle
        }
        // Exact right angles are handled separately because the general formula would divide by a
        // zero tangent. At 90, for example, `tan(0)` is 0 and `-1 / 0` is infinite. Coordinates
        // are in screen space, so y grows downward and 0 degrees runs from the bottom edge to the
        // top.
        val gradientLine: Pair<FloatArray, FloatArray> = when (angle2) {
            0.0 -> {
                val start = floatArrayOf(0f, height)
                val end = floatArrayOf(0f, 0f)
                start to end
            }
            90.0 -> {
                val start = floatArrayOf(0f, 0f)
                val end = floatArrayOf(width, 0f)
                start to end
            }
            180.0 -> {
                val start = floatArrayOf(0f, 0f)
                val end = floatArrayOf(0f, height)
                start to end
            }
            270.0 -> {
                val start = floatArrayOf(width, 0f)
                val end = floatArrayOf(0f, 0f)
                start to end
            }
            else -> {
                // In the general case the gradient line passes through the centre with slope
                // `tanAngle`, in y-up coordinates. The code intersects it with the perpendicular
                // through the corner that the angle points toward, so both corners are reached
                // exactly. Example with 100 x 100 at 45: tan = 1, reciprocal = -1, corner (50,
                // 50), c = 100, x = 50, y = 50. That gives start (0, 100) and end (100, 0).
                val tanAngle = Math.tan(Math.toRadians(90 - angle2)).toFloat()
                val negativeReciprocalOfTanAngle = -1 / tanAngle
                val halfHeight = height / 2
                val halfWidth = width / 2
                val endPointOnYAxis = when {
                    angle2 < 90 -> floatArrayOf(halfWidth, halfHeight)
                    angle2 < 180 -> floatArrayOf(halfWidth, -halfHeight)
                    angle2 < 270 -> floatArrayOf(-halfWidth, -halfHeight)
                    else -> floatArrayOf(-halfWidth, halfHeight)
                }
                val c = endPointOnYAxis[1] - negativeReciprocalOfTanAngle * endPointOnYAxis[0]
                val interceptOnXAxis = c / (tanAngle - negativeReciprocalOfTanAngle)
                val interceptOnYAxis = negativeReciprocalOfTanAngle * interceptOnXAxis + c
                // The y intercept is subtracted from the centre here because screen y points down,
                // while the intercepts were computed with y pointing up.
                val endPointOnXAxis = floatArrayOf(halfWidth + interceptOnXAxis, halfHeight - interceptOnYAxis)
                val startPointOnXAxis = floatArrayOf(halfWidth - interceptOnXAxis, halfHeight + interceptOnYAxis)
                startPointOnXAxis to endPointOnXAxis
            }
        }

        val start = gradientLine.first
        val end = gradientLine.second
        val w = end[0] - start[0]
        val h = end[1] - start[1]
        // The length of the line, for example about 141.42 for the 45-degree 100 x 100 case, is
        // what the stops in `extra` are resolved against.
        val gradientLineLength = Math.sqrt((w * w + h * h).toDouble()).toFloat()

        val stops = ColorStops.resolve((extra as ArrayList<*>), gradientLineLength)
        val colors = IntArray(stops.size)
        val positions = FloatArray(stops.size)
        stops.forEachIndexed { index, l ->
            val stop = l as ColorStop
            val color = stop.color
            val position = stop.position
            // Stops missing a color or a position keep the array defaults.
            if (color != null && position != null) {
                colors[index] = color
                positions[index] = position
            }
        }
        // `CLAMP` repeats the first and last colours beyond the ends of the line, so corners
        // outside the segment still get a colour.
        return LinearGradient(
            start[0], start[1], end[0], end[1],
            colors, positions, Shader.TileMode.CLAMP
        )
    }

    override fun getAll(quality: Int): EncoderProfilesProxy? {
        return lookupProfile(quality)
    }

    /**
     * Opens an object. It pushes 3 onto the stack array `b`, whose count is `c`, doubling the
     * array when it is full (for example from 4 to 8 slots), and then writes `{`. `k` closes it
     * with the same 3.
     */
    override fun h(): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.D()
        v.c()
        if (v.c == v.b.size) {
            v.b = Arrays.copyOf(v.b, v.c * 2)
        }
        v.b[v.c++] = 3
        v.a.write('{'.code)
        return this
    }

    /**
     * True exactly when `lookupProfile` finds something, whether from the override map or from the
     * wrapped provider.
     */
    override fun hasProfile(quality: Int): Boolean {
        return lookupProfile(quality) != null
    }

    /**
     * Stores the flag that `b` and `s` consult before rejecting non-finite numbers.
     */
    override fun i(lenient: Boolean) {
        (value as io.sentry.vendor.gson.stream.b_2).f = lenient
    }

    /**
     * Takes from the bucket with exactly this size key, then moves that bucket to the head of the
     * list. This keeps recently used sizes away from the tail that `acquire` takes from. A polled
     * bitmap that fails `isReusable` has already left the bucket and the set, yet null is
     * returned.
     */
    fun acquireBitmap(size: Int): Bitmap? {
        val c = extra as BucketMap
        val o = synchronized(c) {
            val d = (c.byKey as SparseArray<*>).get(size) as Bucket?
            if (d == null) {
                null
            } else {
                val polled = d.values.pollFirst()
                // Moves the used bucket to the front of the list.
                if ((c.head as Bucket?) !== d) {
                    c.unlink(d)
                    val first = c.head as Bucket?
                    if (first == null) {
                        c.head = d
                        c.tail = d
                    } else {
                        d.next = first
                        first.prev = d
                        c.head = d
                    }
                }
                polled
            }
        }
        if (o != null) {
            synchronized(this) { (value as HashSet<Any?>).remove(o) }
        }
        val bitmap = o as Bitmap?
        if (bitmap != null && isReusable(bitmap)) {
            // Clears every pixel to 0 so the caller gets a blank bitmap. This needs the mutable
            // bitmap that `isReusable` has just checked for.
            bitmap.eraseColor(0)
            return bitmap
        }
        return null
    }

    /**
     * Closes an object opened by `h`, passing the 3 that `h` pushed.
     */
    override fun k(): a1_2 {
        (value as io.sentry.vendor.gson.stream.b_2).d('}', 3, 5)
        return this
    }

    /**
     * Runs the loader in `extra` only while `value` holds no bytes, and keeps its result for later
     * calls. When there is no loader, or it returns null, an empty array is returned without being
     * stored. A later call will then run the loader again.
     */
    @Throws(Exception::class)
    fun loadBytes(): ByteArray {
        if (value as ByteArray? == null) {
            val loader = extra as Callable<*>?
            if (loader != null) {
                value = loader.call() as ByteArray?
            }
        }
        return (value ?: ByteArray(0)) as ByteArray
    }

    /**
     * Stores a pending property name. Only one name may wait at a time, since a second call before
     * its value is written throws. A count `c` of 0 is taken to mean the writer is closed.
     */
    override fun m(name: String?): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        if (name == null) {
            throw NullPointerException("name == null")
        }
        if (v.g != null) {
            throw IllegalStateException()
        }
        if (v.c == 0) {
            throw IllegalStateException("JsonWriter is closed.")
        }
        v.g = name
        return this
    }

    /**
     * Returns the `work_spec_id` of every dependency row whose prerequisite is `s`, keeping null
     * ids as null entries. A null `s` is bound as SQL NULL, and `= NULL` matches no rows, so the
     * list comes back empty. A tracing span is opened only when a parent span exists.
     */
    fun findDependents(s: String?): ArrayList<String?> {
        val _db: androidx.room.c_2 = value as WorkDatabase_Impl

        val _parent: g0_2? = D1_2.d()
        val _status: g0_2? = if (_parent != null) {
            _parent.v("db.sql.room", "androidx.work.impl.model.DependencyDao")
        } else {
            null
        }
        val _statement = SqlQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (s == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, s);
        }
        _db.b();
        val _cursor = androidx.room.util.a_2.f(_db, _statement, false);
        try {
            val _result = ArrayList<String?>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                val _item: String?
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            if (_status != null) {
                _status.e();
            }
            _statement.release();
        }
    }

    /**
     * A null string follows the same path as `writeNull`. Any other string goes through `y` after
     * the same preparation that the number and boolean writers do.
     */
    override fun o(s: String?): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        if (s == null) {
            v.n()
            return this
        }
        v.D()
        v.c()
        v.y(s)
        return this
    }

    /**
     * The `Throwable` is wrapped in an `Exception` before being reported, and is passed along with
     * whatever list `value` holds, which may be null.
     */
    override fun onFailure(e: Throwable) {
        (extra as MethodCallResult<Any?>).onComplete(Exception(e), (value as ArrayList<*>?))
    }

    override fun onResponse(call: Call, response: Response) {}

    /**
     * Turns each `TriggerEntry` into a bundle holding a "notification" and a "trigger" sub-bundle,
     * then completes with no error. The list in `value` is appended to rather than replaced, so a
     * second call adds to the bundles from the first.
     */
    override fun onSuccess(o: Any?) {
        val triggerNotifications: ArrayList<Bundle> = value as ArrayList<Bundle>

        (o as List<*>).forEach {
            val entry = it as TriggerEntry
            val notificationBundle = Bundle()
            notificationBundle.putBundle("notification", BundleConverter.toBundle(entry.notification))
            notificationBundle.putBundle("trigger", BundleConverter.toBundle(entry.trigger))
            triggerNotifications.add(notificationBundle)
        }
        (extra as MethodCallResult<Any?>).onComplete(null, triggerNotifications)
    }

    /**
     * Returns the indent string last set by `r`, which is null when none or an empty one was
     * given.
     */
    override fun p(): String? {
        return (value as io.sentry.vendor.gson.stream.b_2).d
    }

    /**
     * Returns a stable id per name. The lock-free read serves names already mapped, and the second
     * read under the lock keeps two threads from both computing an id for the same new name. For
     * example, the first call with "a.B" runs the mapping function, and every later call returns
     * the stored number.
     */
    fun idFor(keyQualifiedName: String): Int {
        val ids = value as ConcurrentHashMap<String, Int>

        val mappingFunction = SwitchFunction(this, 11)
        // Reads without the lock first, then checks again under it before computing.
        val existingValue = ids.get(keyQualifiedName)
        if (existingValue != null) {
            return existingValue
        }
        return synchronized(ids) {
            val lockedValue = ids.get(keyQualifiedName)
            if (lockedValue != null) {
                lockedValue
            } else {
                val resolvedValue = mappingFunction.invoke(keyQualifiedName) as Number
                ids.putIfAbsent(keyQualifiedName, resolvedValue.toInt())
                resolvedValue.toInt()
            }
        }
    }

    /**
     * An empty or null indent is treated like no indent and uses the compact ":" separator. Any
     * other indent, e.g. two spaces, stores it and uses ": ".
     */
    override fun r(d: String?) {
        val v = value as io.sentry.vendor.gson.stream.b_2
        if (d == null || d.isEmpty()) {
            v.d = null
            v.e = ":"
        } else {
            v.d = d
            v.e = ": "
        }
    }

    /**
     * Checks the text form because `Number` covers many types. For example, `Float.NaN` and
     * `Double.POSITIVE_INFINITY` print as "NaN" and "Infinity", and are rejected unless lenient
     * mode is on.
     */
    override fun s(number: Number?): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        if (number == null) {
            v.n()
            return this
        }
        v.D()
        val string = number.toString()
        if (!v.f && (string == "-Infinity" || string == "Infinity" || string == "NaN")) {
            throw IllegalArgumentException("Numeric values must be finite, but was $number")
        }
        v.c()
        v.a.append(string)
        return this
    }

    /**
     * Entries in the override map always win, even for a quality the wrapped provider also knows.
     * For any quality not in the map, or when no map was built, the call falls through to the
     * provider in `value`.
     */
    fun lookupProfile(quality: Int): EncoderProfilesProxy? {
        val encoderProfiles = extra as HashMap<Int, EncoderProfilesProxy>?

        if (encoderProfiles != null) {
            if (encoderProfiles.containsKey(quality)) {
                return encoderProfiles.get(quality)
            }
        }

        return (value as EncoderProfilesProvider).getAll(quality)
    }

    /**
     * Appends a raw newline after the usual preparation steps, with no escaping or quoting.
     */
    override fun u(): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        v.D()
        v.c()
        val writer = v.a
        writer.append("\n")
        return this
    }

    /**
     * Hands the item to the `ObjectSerializer` built with the max depth from the constructor,
     * passing this holder as the writer to serialize into.
     */
    override fun v(l: ILogger, item: Any?): a1_2 {
        val v = extra as ObjectSerializer
        v.serialize(this, l, item)
        return this
    }

    /**
     * True when no prerequisite of `id` points at a workspec whose state differs from 2. For
     * example, two prerequisites, one in state 2 and one in state 0, give a count of 1, so the
     * query returns 0 and the method returns false. If no row comes back, the result is false.
     */
    fun allPrerequisitesDone(id: String?): Boolean {
        val _db: androidx.room.c_2 = value as WorkDatabase_Impl

        val _parent: g0_2? = D1_2.d()
        val _status: g0_2? = if (_parent != null) {
            _parent.v("db.sql.room", "androidx.work.impl.model.DependencyDao")
        } else {
            null
        }
        val _statement = SqlQuery.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        _db.b();
        val _cursor = androidx.room.util.a_2.f(_db, _statement, false);
        try {
            val _result: Boolean;
            if (_cursor.moveToFirst()) {
                val _tmp: Int;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            if (_status != null) {
                _status.e();
            }
            _statement.release();
        }
    }

    /**
     * Same as `d` except that a null flag goes through the same path as `writeNull`.
     */
    override fun x(flag: Boolean?): a1_2 {
        val v = value as io.sentry.vendor.gson.stream.b_2
        if (flag == null) {
            v.n()
            return this
        }
        v.D()
        v.c()
        v.a.write(if (flag) "true" else "false")
        return this
    }

    /**
     * Acts only while `extra` holds no channel, so calling again once the lock is held does
     * nothing. It creates missing parent folders, then opens the `.lck` file and calls
     * `FileChannel.lock()`, which blocks until the lock is granted.
     */
    @Throws(IOException::class)
    fun lock() {
        val lf = value as String

        if (extra as FileChannel? == null) {
            try {
                val lockFile = File(lf)
                lockFile.parentFile?.mkdirs()

                extra = FileStreams.wrap(
                    FileOutputStream(lockFile),
                    lockFile
                ).channel
                (extra as FileChannel?)?.lock()
            } catch (e: Throwable) {
                (extra as FileChannel?)?.close()
                extra = null
                throw IllegalStateException("Unable to lock file: '$lf'.", e)
            }
        }
    }

    /**
     * `flags` is ignored, and both slots stay null.
     */
    constructor(tag: Int, flags: Boolean) {
        this.tag = tag
    }

    /**
     * Reports the message held in `extra`, falling back to a default text when it is null.
     */
    override fun onFailure(call: Call, e: IOException) {
        DevErrors.report(
            value as ReactContext, extra as String? ?: "openDebugger error"
        )
    }

    constructor(service: AppMeasurementDynamiteService, measurement: N2) {
        tag = 27
        extra = service
        value = measurement
    }

    /**
     * Both slots are filled before `Bootstrap.ensureReady()` runs.
     */
    constructor(owner: Owner) {
        tag = 19
        extra = IntState(0)
        value = owner
        Bootstrap.ensureReady()
    }

    /**
     * Wraps `writer` for the JSON-writing methods and keeps a serializer bound to `maxDepth` for
     * `v`.
     */
    constructor(writer: Writer, maxDepth: Int) {
        tag = 28
        value = io.sentry.vendor.gson.stream.b_2(writer)
        extra = ObjectSerializer(maxDepth, 11)
    }

    constructor(database: WorkDatabase_Impl) {
        tag = 0
        value = database
        extra = EntityAdapter(database, false, 1)
    }

    /**
     * Records the thread that built the holder.
     */
    constructor(target: Any?) {
        tag = 9
        value = target
        extra = Thread.currentThread()
    }

    /**
     * Fills the slots for roles that need no arguments. Tag 6 runs `deliverResult` once during
     * construction. Any tag without its own case, for example 1, gets the `HashSet` and
     * `BucketMap(4)` pair that `acquire` and `acquireBitmap` rely on.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            6 -> {
                value = O_2<OperationState>()
                extra = androidx.work.impl.utils.futures.b_2<OperationState>()
                deliverResult(OperationHandle.IN_PROGRESS)
            }
            7 -> {
                value = LinkedHashMap<Any?, Any?>()
                extra = LinkedHashMap<Any?, Any?>()
            }
            10 -> {
                value = ConcurrentHashMap<String, Int>()
                extra = AtomicInteger(0)
            }
            13 -> {
                value = ScopedMap()
                extra = ScopedMap()
            }
            17 -> {
                value = ObjectPool(8)
                extra = ArrayMapStore(16)
            }
            22 -> {
                value = Choreographer.getInstance()
                extra = Looper.myLooper()
            }
            23 -> {
                value = HashMap<Any?, Any?>()
                extra = HashMap<Any?, Any?>()
            }
            else -> {
                value = HashSet<Any?>()
                extra = BucketMap(4)
            }
        }
    }

    constructor(direction: GradientDirection, colorStops: ArrayList<*>) {
        tag = 16
        value = direction
        extra = colorStops
    }

    /**
     * Only the lock path is set here. `extra` stays null until `lock` opens the channel.
     */
    constructor(filename: String) {
        tag = 26
        value = "$filename.lck"
    }

    /**
     * Builds the per-quality override map for `lookupProfile`, but only when an
     * `ExtraSupportedQualityQuirk` is present. On devices other than the named model, the map is
     * empty, so every lookup falls through to `provider`. On that model, it is built only for
     * camera "1" when quality 4 is missing and quality 1 has a video profile. Otherwise `extra`
     * stays null.
     */
    constructor(cameraInfo: CameraInfoInternal, provider: EncoderProfilesProvider, quirks: Quirks) {
        tag = 11
        value = provider
        val all = quirks.getAll(ExtraSupportedQualityQuirk::class.java)
        if (!all.isEmpty()) {
            val single = all.size == 1
            var encoderInfo: VideoEncoderCapabilities? = null
            var map: Map<Int, EncoderProfilesProxy>? = null
            Conditions.check(null, single)
            if ("motorola".equals(Build.BRAND, ignoreCase = true) && "moto c".equals(Build.MODEL, ignoreCase = true)) {
                if ("1" == cameraInfo.cameraId && !provider.hasProfile(4)) {
                    val profiles = provider.getAll(1)
                    val proxy = if (profiles != null && !profiles.videoProfiles.isEmpty()) {
                        profiles.videoProfiles[0]
                    } else {
                        null
                    }
                    if (proxy != null) {
                        val settings = VideoProfiles.toEncoderSettings(proxy)
                        try {
                            // If no encoder info is found, the failure is logged and the default
                            // bitrate range is used instead.
                            encoderInfo = EncoderInfoLookup.find(EncoderSettingsUtil.describe(settings), null)
                        } catch (e: InvalidConfigException) {
                            Logger.w("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e)
                        }
                        val range = if (encoderInfo != null) encoderInfo.getSupportedBitrateRange() else DefaultRanges.BITRATE
                        val size = SizeUtil.RESOLUTION_480P
                        // Scales the quality 1 profile's bitrate to the 480p size within the
                        // allowed range, keeping its bit depth and frame rate.
                        val bitrate = VideoProfiles.scaleBitrate(
                            proxy.bitrate, proxy.bitDepth, proxy.bitDepth,
                            proxy.frameRate, proxy.frameRate, size.width, proxy.width,
                            size.height, proxy.height, range
                        )
                        val scaledProfile = EncoderProfilesProxy.VideoProfileProxy.create(
                            proxy.codec,
                            proxy.mediaType, bitrate, proxy.frameRate, size.width, size.height,
                            proxy.profile, proxy.bitDepth, proxy.chromaSubsampling,
                            proxy.hdrFormat
                        )
                        val extraProfiles = EncoderProfilesProxy.ImmutableEncoderProfilesProxy.create(
                            profiles!!.defaultDurationSeconds,
                            profiles.recommendedFileFormat, profiles.audioProfiles,
                            Collections.singletonList(scaledProfile)
                        )
                        val added = HashMap<Int, EncoderProfilesProxy>()
                        map = added
                        // The scaled profile is always offered as quality 4. It replaces quality 1
                        // only when 480p covers more area than the source profile's resolution.
                        added[4] = extraProfiles
                        val sourceSize = Size(proxy.width, proxy.height)
                        if (SizeUtil.getArea(size) > SizeUtil.getArea(sourceSize)) {
                            added[1] = extraProfiles
                        }
                    }
                }
            } else {
                map = Collections.emptyMap()
            }
            if (map != null) {
                extra = HashMap(map)
            }
        }
    }

    /**
     * Keeps the application context rather than the given one, and stores null when `context` is
     * null.
     */
    constructor(context: Context?) {
        tag = 15
        value = context?.applicationContext
    }

    /**
     * Attaches a text watcher and installs a shared editable factory that every such field uses.
     * The factory is created once under `LOCK`, with the null check repeated inside the lock so
     * two threads cannot both create it.
     */
    constructor(editText: EditText) {
        tag = 25
        value = editText
        val watcher = InputTextWatcher(editText)
        extra = watcher
        editText.addTextChangedListener(watcher)
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Looks up the class by name without initialising it. If the lookup fails,
                        // the factory is still installed, just without that class.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class stays unset when it cannot be loaded.
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Stores only the loader. `value` stays null so that the first `loadBytes` call runs it.
     */
    constructor(loader: Callable<*>?) {
        tag = 29
        extra = loader
    }

    companion object {
        @JvmStatic
        fun attributesOf(attributes: List<*>): AttributeList {
            if (attributes.isEmpty()) {
                return AttributeList.EMPTY
            }
            return AttributeList(attributes)
        }

        @JvmStatic
        fun isReusable(bitmap: Bitmap?): Boolean {
            if (bitmap == null) {
                return false
            }
            if (bitmap.isRecycled) {
                PoolLogger.warn("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", bitmap)
                return false
            }
            if (!bitmap.isMutable) {
                PoolLogger.warn("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", bitmap)
                return false
            }
            return true
        }
    }
}
