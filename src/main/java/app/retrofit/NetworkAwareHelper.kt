/*
 * Groups several unrelated helpers that share three untyped fields, primary, secondary and
 * tertiary, whose meaning depends on which constructor ran. The forms are a request source, a
 * Retrofit body converter, a styled-attribute reader, a list-layout reader, a delayed-task holder,
 * a connectivity observer and a drawable transcoder. Each method casts those fields to the types
 * that its own constructor stored, so calling a method meant for another form fails with a cast
 * error. The connectivity form registers a callback when it is built, reports changes through
 * onConnectivityChange and must be paired with shutdown.
 */
package app.retrofit

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import androidx.camera.camera2.internal.i_2
import app.adapter2.ColorContent
import app.bridge.util.ResourceUtils
import app.device.ClientName
import app.device.DefaultRequestType
import app.device.DeviceFingerprintSource
import app.device.HexDigits
import app.tasks3.DispatchTask
import app.util.CallResults
import app.util.RequestType
import app.util.SafeCalls
import auth.ActiveAuthenticationResult
import bitmap.BitmapCache
import collection.ScatterMap
import com.zalmeza.android.fpjs_pro_internal.oe
import compat.PermissionChecker
import connectivity.ObserverCallback
import conversion.FormatSerializer
import drawable.AnimatedDrawable
import imaging.ErrorWrapper
import json.MediaFormat2
import kotlin.collections.O_2
import kotlin.math.abs
import layout.ItemCounter
import layout.LayoutInfo
import menu.PopupMenuHolder
import monitoring.NetworkObserver
import network.NetworkCallbacks
import okhttp3.MediaType
import okhttp3.RequestBody
import options.TranscodeOptions
import resource.BarcodeMessage
import serial.TypeSerializer
import styling.DrawableManager
import styling.FontCallback
import transcode.BytesTranscoder
import transcode.Transcoder
import v2.ProxyCodes
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class NetworkAwareHelper : ColorContent, NetworkObserver, Transcoder, DeviceFingerprintSource {
    override val headers: Map<*, *>
        get() = O_2.d()

    override val params: Map<*, *>
        get() = tertiary as Map<*, *>

    override val requestType: RequestType
        get() = secondary as DefaultRequestType

    override val source: String
        get() = primary as String

    /**
     * Valid only for the converter constructor. It encodes o with the looked-up TypeSerializer
     * through the format's encode call and wraps the result with the stored media type.
     */
    override fun convertBody(o: Any?): RequestBody {
        val serializer = tertiary as FormatSerializer
        val contentType = primary as MediaType
        val saver = secondary as TypeSerializer
        return RequestBody.create(contentType, (serializer.format as MediaFormat2).encode(saver, o))
    }
    @JvmField val primary: Any?
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    constructor(primary: Any?, secondary: Any?, tertiary: Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }
    
    // Builds the endpoint URL from the holder's format and tags it with the client name.
    constructor(holder: PopupMenuHolder) {
        val range = holder.range as IntRange
        val name = holder.name as String
        // The index comes from running oe(name, range) under SafeCalls, with range.first used when
        // CallResults yields no value. The format string receives the index first and the name
        // second.
        val index = (CallResults.getOrDefault(SafeCalls.run(oe(name, range)), range.first) as Number).toInt()
        
        val format = holder.format as String
        val uri = Uri.parse(String.format(format, index, name))
        
        val uriBuilder = uri.buildUpon()
        uriBuilder.appendQueryParameter(HexDigits.instance.value(), ClientName.instance.value() + "/2.7.0")
        this.primary = uriBuilder.build().toString()
        
        this.secondary = DefaultRequestType.INSTANCE
        this.tertiary = O_2.d()
    }
    
    constructor(contentType: MediaType, saver: TypeSerializer, serializer: FormatSerializer) {
        this.primary = contentType
        this.secondary = saver
        this.tertiary = serializer
    }
    
    /**
     * Layout-reader form: primary supplies the item count, and secondary stays null until it is
     * assigned, so layoutInfo throws until then.
     */
    constructor(call: ItemCounter) {
        this.primary = call
    }
    
    /**
     * Attribute-reader form, used by obtainStyled. The TypedArray in secondary must be released
     * with recycleAttributes only after the last resolve or loadFont call.
     */
    constructor(attrs: TypedArray, context: Context) {
        this.primary = context
        this.secondary = attrs
    }
    
    constructor(chain: ActiveAuthenticationResult) {
        this.tertiary = chain
        this.secondary = AtomicBoolean(false)
        // Schedules DispatchTask with this helper to run after 2000 ms on the owner's executor and
        // keeps the returned future in primary. The AtomicBoolean in secondary starts as false.
        this.primary = (chain.owner as i_2).d.schedule(DispatchTask(this, 14), 2000L, TimeUnit.MILLISECONDS)
    }
    
    constructor(cm: ConnectivityManager, callbacks: NetworkCallbacks) {
        this.primary = cm
        this.secondary = callbacks
        this.tertiary = ObserverCallback(this, 2)
        // Registers tertiary for networks with internet capability. shutdown must unregister this
        // same object, or the callback stays registered with the ConnectivityManager.
        cm.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            tertiary as ObserverCallback
        )
    }
    
    constructor() {
        this.primary = ScatterMap()
    }
    
    override fun isOnline(): Boolean {
        val manager = primary as ConnectivityManager
        // Returns true at the first network that reports internet capability. With no networks, or
        // none capable, the result is false.
        for (network in manager.allNetworks) {
            val capabilities = manager.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }
    
    override fun shutdown() {
        (primary as ConnectivityManager).unregisterNetworkCallback(tertiary as ObserverCallback)
    }
    
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }
    
    /**
     * Prefers loading the resource id through PermissionChecker. It falls back to the array's own
     * getColorStateList when the attribute is absent, its id is 0, or that lookup returns null.
     */
    fun resolveColorStateList(i: Int): ColorStateList? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(i)) {
            val resId = attrs.getResourceId(i, 0)
            if (resId != 0) {
                val context = primary as Context
                PermissionChecker.getColorStateList(context, resId)?.let {
                    return it
                }
            }
        }
        return attrs.getColorStateList(i)
    }
    
    fun resolveDrawable(i: Int): Drawable? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(i)) {
            val resId = attrs.getResourceId(i, 0)
            if (resId != 0) {
                // Unlike resolveColorStateList, a nonzero id returns the ResourceUtils result
                // directly, with no fallback to the array.
                return ResourceUtils.getDrawable(primary as Context, resId)
            }
        }
        return attrs.getDrawable(i)
    }
    
    fun hasItems(): Boolean {
        return !layoutInfo.visibleItems.isEmpty()
    }

    fun getVisibleEndIndex(): Int {
        return if (!hasItems()) {
            -1
        } else {
            // Extends the last visible index by extraCount and clamps it to the last valid index.
            // For example, last index 8 with extraCount 2 gives 10, and with 10 items this is
            // clamped to 9. Long arithmetic stops the sum from overflowing before the clamp.
            val lastItem = layoutInfo.visibleItems.last().index
            val lastVisibleItem = lastItem.toLong() + layoutInfo.extraCount
            val totalItems = getItemCount() - 1L
            (if (lastVisibleItem > totalItems) totalItems else lastVisibleItem).toInt()
        }
    }

    fun getLeadingOffset(): Int {
        if (!hasItems()) return -1
        val first = layoutInfo.visibleItems.first()
        // Mirrors the end index at the start and clamps at 0. For example, first index 1 with
        // extraCount 2 gives -1, which is returned as 0.
        val offsetFromStart = first.index.toLong() - layoutInfo.extraCount
        return (if (offsetFromStart < 0L) 0L else offsetFromStart).toInt()
    }

    fun getTrailingOffset(): Int {
        if (!hasItems()) return 0
        val first = layoutInfo.visibleItems.first()
        // Only a first item that starts before startOffset counts. For example, offset -30 against
        // startOffset 0 returns 30, and any positive difference returns 0.
        val offset = first.offset - layoutInfo.startOffset
        return abs(if (offset <= 0) offset else 0)
    }

    fun getTotalScrollExtent(): Int {
        if (!hasItems()) return 0
        val last = layoutInfo.visibleItems.last()
        // Measures the end edge of the last item, plus padding and spacing, against endOffset. For
        // example, offset 900, padding 20, spacing 8 and endOffset 1000 give |-72| = 72.
        return abs(
            last.offset +
            layoutInfo.afterPadding +
            layoutInfo.itemSpacing -
            layoutInfo.endOffset
        )
    }
    
    fun resolveCachedDrawable(i: Int): Drawable? {
        val attrs = secondary as TypedArray
        if (attrs.hasValue(i)) {
            val resId = attrs.getResourceId(i, 0)
            if (resId != 0) {
                val cache = DrawableManager.getInstance()
                val context = primary as Context
                // Holds the lock on the singleton DrawableManager while calling its manager, so
                // lookups through this path are serialised. Unlike resolveDrawable, a missing id
                // gives null rather than the array's drawable.
                synchronized(cache) {
                    return cache.manager.getDrawable(context, resId, true)
                }
            }
        }
        return null
    }
    
    fun loadFont(i: Int, i2: Int, fontCallback: FontCallback?): Typeface? {
        val attrs = secondary as TypedArray
        val resId = attrs.getResourceId(i, 0)
        if (resId != 0) {
            // One TypedValue is created on first use and reused for later font loads on this
            // instance. A restricted context gives null, as does a resource id of 0.
            if (tertiary == null) {
                tertiary = TypedValue()
            }
            val context = primary as Context
            val value = tertiary as TypedValue
            if (!context.isRestricted) {
                return ProxyCodes.loadFont(context, resId, value, i2, fontCallback, true, false)
            }
        }
        return null
    }

    val layoutInfo: LayoutInfo
        get() = secondary as LayoutInfo?
            ?: throw UninitializedPropertyAccessException("lateinit property layoutInfo has not been initialized")
    
    fun getItemCount(): Int = ((primary as ItemCounter).invoke() as Number).toInt()
    
    override fun transcode(t: BarcodeMessage, transcodeOptions: TranscodeOptions): BarcodeMessage? {
        val drawable = t.get() as Drawable
        // Bitmap drawables are wrapped with the BitmapCache in primary and handed to the
        // ErrorWrapper in secondary. Animated drawables go unchanged to the BytesTranscoder in
        // tertiary, and any other drawable gives null.
        return when {
            drawable is BitmapDrawable -> (secondary as ErrorWrapper).transcode(
                com.bumptech.glide.load.resource.bitmap.c_2.a(drawable.bitmap, primary as BitmapCache),
                transcodeOptions
            )
            drawable is AnimatedDrawable -> (tertiary as BytesTranscoder).transcode(t, transcodeOptions)
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun obtainStyled(
            defStyleAttr: Int,
            defStyleRes: Int,
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
        ): NetworkAwareHelper {
            return NetworkAwareHelper(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes), context)
        }

        // Recomputes the online state, using the given state for the network that changed.
        @JvmStatic
        fun onConnectivityChange(helper: NetworkAwareHelper, network: Network, isOnline: Boolean) {
            val manager = helper.primary as ConnectivityManager
            var anyOnline = false
            for (other in manager.allNetworks) {
                // The changed network takes the state passed in rather than a fresh capabilities
                // query. Other networks are checked for internet capability, and the loop stops at
                // the first one that is online.
                val online = if (other == network) {
                    isOnline
                } else {
                    val capabilities = manager.getNetworkCapabilities(other)
                    capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            val callbacks = helper.secondary as NetworkCallbacks
            synchronized(callbacks) {
                // If the loader reference yields null, the callbacks are released and no state is
                // stored. Otherwise the new state is logged at priority 4 when the logger's level
                // allows it, then stored in isOnline.
                val loader: coil.a_2? = callbacks.imageLoader.get()
                if (loader != null) {
                    val logger = loader.g
                    if (logger != null && logger.level <= 4) {
                        logger.log("NetworkObserver", 4, if (anyOnline) "ONLINE" else "OFFLINE", null)
                    }
                    callbacks.isOnline = anyOnline
                } else {
                    callbacks.release()
                }
            }
        }
    }
}
