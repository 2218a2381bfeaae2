/*
 * Adapts one function-typed object to many unrelated one-argument operations. The kind given to
 * the constructor picks a branch of the when. That branch casts the argument to the type it
 * expects and returns its own result as Any?. For the chosen kind, an argument of the wrong type
 * fails at that cast with ClassCastException. Several branches only check the argument's type and
 * return Unit. Others run SQL on a connection, convert between packed offsets and two-float
 * vectors, or pass the argument to helpers.
 */
package app.dispatch

import zipfs.ZipPath

import zipentry.ZipContext
import zipentry.ZipEntryHeader

import items.ItemValue

import vectors.VectorDefaults

import saveable.SaveableStateEntry
import saveable.SaveableStateGroup

import android.content.SharedPreferences

import androidx.camera.core.MeteringPoint

import androidx.compose.animation.core.AnimationVector2D as Vector2D

import com.galtedex.whitebitu.MainActivity

import kotlin.text.MatchResult

import geometry.Offset
import geometry.Offset2

import paths.PathResolver

import sqlite.SqlConnection

import samplewindows.SampleWindowHolder

import valueholders.ValueHolder

import zendesk.conversationkit.android.model.Message
import zendesk.core.ui.android.internal.xml.richtext.HtmlTagHandler
import zendesk.faye.FayeClientBuilder
import zendesk.messaging.android.internal.conversationscreen.delegates.CarouselContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.FileMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.ImageMessageContainerAdapterDelegate
import zendesk.messaging.android.internal.conversationscreen.delegates.TextMessageContainerAdapterDelegate
import zendesk.storage.android.internal.BasicStorage
import zendesk.storage.android.internal.ComplexStorage
import zendesk.ui.android.conversation.carousel.CarouselAction
import zendesk.ui.android.conversation.file.FileRendering
import zendesk.ui.android.conversation.file.FileView

/**
 * kind is fixed at construction and is the only state. Any value not listed, including 29 and
 * every negative value, falls through to the else branch.
 */
class SwitchDispatcher(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> HtmlTagHandler.Companion.a(p1 as MatchResult)
            1 -> FayeClientBuilder.a(p1 as SampleWindowHolder)
            2 -> {
                p1 as Boolean
                val enabled = MainActivity.activityActive
                Unit
            }
            3 -> CarouselContainerAdapterDelegate.ViewHolder.a(p1 as CarouselAction)
            4 -> FileMessageContainerAdapterDelegate.ViewHolder.i(p1 as String)
            5 -> ImageMessageContainerAdapterDelegate.ViewHolder.i(p1 as Message)
            6 -> ImageMessageContainerAdapterDelegate.ViewHolder.b(p1 as String)
            7 -> ImageMessageContainerAdapterDelegate.ViewHolder.g(p1 as Message)
            8 -> TextMessageContainerAdapterDelegate.ViewHolder.b(p1 as Message)
            9 -> TextMessageContainerAdapterDelegate.ViewHolder.i(p1 as Message)
            10 -> TextMessageContainerAdapterDelegate.ViewHolder.c(p1 as String)
            11 -> TextMessageContainerAdapterDelegate.ViewHolder.d(p1 as String)
            12 -> {
                val entry = p1 as ZipEntryHeader
                val defaultPath: ZipPath = ZipContext.defaultPath
                PathResolver.resolve(entry.path)
            }
            13 -> {
                p1 as Long
                Unit
            }
            14 -> {
                p1 as Long
                Unit
            }
            15 -> {
                (p1 as ValueHolder).setValue(null)
                Unit
            }
            16 -> {
                p1 as List<*>
                Unit
            }
            17 -> {
                p1 as SaveableStateGroup
                Unit
            }
            18 -> p1 as ItemValue
            19 -> BasicStorage.a(p1 as SharedPreferences.Editor)
            20 -> ComplexStorage.a(p1 as io.sentry.instrumentation.file.SentryFileWriter)
            // Returns true only when the argument is null. A non-null value of any other type
            // still throws at the cast.
            21 -> (p1 as Offset2?) == null
            22 -> {
                // Formats the point as "(x, y)". For example, x 1.5 and y 2.0 give "(1.5, 2.0)".
                val point = p1 as MeteringPoint
                "(" + point.x + ", " + point.y + ")"
            }
            23 -> {
                // Collects column 0 of every row as text, in the order step() yields rows. An
                // empty table gives an empty list. The finally block closes the statement even
                // when stepping or reading throws.
                val connection = p1 as SqlConnection
                val statement = connection.prepare("SELECT `key` FROM Storage")
                try {
                    val list = ArrayList<Any?>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            24 -> {
                val connection = p1 as SqlConnection
                // step() is called once and its result is not used. The statement is closed in
                // finally whether or not step() throws, and the branch returns Unit.
                val statement = connection.prepare("DELETE FROM Storage")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            25 -> {
                val offset = p1 as Offset
                // The mask clears the top bit of each 32-bit half, so the comparison matches the
                // constant whatever the sign bits of either half are.
                val packed = offset.packedValue
                // Both floats are packed into one long; the unspecified value maps to the default vector.
                if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L) {
                    // packedValue is read a second time for the low half. The upper 32 bits become
                    // the first component and the lower 32 bits the second, each reinterpreted as
                    // float bits. This makes the branch the inverse of branch 26.
                    Vector2D(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((0xffffffffL and offset.packedValue).toInt())
                    )
                } else {
                    VectorDefaults.unspecified
                }
            }
            26 -> {
                val vector = p1 as Vector2D
                val first = vector.v1
                val second = vector.v2
                // toLong() sign-extends the raw bits, but shl 32 pushes that extension out. The
                // second component is masked to 32 bits so its own sign extension cannot overwrite
                // the high half. For example, first 1.0f (bits 0x3F800000) and second 0.0f give
                // 0x3F80000000000000.
                val high = first.toRawBits().toLong()
                // Packs the first component into the high half and the second into the low half.
                Offset(second.toRawBits().toLong() and 0xffffffffL or (high shl 32))
            }
            27 -> {
                p1 as SaveableStateEntry
                Unit
            }
            28 -> FileView.b(p1 as FileRendering)
            else -> {
                // Uses the same loop as branch 23 to read every key, but from the entries table.
                // The statement is again closed in finally.
                val connection = p1 as SqlConnection
                val statement = connection.prepare("SELECT `key` FROM entries")
                try {
                    val list = ArrayList<Any?>()
                    while (statement.step()) {
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    statement.close()
                }
            }
        }
    }
}
