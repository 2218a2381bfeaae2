/*
 * Authenticates to an electronic passport chip and, separately, positions cursors in bidirectional
 * text, renders markup nodes into spans and stores saved state with observers. Each job reads the
 * same five untyped slots, and what each slot holds depends on the constructor used and on what
 * the caller assigned. On the card path, authenticate reads EF.CardAccess and builds a BAC key
 * from the document fields. It then tries PACE through tryPace and falls back to BAC after
 * resetting the card session. On the text path, cursorHorizontal combines findOffsetIndex,
 * bidiForRun and skipWhitespaceBack over cached per-paragraph Bidi results. Every method casts its
 * slots, so the slots must hold the matching types before that method runs.
 */
package passport

import textlayout.ColorContent
import textlayout.LayoutLines

import nodes.FieldDescriptor

import render.HybridAppCacheModuleSpecCompanion
import render.MarkupVisitor
import render.NodeRenderer
import render.NodeSpanFactory
import render.SecurityModuleSpecCompanion

import blocks.BlockSeparator
import props.RenderProperties
import savedstate.SavedStateCallback
import callbacks.MainThreadCallback

import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.TextUtils

import com.ralbevan.emrtd.EmrtdReaderException
import com.ralbevan.emrtd.FileReadException
import com.ralbevan.emrtd.FileReadingPassportService as g_2
import com.ralbevan.emrtd.protocols.AccessControlProtocolException
import com.ralbevan.emrtd.protocols.AccessControlType

import io.sentry.A1_2

import java.io.ByteArrayInputStream
import java.io.IOException
import java.text.Bidi


import kotlinx.coroutines.flow.k_2

import app.flow.MutableHintFlow

import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.CommandAPDU

import org.jmrtd.BACKey
import org.jmrtd.PACEKeySpec
import org.jmrtd.PassportService
import org.jmrtd.lds.CardAccessFile
import org.jmrtd.lds.PACEDomainParameterInfo
import org.jmrtd.lds.PACEInfo

/**
 * Keeps five untyped slots that are read by the card access, text layout,
 * markup rendering and saved state helpers below.
 */
class AccessSession : MarkupVisitor {

  /**
   * Holds the card service for the card methods, the Layout for the text methods, the span
   * configuration for renderNode, the state map for putState, and the lock object for
   * removeListener.
   */
  @JvmField
  var target: Any? = null
  /**
   * Holds the CAN for PACE, the reusable char buffer for bidiForRun, or the BlockSeparator for
   * block notifications.
   */
  @JvmField
  var handler: Any? = null
  /**
   * Holds the date of birth, the sorted paragraph end offsets, the span builder, the listener
   * list, or the first observer map, depending on use.
   */
  @JvmField
  var items: Any? = null
  /**
   * Holds the expiry date, the per-paragraph Bidi cache, the renderer map keyed by node class, or
   * the second observer map.
   */
  @JvmField
  var lookup: Any? = null
  /**
   * Holds the document number, the BooleanArray of analyzed paragraph flags, or the
   * RenderProperties passed to span factories.
   */
  @JvmField
  var options: Any? = null

  /** Stores the given values in the five slots. */
  constructor(
    target: Any?,
    options: Any?,
    items: Any?,
    lookup: Any?,
    handler: Any?,
  ) {
    // The parameter order (target, options, items, lookup, handler) differs from the field order,
    // so callers must match the parameters rather than the fields.
    this.target = target
    this.options = options
    this.items = items
    this.lookup = lookup
    this.handler = handler
  }

  constructor(initialState: Map<String, Any?>) {
    // Copies the initial state so that putState never writes into the caller's map; the two empty
    // maps hold observers keyed by state key.
    target = LinkedHashMap(initialState)
    options = LinkedHashMap<String, Any?>()
    items = LinkedHashMap<String, Any?>()
    lookup = LinkedHashMap<String, Any?>()
    handler = SavedStateCallback(this, 0)
  }

  constructor() {
    // A fresh object serves as the lock that removeListener synchronizes on.
    target = Any()
    handler = MainThreadCallback(this, 8)
    items = ArrayList<Any?>()
    lookup = ArrayList<Any?>()
    options = Handler(Looper.getMainLooper())
  }

  // leaves every slot empty
  constructor(variant: Int)

  /**
   * Returns PACE or BAC. Every exception, including an AccessControlProtocolException raised
   * inside, is rewrapped by the outer catch with its message kept.
   */
  fun authenticate(): AccessControlType {
    val service = target as g_2
    val session = A1_2().q()
    try {
      session.makeCurrent().use {
        try {
          selectMasterFile()
        } catch (e: Exception) {
          // selecting the master file first is optional
        }

        var bacKey: BACKey? = null
        var lastPaceException: Exception? = null
        var cardAccess: CardAccessFile? = null
        // If the file cannot be read, cardAccess stays null, PACE is skipped, and the error is
        // kept as the cause for a later failure.
        try {
          // EF.CardAccess
          val cardAccessFi = service.readFileWithProgress(
            0x011C.toShort(), null,
            "card_access"
          )
          cardAccess = CardAccessFile(ByteArrayInputStream(cardAccessFi))
        } catch (e: IOException) {
          lastPaceException = e
        } catch (e: FileReadException) {
          lastPaceException = e
        }

        // A BAC key exists only when all three fields are non-empty. Otherwise only a CAN can
        // authenticate, and only through PACE.
        val docNumber = this.options as String?
        val dob = items as String?
        val expDate = lookup as String?
        if (!docNumber.isNullOrEmpty() && !dob.isNullOrEmpty() && !expDate.isNullOrEmpty()) {
          try {
            bacKey = BACKey(docNumber, dob, expDate)
          } catch (ex: IllegalArgumentException) {
            throw AccessControlProtocolException("Invalid BAC Access Key", ex)
          }
        }

        if (cardAccess != null) {
          // A CAN in handler takes precedence over the MRZ key derived from the BAC key. With
          // neither, the method fails before any PACE attempt.
          val paceKey = handler as String?
          val keySpec = if (!paceKey.isNullOrEmpty()) {
            PACEKeySpec.createCANKey(paceKey)
          } else if (bacKey != null) {
            try {
              PACEKeySpec.createMRZKey(bacKey)
            } catch (ex: Exception) {
              throw AccessControlProtocolException("Failed to create PACE Access Key", ex)
            }
          } else {
            throw AccessControlProtocolException("Invalid Access Key")
          }

          try {
            // When tryPace returns false because no PACE info was usable, control falls through to
            // BAC without a session reset.
            if (tryPace(service, cardAccess, keySpec)) {
              selectApplet(true)
              return AccessControlType.PACE
            }
          } catch (e: AccessControlProtocolException) {
            // Only a failed PACE exchange causes the reset. tryPace turns a card error from doPACE
            // into this exception type.
            lastPaceException = e

            // reset the card session before falling back to BAC
            try {
              service.close()
            } catch (ex: Exception) {
              throw AccessControlProtocolException("PACE failed and closing card session failed", ex)
            }
            try {
              service.open()
              selectMasterFile()
            } catch (ex: CardServiceException) {
              throw AccessControlProtocolException("PACE failed and resetting card session failed", ex)
            } catch (ex: EmrtdReaderException) {
              throw AccessControlProtocolException("PACE failed and resetting card session failed", ex)
            }
          }
        }

        // With only a CAN given, a failed or skipped PACE ends here, and the last PACE or
        // file-read error becomes the cause.
        if (bacKey == null) {
          throw AccessControlProtocolException("PACE and BAC failed", lastPaceException)
        }

        selectApplet(false)

        service.doBAC(bacKey)

        return AccessControlType.BAC
      }
    } catch (ex: java.lang.Exception) {
      throw AccessControlProtocolException(ex.message, ex)
    }

  }

  /**
   * Returns the cached or newly analyzed Bidi of a paragraph, or null when the
   * paragraph needs no BiDi analysis or has a single run.
   */
  fun bidiForRun(run: Int): Bidi? {
    // The analyzed flag also caches a null result, so a paragraph is analyzed once. For example,
    // with offsets [5, 12] and run 1, the range is 5..12, a length of 7.
    val layout = this.target as Layout
    val offsets = items as ArrayList<*>
    val bidis = lookup as ArrayList<Bidi?>
    val analyzed = options as BooleanArray
    if (analyzed[run]) {
      return bidis[run]
    }
    val runStart = if (0 == run) 0 else (offsets[run - 1] as Number).toInt()
    val runEnd = (offsets[run] as Number).toInt()
    val runLength = runEnd - runStart
    // The shared buffer is reused and is replaced only when it is shorter than the paragraph.
    var chars = handler as CharArray?
    if ((chars == null) || (chars.size < runLength)) {
      chars = CharArray(runLength)
    }
    TextUtils.getChars(layout.text, runStart, runEnd, chars, 0)
    var bidi: Bidi?
    if (Bidi.requiresBidi(chars, 0, runLength)) {
      val lineNo = layout.getLineForOffset(offsetStart(run))
      // the paragraph direction of the line is the default run direction
      val layoutIsRtl = layout.getParagraphDirection(lineNo) == -1
      bidi = Bidi(
        chars, 0, null, 0, runLength,
        if (layoutIsRtl) Bidi.DIRECTION_RIGHT_TO_LEFT else Bidi.DIRECTION_LEFT_TO_RIGHT
      )
      // A single-run Bidi is dropped, so null always means the paragraph has one direction.
      if (bidi.runCount == 1) {
        bidi = null
      }
    } else {
      bidi = null
    }
    bidis[run] = bidi
    analyzed[run] = true
    // a buffer now held by a cached Bidi must not be reused
    if (bidi != null) {
      // If the Bidi was built on the shared buffer, the slot is cleared so the next call allocates
      // a new one. If a larger array was allocated, the older buffer stays in the slot.
      chars = if (chars === handler) null else handler as CharArray?
    }
    handler = chars
    return bidi
  }

  /**
   * Both block notifications forward this session and the node to the BlockSeparator held in
   * handler.
   */
  override fun notifyBlockEnd(r: FieldDescriptor) {
    (handler as BlockSeparator).blockEnd(this, r)
  }

  override fun notifyBlockStart(r: FieldDescriptor) {
    (handler as BlockSeparator).blockStart(this, r)
  }

  fun removeListener(listener: Listener) {
    // Throws if target is null; the no-arg constructor sets target to a dedicated lock object.
    synchronized(target!!) {
      (items as ArrayList<Any?>).remove(listener)
    }
  }

  override fun ensureTrailingNewline() {
    val builder = items as SecurityModuleSpecCompanion
    val sb = builder.text
    // An empty builder stays empty, and a newline is never doubled.
    if (sb.length > 0 && '\n' != sb.get(sb.length - 1)) {
      builder.append('\n')
    }
  }

  fun horizontalPosition(offset: Int, forward: Boolean): Float {
    val layout = this.target as Layout
    val line = layout.getLineForOffset(offset)
    val lineEnd = layout.getLineEnd(line)
    // Clamps the offset to the end of its line. forward picks the primary horizontal position and
    // otherwise the secondary one.
    val safeOffset = if (offset > lineEnd) lineEnd else offset
    val h = if (forward)
      layout.getPrimaryHorizontal(safeOffset)
    else
      layout.getSecondaryHorizontal(safeOffset)
    return h
  }

  /**
   * Only an offset exactly at an inner line boundary needs run analysis. Offsets inside a line,
   * offsets at the text ends, and unclamped calls all use horizontalPosition.
   */
  fun cursorHorizontal(offset: Int, forward: Boolean, clamped: Boolean): Float {
    var offset = offset
    val layout = this.target as Layout
    if (!clamped) {
      return horizontalPosition(offset, forward)
    }
    val line = LayoutLines.lineForOffset(layout, offset, clamped)
    val lineStart = layout.getLineStart(line)
    val lineEnd = layout.getLineEnd(line)
    if (offset != lineStart && offset != lineEnd) {
      return horizontalPosition(offset, forward)
    }
    if (offset == 0 || offset == layout.text.length) {
      return horizontalPosition(offset, forward)
    }
    val runIndex = findOffsetIndex(offset, clamped)
    val lineNo = layout.getLineForOffset(offsetStart(runIndex))
    val layoutIsRtl = layout.getParagraphDirection(lineNo) == -1

    // line end without trailing whitespace
    val trueLineEnd = skipWhitespaceBack(lineEnd, lineStart)

    // The Bidi covers only the paragraph's characters, so the line bounds are made
    // paragraph-relative. For example, a paragraph starting at 5 with a line spanning 8..15 gives
    // 3..10.
    val lineBidiStart = lineStart - offsetStart(runIndex)
    val lineBidiEnd = trueLineEnd - offsetStart(runIndex)
    val bidi = bidiForRun(runIndex)
    val lineBidi: Bidi? = if (bidi != null) bidi.createLineBidi(lineBidiStart, lineBidiEnd) else null
    if (lineBidi == null || lineBidi.runCount == 1) {
      // the line has a single direction
      val runIsRtl = if (forward || layoutIsRtl == layout.isRtlCharAt(lineStart)) !layoutIsRtl else layoutIsRtl
      val ret = if (offset == lineStart) runIsRtl else !runIsRtl
      if (ret) {
        return layout.getLineLeft(line)
      } else {
        return layout.getLineRight(line)
      }
    } else {
      val runCount = lineBidi.runCount
      // Each run keeps logical start and end offsets; an odd level marks it as right-to-left.
      val visRuns = arrayOfNulls<ColorContent>(runCount)
      for (index in visRuns.indices) {
        visRuns[index] = ColorContent(
          lineStart + lineBidi.getRunStart(index),
          lineStart + lineBidi.getRunLimit(index),
          lineBidi.getRunLevel(index) % 2 == 1
        )
      }
      val reordered = ByteArray(lineBidi.runCount)
      for (i in reordered.indices) {
        reordered[i] = lineBidi.getRunLevel(i).toByte()
      }
      // Reorders the run array into visual left-to-right order using the run levels.
      Bidi.reorderVisually(reordered, 0, visRuns, 0, runCount)
      if (offset == lineStart) {
        // find the visual run that starts at the offset
        var visIndex = 0
        while (true) {
          if (visIndex >= runCount) {
            visIndex = -1
            break
          }
          if (visRuns[visIndex]!!.start == offset) {
            break
          }
          visIndex++
        }
        val currVisRun = visRuns[visIndex]!!
        val runIsRtl = if (forward || layoutIsRtl == currVisRun.isRtl) !layoutIsRtl else layoutIsRtl
        // The outermost visual runs map to the line edges. Otherwise the position is the primary
        // horizontal at the start of the neighbouring visual run.
        if (visIndex == 0 && runIsRtl) {
          return layout.getLineLeft(line)
        }
        if (visIndex == runCount - 1 && !runIsRtl) {
          return layout.getLineRight(line)
        }
        if (runIsRtl) {
          return layout.getPrimaryHorizontal(visRuns[visIndex - 1]!!.start)
        }
        return layout.getPrimaryHorizontal(visRuns[visIndex + 1]!!.start)
      }
      // The runs extend only to the trimmed line end, so an offset in trailing whitespace is moved
      // back to that end to match a run end.
      if (offset > trueLineEnd) {
        offset = skipWhitespaceBack(offset, lineStart)
      }
      // find the visual run that ends at the offset
      var visIndex = 0
      while (true) {
        if (visIndex >= runCount) {
          visIndex = -1
          break
        }
        if (visRuns[visIndex]!!.end == offset) {
          break
        }
        visIndex++
      }
      val currVisRun = visRuns[visIndex]!!
      // Unlike the line-start case, the direction flips only when moving backward across a run of
      // the opposite direction.
      val runIsRtl = if (!forward && layoutIsRtl != currVisRun.isRtl) !layoutIsRtl else layoutIsRtl
      if (visIndex == 0 && runIsRtl) {
        return layout.getLineLeft(line)
      }
      if (visIndex == runCount - 1 && !runIsRtl) {
        return layout.getLineRight(line)
      }
      if (runIsRtl) {
        return layout.getPrimaryHorizontal(visRuns[visIndex - 1]!!.end)
      }
      return layout.getPrimaryHorizontal(visRuns[visIndex + 1]!!.end)
    }
  }

  /**
   * Returns the index of the paragraph that contains the offset. With [forward]
   * set, an offset at the end of a paragraph belongs to that paragraph.
   *
   * @param offset a character offset
   * @param forward whether a paragraph end belongs to the preceding paragraph
   * @return a paragraph index
   */
  fun findOffsetIndex(offset: Int, forward: Boolean): Int {
    val offsets = items as ArrayList<*>
    // Requires the offsets to be sorted ascending. With [5, 12], offset 7 gives the insertion
    // point 1, and offset 5 is found at 0 and becomes 1. With forward set, offset 5 returns 0
    // instead.
    var index = (offsets as List<Int>).binarySearch(offset)
    if (index < 0) {
      index = -(index + 1)
    } else {
      index = index + 1
    }
    if (forward && index > 0) {
      if (offset == (offsets[index - 1] as Number).toInt()) {
        return index - 1
      }
    }
    return index
  }

  fun offsetStart(runIndex: Int): Int {
    // A paragraph starts where the previous one ends; the first paragraph starts at 0.
    return if (0 == runIndex) 0 else ((items as ArrayList<*>)[runIndex - 1] as Number).toInt()
  }

  override fun textLength(): Int {
    return (items as SecurityModuleSpecCompanion).text.length
  }

  fun skipWhitespaceBack(offset: Int, lineStart: Int): Int {
    var offset = offset
    val text = (this.target as Layout).text
    // Never moves below lineStart and stops at the first character outside the listed space
    // characters.
    while (offset > lineStart) {
      val ch = text.get(offset - 1)
      if (ch == ' ' || ch == '\n' || ch == '\u1680' || (ch.code >= 0x2000 && ch.code <= 0x200A && ch != '\u2007') || ch == '\u205F' || ch == '\u3000') {
        offset--
      } else {
        break
      }
    }
    return offset
  }

  /** Selects the eMRTD applet on the card. */
  fun selectApplet(forSecureMessaging: Boolean) {
    val session = A1_2().q()
    try {
      session.makeCurrent().use {
        (target as g_2).sendSelectApplet(forSecureMessaging)
      }
    } catch (cse: CardServiceException) {
      // A card error from SELECT is rethrown as a reader exception with the original as its cause.
      throw EmrtdReaderException("Failed to select ICAO Applet", cse)
    }
  }

  /** Selects the master file, falling back to explicit SELECT commands. */
  fun selectMasterFile() {
    val session = A1_2().q()
    try {
      session.makeCurrent().use {
        (target as g_2).sendSelectMF()
      }
    } catch (cse: CardServiceException) {
      // Falls back to explicit SELECT commands with two P1/P2 pairs. The second pair is tried only
      // if the first fails, and the original error is kept if both fail.
      var res = selectFile(0x02, 0x0C)
      if (!res) {
        res = selectFile(0x00, 0x00)
        if (!res) {
          throw EmrtdReaderException("Failed to select MasterFile", cse)
        }
      }
    }
  }

  fun putState(data: Any?, key: String) {
    val entries = target as LinkedHashMap<String, Any?>
    // Stores the value, then passes it to a flow registered under the same key in either observer
    // map, if one exists.
    entries[key] = data
    val sspc = (items as LinkedHashMap<String, *>)[key] as MutableHintFlow?
    if (sspc != null) {
      (sspc as k_2).o(data)
    }
    val sspc2 = (lookup as LinkedHashMap<String, *>)[key] as MutableHintFlow?
    if (sspc2 != null) {
      (sspc2 as k_2).o(data)
    }
  }

  override fun renderNode(r: FieldDescriptor, selection: Int) {
    val c = r.javaClass
    val config = target as HybridAppCacheModuleSpecCompanion
    // The lookup uses the node's exact runtime class, so nodes without a factory produce no spans.
    // Spans cover the range from selection to the current text end.
    val f: NodeSpanFactory? = config.spanFactories.get(c)
    if (f != null) {
      val rendered = f.createSpans(config, options as RenderProperties?)
      val builder = items as SecurityModuleSpecCompanion
      SecurityModuleSpecCompanion.setSpans(builder, rendered, selection, builder.text.length)
    }
  }

  fun selectFile(mfCommand: Int, p2: Int): Boolean {
    try {
      // An ISO 7816 SELECT with data 3F00. Only status 0x9000 counts as success, and card errors
      // are swallowed into false.
      val apduSelectFile = CommandAPDU(0x00, 0xA4, mfCommand, p2, byteArrayOf(0x3f, 0x00))
      val resSelectFile = (target as g_2).transmit(apduSelectFile)
      if (resSelectFile.sw == 0x9000)
        return true
    } catch (ex: CardServiceException) {
    }
    return false
  }

  override fun dispatch(r: FieldDescriptor) {
    val classname = r.javaClass
    // Nodes of an unmapped class are not rendered themselves; their children are visited instead.
    val handler = (lookup as Map<Class<*>, *>)[classname] as NodeRenderer?
    if (handler != null) {
      handler.render(this, r)
    } else {
      visitChildren(r)
    }
  }

  override fun visitChildren(r: FieldDescriptor) {
    var n = r.firstChild
    while (n != null) {
      // The next sibling is read before the visit, so traversal still continues if the visited
      // node is moved or unlinked.
      val c = n.next
      n.accept(this)
      n = c
    }
  }

  companion object {
    @JvmField
    var instance: AccessSession? = null

    /**
     * Attempt to perform PACE with the specified PACE key.
     *
     * @param service the card service
     * @param file the card access file listing the PACE infos
     * @param keySpec the PACE key
     *
     * @return true if PACE succeeded
     */
    @JvmStatic
    fun tryPace(service: PassportService, file: CardAccessFile, keySpec: PACEKeySpec): Boolean {
      // Tries each PACE info that has no explicit domain parameters and whose parameter id maps to
      // a standard parameter spec. Returns true on the first success and false when none is
      // usable. A card error throws at once and does not try the next info.
      val session = A1_2().q()
      session.makeCurrent().use {
        val securityInfos = file.securityInfos
        val paceInfos: MutableList<PACEInfo> = ArrayList()
        for (securityInfo in securityInfos) {
          if (securityInfo is PACEInfo) {
            paceInfos.add(securityInfo)
          }
        }
        val paceDomainParamInfos: MutableList<PACEDomainParameterInfo> = ArrayList()
        for (securityInfo in file.securityInfos) {
          if (securityInfo is PACEDomainParameterInfo) {
            paceDomainParamInfos.add(securityInfo)
          }
        }
        paceLoop@ for (paceInfo in paceInfos) {
          val keyId = paceInfo.parameterId
          // skip PACE infos whose domain parameters are given explicitly
          for (paceDomainParamInfo in paceDomainParamInfos) {
            val paramsId = paceDomainParamInfo.parameterId
            if (paramsId == keyId) {
              continue@paceLoop
            }
          }
          val paceParams = try {
            PACEInfo.toParameterSpec(keyId)
          } catch (ex: Exception) {
            continue
          }
          try {
            service.doPACE(
              keySpec,
              paceInfo.objectIdentifier, paceParams,
              if ((paceInfos.size > 1)) keyId else null
            )
            return true
          } catch (e: CardServiceException) {
            throw AccessControlProtocolException("PACE failed: ${e.message}")
          }
        }
        return false
      }
    }
  }
}
