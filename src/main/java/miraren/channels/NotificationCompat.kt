/*
 * Converts between notification channels and key-value bundles, registers channels and channel
 * groups with the system, and gathers many one-line pass-throughs to newer platform calls. The
 * create methods read string keys such as id and name from the caller's input, build a
 * NotificationChannel or NotificationChannelGroup, and hand it to manager.b on a manager built
 * from A_2.a. The read methods walk the registered channels or groups and turn each into a Bundle
 * through channelToBundle, which childToBundle also uses for a group's channels. Every channel
 * method returns early, or returns null, empty or false, below SDK 26. The remaining wrappers do
 * no version check of their own.
 */
package miraren.channels

import Bj.b_2
import Bj.c_2
import Bj.d_2
import Bj.j_2
import Bj.m

import Wb.A_2
import Wb.Y5_2

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.Icon
import android.hardware.camera2.CameraCharacteristics
import android.icu.text.DecimalFormatSymbols
import android.location.LocationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.PrecomputedText
import android.util.TypedValue
import android.view.Display
import android.view.DisplayCutout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStructure
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.core.view.f0_2
import androidx.fragment.app.I_2

import app.miraren.core.Logger

import views.TextViewDelegate

import io.sentry.android.core.V_2

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor

import s2.a0_2

object NotificationCompat {
    @JvmStatic
    fun createChannelGroup(channelGroup: b_2) {
        // Channel groups exist only from SDK 26, so older devices get no group and no error.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val id = channelGroup.a.getString("id")
        // A missing id or name fails here with NullPointerException before anything is registered;
        // createChannel does the same.
        Objects.requireNonNull(id)
        val name = channelGroup.a.getString("name")
        Objects.requireNonNull(name)
        val notificationChannelGroup = NotificationChannelGroup(id, name)
        // Group descriptions can only be set from SDK 28, and an absent description is left unset
        // rather than cleared.
        if (Build.VERSION.SDK_INT >= 28 && channelGroup.a.getString("description") != null) {
            notificationChannelGroup.description = channelGroup.a.getString("description")
        }
        // A new manager is built from A_2.a on each call and nothing is cached between calls; the
        // other channel methods follow the same pattern.
        val manager: a0_2 = a0_2(A_2.a)
        if (Build.VERSION.SDK_INT >= 26) {
            manager.b.createNotificationChannelGroup(notificationChannelGroup)
        }
    }

    @JvmStatic
    fun childToBundle(notificationChannelGroup: NotificationChannelGroup?): Bundle? {
        if (notificationChannelGroup == null || Build.VERSION.SDK_INT < 26) {
            return null
        }
        // The keys written here match the ones createChannelGroup reads, plus channels and
        // blocked.
        val bundle: Bundle = Bundle()
        bundle.putString("id", notificationChannelGroup.id)
        bundle.putString("name", notificationChannelGroup.name.toString())
        val channels: List<NotificationChannel> = notificationChannelGroup.channels
        val arrayList: ArrayList<Bundle?> = ArrayList(channels.size)
        // Each child channel goes through channelToBundle, so a group holding channels c1 and c2
        // yields a list of two bundles in the order the platform returns them.
        for (channel in channels) {
            arrayList.add(channelToBundle(channel))
        }
        bundle.putParcelableArrayList("channels", arrayList)
        // Before SDK 28 the blocked state cannot be read, so false is written and description is
        // omitted.
        if (Build.VERSION.SDK_INT < 28) {
            bundle.putBoolean("blocked", false)
            return bundle
        }
        // From SDK 28 the real blocked state is written, and description may be null.
        bundle.putBoolean("blocked", notificationChannelGroup.isBlocked())
        bundle.putString("description", notificationChannelGroup.getDescription())
        return bundle
    }

    @JvmStatic
    fun channelToBundle(notificationChannel: NotificationChannel?): Bundle? {
        // Holds the short sound name derived below; it stays null unless the sound URI points at
        // an app resource.
        var str: String? = null
        if (notificationChannel == null || Build.VERSION.SDK_INT < 26) {
            return null
        }
        val bundle: Bundle = Bundle()
        bundle.putString("id", notificationChannel.id)
        bundle.putString("name", notificationChannel.name.toString())
        bundle.putBoolean("badge", notificationChannel.canShowBadge())
        bundle.putBoolean("bypassDnd", notificationChannel.canBypassDnd())
        // Optional fields are written only when set, so readers must treat a missing key as absent
        // rather than empty.
        if (notificationChannel.description != null) {
            bundle.putString("description", notificationChannel.description)
        }
        if (notificationChannel.group != null) {
            bundle.putString("groupId", notificationChannel.group)
        }
        bundle.putInt("importance", notificationChannel.importance)
        bundle.putBoolean("lights", notificationChannel.shouldShowLights())
        bundle.putBoolean("vibration", notificationChannel.shouldVibrate())
        // A channel at importance 0 is reported as blocked, which is the same test
        // isChannelBlocked uses.
        bundle.putBoolean("blocked", notificationChannel.importance == 0)
        if (notificationChannel.sound != null) {
            bundle.putString("soundURI", notificationChannel.sound.toString())
            val sound: Uri? = notificationChannel.sound
            // Only resource URIs get a short sound name; any other URI is exposed solely through
            // soundURI.
            if (sound != null && sound.toString().contains("android.resource")) {
                val lastPathSegment: String? = sound.lastPathSegment

                try {
                    // A numeric last segment is a raw resource id; resolve it to the resource's file name
                    val resourceId: Int = Integer.valueOf(lastPathSegment)
                    // The error is logged for every numeric segment, before the id is checked or
                    // resolved.
                    Logger.e(
                        "ResourceUtils",
                        "Loaded sound by resource id. New app builds will fail to play sound. Create a new channel to resolve. Issue #341"
                    )
                    // Id 0 is skipped; otherwise the resolved path has its res/raw/ prefix
                    // removed, so res/raw/chime.ogg yields chime.ogg.
                    if (resourceId != 0) {
                        val typedValue = TypedValue()
                        A_2.a.getResources()
                            .getValue(resourceId, typedValue, true)
                        val charSequence = typedValue.string
                        if (charSequence != null && charSequence.length > 0) {
                            str = charSequence.toString().replace("res/raw/", "")
                        }
                    }
                } catch (e: NumberFormatException) {
                    // A non-numeric segment, such as chime, is already a name and is used as is.
                    str = lastPathSegment
                }
            }
            if (str != null) {
                bundle.putString("sound", str)
            }
        }
        // A light color of 0 is treated as unset and omitted.
        if (notificationChannel.lightColor != 0) {
            // A color with an entry in d_2.a is written as that entry's string; any other is
            // written as hex with its first two digits dropped, so 0xFFFF8800 gives ffff8800 and
            // then #ff8800.
            if (d_2.a.get(notificationChannel.lightColor) != null) {
                bundle.putString(
                    "lightColor",
                    d_2.a.get(notificationChannel.lightColor) as String?
                )
            } else {
                bundle.putString(
                    "lightColor",
                    "#" + Integer.toHexString(notificationChannel.lightColor).substring(2)
                )
            }
        }
        val longArray = notificationChannel.vibrationPattern
        if (longArray != null && longArray.size > 0) {
            // Each long is narrowed with toInt, so a pattern of 0, 250 and 500 ms is stored as the
            // same three ints; if the conversion throws, the failure is logged and the key is left
            // out.
            try {
                val iArr = IntArray(longArray.size)
                for (i in longArray.indices) {
                    iArr[i] = longArray[i].toInt()
                }
                bundle.putIntArray("vibrationPattern", iArr)
            } catch (e2: Exception) {
                Logger.e("ChannelManager", "Unable to convert Vibration Pattern to Channel Bundle", e2)
            }
        }
        // The value -1000 is treated as no visibility set and is left out, so only explicit values
        // are written.
        if (notificationChannel.lockscreenVisibility != -1000) {
            bundle.putInt("visibility", notificationChannel.lockscreenVisibility)
        }
        return bundle
    }

    @JvmStatic
    fun createChannel(channel: c_2) {
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        val id = channel.a.getString("id")
        Objects.requireNonNull(id)
        val name = channel.a.getString("name")
        Objects.requireNonNull(name)
        // Importance defaults to 3 when the input has no importance key; a present value is
        // converted through j_2.a.
        var i = 3
        if (channel.a.containsKey("importance")) {
            i = j_2.a(channel.a.get("importance"))
        }
        val notificationChannel = NotificationChannel(id, name, i)
        // When their keys are missing, badge, lights and vibration default to on and bypassDnd
        // defaults to off.
        notificationChannel.setShowBadge(channel.a.getBoolean("badge", true))
        notificationChannel.setBypassDnd(channel.a.getBoolean("bypassDnd", false))
        notificationChannel.setDescription(channel.a.getString("description"))
        notificationChannel.setGroup(channel.a.getString("groupId"))
        notificationChannel.enableLights(channel.a.getBoolean("lights", true))
        var str: String? =
            null
        // A lightColor string that Color.parseColor rejects throws IllegalArgumentException here,
        // so the channel is never created.
        val lightColor: Int? =
            if (channel.a.containsKey("lightColor")) Color.parseColor(channel.a.getString("lightColor")) else null
        if (lightColor != null) {
            notificationChannel.setLightColor(
                Color.parseColor(
                    channel.a.getString(
                        "lightColor"
                    )
                )
            )
        }
        // Visibility falls back to 0 when the key is absent.
        notificationChannel.setLockscreenVisibility(
            if (!channel.a.containsKey("visibility")) 0 else j_2.a(
                channel.a.get("visibility")
            )
        )
        notificationChannel.enableVibration(channel.a.getBoolean("vibration", true))
        val jArr: LongArray
        // The pattern is read as a list whose elements must be Int, so input 0, 250 becomes longs
        // 0, 250; any other element type throws ClassCastException. A missing key gives an empty
        // pattern, which is never applied.
        if (!channel.a.containsKey("vibrationPattern")) {
            jArr = LongArray(0)
        } else {
            val parcelableArrayList: ArrayList<*>? =
                channel.a.getParcelableArrayList<Parcelable>("vibrationPattern")
            Objects.requireNonNull(parcelableArrayList)
            jArr = LongArray(parcelableArrayList!!.size)
            for (index in 0 until parcelableArrayList.size) {
                jArr[index] = (parcelableArrayList[index] as Int).toLong()
            }
        }
        if (jArr.size > 0) {
            notificationChannel.setVibrationPattern(jArr)
        }
        // There are three outcomes: a sound that m.e resolves is set with fixed audio attributes,
        // one it cannot resolve only logs a warning and leaves the sound as constructed, and no
        // sound key makes the channel silent through setSound(null, null).
        if ((if (channel.a.containsKey("sound")) channel.a.getString("sound") else null) != null) {
            val uriE = m.e(if (channel.a.containsKey("sound")) channel.a.getString("sound") else str)

            if (uriE != null) {
                notificationChannel.setSound(
                    uriE,
                    AudioAttributes.Builder().setUsage(5).setContentType(4).build()
                )
            } else {
                Logger.w("ChannelManager", "Unable to retrieve sound for channel, sound was specified as: " + notificationChannel.getSound())
            }
        } else {
            notificationChannel.setSound(null, null)
        }
        // Registration comes last so that the channel is handed over with every property already
        // applied.
        val manager: a0_2 = a0_2(A_2.a)
        if (Build.VERSION.SDK_INT >= 26) {
            manager.b.createNotificationChannel(notificationChannel)
        }
    }

    @JvmStatic
    fun getChannels(): List<Bundle?> {
        val manager: a0_2 = a0_2(A_2.a)
        val list: List<NotificationChannel> =
            if (Build.VERSION.SDK_INT >= 26) manager.b.getNotificationChannels() else Collections.emptyList()
        // An empty list and a pre-26 device both return an empty immutable list, never null.
        if (list.size != 0 && Build.VERSION.SDK_INT >= 26) {
            val arrayList = ArrayList<Bundle?>(list.size)
            for (next in list) {
                arrayList.add(channelToBundle(next))
            }
            return arrayList
        }
        return Collections.emptyList()
    }

    /**
     * Reads the cutout from the hidden DisplayInfo of the display via reflection.
     */
    @JvmStatic
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun getDisplayCutout(display: Display?): DisplayCutout? {
        // A blank DisplayInfo is created, filled by the display's hidden getDisplayInfo, and its
        // displayCutout field is read; a value that is not a DisplayCutout, including null,
        // returns null.
        try {
            val objArr = arrayOfNulls<Any>(1)
            val clsArr = arrayOfNulls<Class<*>>(1)
            val cls = Class.forName("android.view.DisplayInfo")
            val constructor = cls.getConstructor()
            constructor.setAccessible(true)
            val newInstance = constructor.newInstance()
            val displayClass = display!!.javaClass
            clsArr[0] = newInstance.javaClass
            objArr[0] = newInstance
            val method = displayClass.getDeclaredMethod("getDisplayInfo", *clsArr)
            method.setAccessible(true)
            method.invoke(display, *objArr)
            val field = newInstance.javaClass.getDeclaredField("displayCutout")
            field.setAccessible(true)
            val obj = field.get(newInstance)
            return if (obj is DisplayCutout) obj else null
        } catch (e: Exception) {
            // Only the six reflection failures are passed to V_2.r and turned into null; anything
            // else, such as the NullPointerException from a null display, is rethrown.
            if (e is ClassNotFoundException || e is NoSuchMethodException || e is NoSuchFieldException || e is IllegalAccessException || e is InvocationTargetException || e is InstantiationException) {
                V_2.r(I5.a_2.b, e)
                return null
            }
            throw e
        }
    }

    @JvmStatic
    fun inflateTextView(context: I_2, message: String?): View {
        // The layout and view ids are fixed, so the inflated layout must contain a TextView with
        // that id or the cast below throws.
        val inflate = LayoutInflater.from(context).inflate(2131558429, null)
        val findViewById =
            inflate.findViewById<View>(2131361907)
        Y5_2.c(findViewById)
        val textView = findViewById as TextView
        textView.text = message
        textView.isFocusable = true
        // From SDK 28 the heading flag is set directly; older versions lack it, so a
        // TextViewDelegate built with 5 is passed to f0_2.q instead.
        if (Build.VERSION.SDK_INT >= 28) {
            textView.isAccessibilityHeading = true
        } else {
            f0_2.q(
                textView,
                TextViewDelegate(textView, 5)
            )
        }
        return inflate
    }

    @JvmStatic
    fun setFirstBaselineToTopHeight(
        view: TextView?,
        firstBaselineToTopHeight: Int
    ) {
        // These wrappers dereference their argument with !!, so a null argument throws
        // NullPointerException, and none of them check the SDK level.
        view!!.setFirstBaselineToTopHeight(firstBaselineToTopHeight)
    }

    @JvmStatic
    fun getMainExecutor(context: Context?): Executor {
        return context!!.mainExecutor
    }

    @JvmStatic
    fun isLocationEnabled(manager: LocationManager?): Boolean {
        return manager!!.isLocationEnabled()
    }

    @JvmStatic
    fun getLongVersionCode(info: PackageInfo?): Long {
        return info!!.longVersionCode
    }

    @JvmStatic
    fun getDigitStrings(symbols: DecimalFormatSymbols?): Array<String> {
        return symbols!!.getDigitStrings()
    }

    @JvmStatic
    fun setMaxTextLength(
        structure: ViewStructure?,
        max: Int
    ) {
        structure!!.setMaxTextLength(max)
    }

    @JvmStatic
    fun getWebViewClassLoader(): ClassLoader {
        return WebView.getWebViewClassLoader()
    }

    @JvmStatic
    fun getPhysicalCameraIds(characteristics: CameraCharacteristics?): Set<String> {
        // Unlike the other wrappers, any exception, including one from a null argument, is caught
        // and an empty set is returned.
        try {
            return characteristics!!.getPhysicalCameraIds()
        } catch (e: Exception) {
            return Collections.emptySet()
        }
    }

    @JvmStatic
    fun getIconType(icon: Any?): Int {
        // The Icon getters take Any and cast it, so a non-Icon argument throws ClassCastException.
        return (icon as Icon).type
    }

    @JvmStatic
    fun getIconResId(icon: Any?): Int {
        return (icon as Icon).resId
    }

    @JvmStatic
    fun getIconResPackage(icon: Any?): String? {
        return (icon as Icon).resPackage
    }

    @JvmStatic
    fun getIconUri(icon: Any?): Uri? {
        return (icon as Icon).uri
    }

    @JvmStatic
    fun getChannelGroups(): List<Bundle?> {
        val manager: a0_2 = a0_2(A_2.a)
        val list: List<NotificationChannelGroup> =
            if (Build.VERSION.SDK_INT >= 26) manager.b.getNotificationChannelGroups() else Collections.emptyList()
        // Mirrors getChannels, converting each group through childToBundle.
        if (list.size != 0 && Build.VERSION.SDK_INT >= 26) {
            val arrayList = ArrayList<Bundle?>(list.size)
            for (notificationChannelGroup in list) {
                arrayList.add(childToBundle(notificationChannelGroup))
            }
            return arrayList
        }
        return Collections.emptyList()
    }

    @JvmStatic
    fun isChannelBlocked(str: String?): Boolean {
        if (Build.VERSION.SDK_INT < 26) {
            return false
        }
        val manager: a0_2 = a0_2(A_2.a)
        // An unknown id yields null here, and null compared with 0 is false, so a missing channel
        // reports as not blocked.
        val channel: NotificationChannel? = manager.a(str)
        return channel?.importance == 0
    }

    @JvmStatic
    fun setOutlineSpotShadowColor(view: View?, color: Int) {
        view!!.setOutlineSpotShadowColor(color)
    }

    @JvmStatic
    fun setOutlineAmbientShadowColor(view: View?, color: Int) {
        view!!.setOutlineAmbientShadowColor(color)
    }

    @JvmStatic
    fun resetPivot(view: View?) {
        view!!.resetPivot()
    }

    @JvmStatic
    fun getSafeInsetLeft(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetLeft()
    }

    @JvmStatic
    fun getSafeInsetRight(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetRight()
    }

    @JvmStatic
    fun getSafeInsetBottom(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetBottom()
    }

    @JvmStatic
    fun getSafeInsetTop(displayCutout: DisplayCutout): Int {
        return displayCutout.getSafeInsetTop()
    }

    /**
     * Both handler factories make the same call.
     */
    @JvmStatic
    fun createAsyncHandlerFallback(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler.createAsync(looper)
    }

    @JvmStatic
    fun getTextMetricsParams(view: AppCompatTextView?): PrecomputedText.Params {
        return view!!.getTextMetricsParams()
    }

    @JvmStatic
    fun postDelayedRetry(
        handler: Handler,
        runnable: androidx.camera.core.d_2?,
        delayMs: Long
    ): Boolean {
        // The fixed token lets every pending retry be cancelled together by passing the same token
        // to removeCallbacksAndMessages; false means the post was not queued.
        return handler.postDelayed(runnable!!, "retry_token", delayMs)
    }

    @JvmStatic
    fun createTextClassifier(context: Context, textType: SelectedTextType): TextClassifier {
        var rv =
            context.getSystemService(TextClassificationManager::class.java)

        // The when covers both text types, so adding a new type fails compilation until it is
        // mapped here.
        val str = when (textType) {
            SelectedTextType.EditableText -> "edittext"
            SelectedTextType.StaticText -> "textview"
        }

        var packageName = context.getPackageName()
        // If no TextClassificationManager is returned, the !! throws NullPointerException.
        return rv!!.createTextClassificationSession(
            TextClassificationContext.Builder(packageName, str).build()
        )
    }
}
