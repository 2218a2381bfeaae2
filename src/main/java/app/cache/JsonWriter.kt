/*
 * Combines several unrelated roles in one class. Each constructor records a kind code, a delegate
 * object and a boolean flag, and each group of methods casts the delegate to the one type it
 * needs, so a method meant for another role fails with ClassCastException. The roles are JSON
 * string output into an ErrorWrapper buffer, toolbar menu callbacks, bottom-sheet window insets, a
 * cache directory walk, a one-shot SparseBooleanArray builder, message recycling through a
 * main-looper Handler, DRM session creation and text direction detection. The flag means something
 * different in each role.
 */
package app.cache

import app.core.Log2
import app.core.NetworkDefaults
import app.core2.ToolbarMenuHost
import app.media.util.MediaHelper
import android.media.UnsupportedSchemeException
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.core.view.U0_2
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import barcode.BarcodeMessage
import bidi.DirectionEstimator
import bidi.Heuristics
import callbacks.HandlerCallback
import checks.Checks
import com.google.android.gms.internal.auth.o_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import config.DrmConfig
import datasource.SourceFactory
import drm.MediaDrmWrapper
import drm.SessionManager
import drm.SessionManagerImpl
import files.FileTreeVisitor
import insets.FieldDescriptor
import insets.InsetsListener
import json.JsonEscapes
import media.FlagSet
import media.MediaIds
import menu.MenuCallback
import menu.PopupMenuBuilder
import policy.ErrorPolicy
import provider.InstanceProvider
import writer.ErrorWrapper
import java.io.File
import java.util.UUID

open class JsonWriter : FileTreeVisitor, InsetsListener, MenuCallback {
  var kind: Int = 0
  var delegate: Any? = null
  /**
   * Its meaning depends on the role: a reentry guard in onMenuClosed, inside the version directory
   * during the file walk, already built in build, busy in recycleOrPost, request L3 in
   * createSession, and the fallback answer in isRtlRun.
   */
  var flag: Boolean = false

  constructor(kind: Int, ignored: Boolean) {
    this.kind = kind
  }

  constructor(delegate: Any?, kind: Int) {
    this.kind = kind
    this.delegate = delegate
  }

  @Suppress("unused")
  constructor(writer: ErrorWrapper) {
    kind = 14
    delegate = writer
    flag = true
  }

  /**
   * Kind 9 gets a main-looper Handler for recycleOrPost; any other kind gets an empty
   * SparseBooleanArray for addKey and build.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      9 -> delegate = Handler(Looper.getMainLooper(), HandlerCallback(1))
      else -> delegate = SparseBooleanArray()
    }
  }

  constructor(any: Any?, z: Boolean, kind: Int) {
    this.kind = kind
    delegate = any
    flag = z
  }

  constructor(extetnsionSupport: Boolean, c1: Array<String>?) {
    kind = 12
    flag = extetnsionSupport
    delegate = c1
  }

  constructor(dataSourceFactory: SourceFactory) {
    kind = 6
    delegate = dataSourceFactory
  }

  @Suppress("unused")
  constructor(c1: Uri?, c: Boolean, z: Boolean) {
    kind = 7
    delegate = c1
    flag = c
  }

  constructor(estimator: DirectionEstimator?, flag: Boolean) : this(estimator, 1) {
    this.flag = flag
  }

  fun resetFlag() {
    flag = false
  }

  fun markFlagged() {
    flag = true
  }

  fun isFlagged(): Boolean = flag

  @Suppress("unused")
  fun writeJsonString(value: String) {
    val writer = delegate as ErrorWrapper
    writer.ensureCapacity(writer.size, value.length + 2)
    val buffer = writer.array as CharArray
    val quotePos = writer.size
    val start = quotePos + 1
    buffer[quotePos] = '"'
    val length = value.length
    value.toCharArray(buffer, start, 0, length)
    val end = length + start
    for (i in start until end) {
      val c = buffer[i]
      val markers = JsonEscapes.markers
      if (c.code < markers.size && markers[c.code] != 0.toByte()) {
        // Escape from the first special character onward, growing the buffer as needed
        var pos = i
        // The loop restarts at this character's index in value and writes from its own buffer slot
        // i. Characters before it keep their copied positions, and only the tail is rewritten,
        // growing as escapes lengthen it.
        for (offset in i - start until value.length) {
          writer.ensureCapacity(pos, 2)
          val ch = value[offset]
          val escapeMarkers = JsonEscapes.markers
          if (ch.code < escapeMarkers.size) {
            val marker = escapeMarkers[ch.code]
            if (marker != 0.toByte()) {
              // Marker 1 means the escape is a whole string taken from JsonEscapes.replacements,
              // which must be non-null for that code. Any other nonzero marker is written as the
              // char after a backslash.
              if (marker == 1.toByte()) {
                val replacement = JsonEscapes.replacements[ch.code]!!
                writer.ensureCapacity(pos, replacement.length)
                replacement.toCharArray(writer.array as CharArray, pos, 0, replacement.length)
                pos += replacement.length
                writer.size = pos
                continue
              }
              val target = writer.array as CharArray
              target[pos] = '\\'
              target[pos + 1] = marker.toInt().toChar()
              pos += 2
              writer.size = pos
              continue
            }
          }
          (writer.array as CharArray)[pos] = ch
          pos++
        }
        // Returning here skips the fast-path ending, which would place the quote at the unescaped
        // end position.
        writer.ensureCapacity(pos, 1)
        (writer.array as CharArray)[pos] = '"'
        writer.size = pos + 1
        return
      }
    }
    buffer[end] = '"'
    writer.size = end + 1
  }

  @Suppress("unused")
  fun addLong(key: String, value: Long) {
    o_2(this, key, value, 0)
  }

  @Suppress("unused")
  fun addBoolean(key: String, value: Boolean): o_2 = o_2(this, key, value, 1)

  @Suppress("unused")
  fun writeByte(value: Byte) {
    (delegate as ErrorWrapper).write(value.toString())
  }

  @Suppress("unused")
  fun writeInt(value: Int) {
    (delegate as ErrorWrapper).write(value.toString())
  }

  @Suppress("unused")
  fun writeLong(value: Long) {
    (delegate as ErrorWrapper).write(value.toString())
  }

  @Suppress("unused")
  fun writeShort(value: Short) {
    (delegate as ErrorWrapper).write(value.toString())
  }

  @Suppress("unused")
  fun writeChar(value: Char) {
    val writer = delegate as ErrorWrapper
    writer.ensureCapacity(writer.size, 1)
    (writer.array as CharArray)[writer.size++] = value
  }

  @Suppress("unused")
  fun writeString(v: String) {
    (delegate as ErrorWrapper).write(v)
  }

  fun onStart() {}

  fun onStop() {}

  @Suppress("unused")
  override fun toString(): String =
    when (kind) {
      // Kind 5 shows FALL_THROUGH while the flag is set and the delegate's text otherwise; every
      // other kind uses the default Object text.
      5 -> if (flag) "FALL_THROUGH" else delegate.toString()
      else -> super.toString()
    }

  override fun onOpenMenu(menu: PopupMenuBuilder): Boolean {
    (delegate as ToolbarMenuHost).windowCallback.onMenuOpened(108, menu)
    return true
  }

  override fun onMenuClosed(
    menuBuilder: PopupMenuBuilder,
    menuInflater: Boolean,
  ) {
    val any = delegate as ToolbarMenuHost

    // A call that arrives while a close is in progress returns at once, so the closing steps
    // cannot run twice; the flag is cleared only after the window callback returns.
    if (flag) {
      return
    }

    flag = true

    val actionMenuView = any.decorToolbar.a.a
    actionMenuView?.t?.let { presenter ->
      presenter.l()
      val popup = presenter.u
      if (popup != null && popup.isShowing()) {
        popup.popup.dismiss()
      }
    }
    any.windowCallback.onPanelClosed(108, menuBuilder)

    flag = false
  }

  override fun onApplyWindowInsets(
    view: View,
    windowInsetsCompat: U0_2,
    paddingTopSystemWindowInsets: FieldDescriptor,
  ): U0_2 {
    val flag = this.flag
    val insets = windowInsetsCompat.a
    val systemBars = insets.i(519)
    val gestures = insets.i(32)
    val bottomSheetBehavior = delegate as BottomSheetBehavior<*>

    bottomSheetBehavior.insetTop = systemBars.top

    // In right-to-left layouts the descriptor's start and end swap sides. For example, with start
    // 8, end 16 and a left bar inset of 24, the RTL left padding becomes 16 + 24 = 40.
    val layoutDirection = view.layoutDirection == ViewGroup.LAYOUT_DIRECTION_RTL
    var bottom = view.paddingBottom
    var start = view.paddingLeft
    var end = view.paddingRight

    if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
      bottomSheetBehavior.insetBottom = windowInsetsCompat.a()
      // Bottom padding is the descriptor's bottom plus the stored inset rather than the current
      // padding plus it, so repeated passes with the same insets give the same padding.
      bottom = paddingTopSystemWindowInsets.bottom + bottomSheetBehavior.insetBottom
    }

    if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
      start = (if (layoutDirection) paddingTopSystemWindowInsets.end else paddingTopSystemWindowInsets.start) + systemBars.left
    }

    if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
      end = (if (layoutDirection) paddingTopSystemWindowInsets.start else paddingTopSystemWindowInsets.end) + systemBars.right
    }

    // Margins change only where an option is on and the value differs, and layoutParams is
    // reassigned only then.
    var marginsChanged = false
    val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

    if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != systemBars.left) {
      marginLayoutParams.leftMargin = systemBars.left
      marginsChanged = true
    }

    if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != systemBars.right) {
      marginLayoutParams.rightMargin = systemBars.right
      marginsChanged = true
    }

    if (bottomSheetBehavior.marginTopSystemWindowInsets && marginLayoutParams.topMargin != systemBars.top) {
      marginLayoutParams.topMargin = systemBars.top
      marginsChanged = true
    }

    if (marginsChanged) {
      view.layoutParams = marginLayoutParams
    }

    view.setPadding(start, view.paddingTop, end, bottom)

    if (flag) {
      bottomSheetBehavior.gestureInsetBottom = gestures.bottom
    }

    if (bottomSheetBehavior.paddingBottomSystemWindowInsets || flag) {
      bottomSheetBehavior.p(false)
    }

    return windowInsetsCompat
  }

  /**
   * The flag turns on when onFileAdded sees versionDirectory and off when onFileRemoved sees it
   * again, which tells the other callbacks whether a file lies inside it.
   */
  override fun onFileAdded(file: File) {
    if (!flag) {
      val s = delegate as HybridAppCacheModuleSpecCompanion
      if (file == s.versionDirectory) {
        flag = true
      }
    }
  }

  override fun onFileRemoved(file: File) {
    val s = delegate as HybridAppCacheModuleSpecCompanion
    // Outside the version directory, every file passed here except the root is deleted. The delete
    // check runs before the flag is cleared, so the version directory itself is not deleted here.
    if (s.rootDirectory != file) {
      if (!flag) {
        file.delete()
      }
    }
    if (flag) {
      if (file == s.versionDirectory) {
        flag = false
      }
    }
  }

  override fun onFileScanned(file: File) {
    if (flag) {
      (delegate as HybridAppCacheModuleSpecCompanion).run {
        // Inside the version directory a file is kept only if getFileInfo recognises it and it is
        // either a non-.tmp file, which Checks.verify expects to be .cnt, or a .tmp file modified
        // within tempFileMaxAge. For example, with a max age of 1000 ms, a .tmp file changed 400
        // ms ago is kept.
        val info = HybridAppCacheModuleSpecCompanion.getFileInfo(this, file)
        if (info != null) {
          if (info.type !== ".tmp") {
            Checks.verify(info.type === ".cnt")
            return
          }
          val lastModified = file.lastModified()
          if (lastModified > System.currentTimeMillis() - HybridAppCacheModuleSpecCompanion.tempFileMaxAge) {
            return
          }
        }
      }
    }

    file.delete()
  }

  fun build(): FlagSet {
    // This is a one-shot builder: after build sets the flag, both addKey and build fail their
    // checkState, so every key must be added first.
    Log2.checkState(!flag)
    flag = true
    val sparseArray = delegate as SparseBooleanArray
    return FlagSet(sparseArray)
  }

  fun addKey(key: Int) {
    Log2.checkState(!flag)
    (delegate as SparseBooleanArray).append(key, true)
  }

  fun clearFlag() {
    flag = false
  }

  @Synchronized
  fun recycleOrPost(t: BarcodeMessage, forPost: Boolean) {
    if (flag || forPost) {
      (delegate as Handler).obtainMessage(1, t).sendToTarget()
    } else {
      flag = true
      t.recycle()
      flag = false
    }
  }

  fun createSession(
    uuid: UUID,
    format: DrmConfig,
    secSet: Int,
  ): SessionManager? {
    if (NetworkDefaults.sdkInt < 18) {
      return null
    }
    return try {
      val hand = MediaHelper(format.url, (delegate as SourceFactory))
      // headers is a flat key, value list, so stepping by 2 pairs neighbours: [k0, v0, k1, v1]
      // adds two entries.
      for (i in 0 until format.headers.size step 2) {
        hand.putEntry(format.headers[i], format.headers[i + 1])
      }
      val md = try {
        MediaDrmWrapper(uuid)
      } catch (e: UnsupportedSchemeException) {
        throw UnsupportedDrmException(1, e)
      } catch (e: Exception) {
        throw UnsupportedDrmException(2, e)
      }
      if (flag) {
        md.mediaDrm.setPropertyString("securityLevel", "L3")
      }
      val hashMap = hashMapOf<Any, Any>()
      MediaIds.defaultUuid
      val ints = intArrayOf()
      val ender = ErrorPolicy(-1, 9)
      val sess = InstanceProvider(md, 13)
      hashMap.clear()
      SessionManagerImpl(uuid, sess, hand, hashMap, format.multiSession, ints, true, ender)
    } catch (e: UnsupportedDrmException) {
      // Setting the flag before rethrowing makes the next call on this instance request L3.
      flag = true
      throw e
    } catch (e: Exception) {
      // Retry with the flag set until the attempt limit is reached
      if (secSet < 3) {
        flag = true
        createSession(uuid, format, secSet + 1)
      } else {
        throw UnsupportedDrmException(1, e)
      }
    }
  }

  fun isRtlRun(
    index: Int,
    text: CharSequence?,
  ): Boolean {
    if (text == null || index < 0 || text.length - index < 0) {
      throw IllegalArgumentException()
    }

    (delegate as DirectionEstimator?) ?: return isFlagged()

    var state = 2

    for (position in 0 until index) {
      // Only the first strong character among the first index chars decides the state; after that
      // the loop runs on without changing it.
      if (state == 2) {
        val directionality = Character.getDirectionality(text[position])
        Heuristics.defaultHeuristic

        // These are Character directionality codes: 0 is left-to-right, 1 and 2 are right-to-left
        // and Arabic, 14 and 15 are left-to-right embedding and override, and 16 and 17 are
        // right-to-left embedding and override. For abc with index 3, a maps to state 1, so the
        // result is false.
        state = when (directionality.toInt()) {
          0 -> 1
          1, 2 -> 0
          14, 15 -> 1
          16, 17 -> 0
          else -> 2
        }
      }
    }

    // With no strong character before index, including when index is 0, the method falls back to
    // the flag.
    return if (state != 0) {
      if (state != 1) {
        isFlagged()
      } else {
        false
      }
    } else {
      true
    }
  }
}
