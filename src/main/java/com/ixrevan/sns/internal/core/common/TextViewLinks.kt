/*
 * Routes link taps in a TextView to a callback. The installed LinkMovementMethod finds the URLSpan
 * under the finger when the finger lifts and passes its URL to the listener instead of opening it.
 */
package com.ixrevan.sns.internal.core.common

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/** What a tapped link of a text does: gets its URL. */
fun interface LinkClickListener {
    fun onLinkClick(url: String)
}

/** Taps on a text's links go to a listener (with the link's URL) instead of a browser. */
object TextViewLinks {

    @JvmStatic
    fun setLinkClickListener(textView: TextView, listener: ((String) -> Unit)?) {
        textView.movementMethod = object : LinkMovementMethod() {
            override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                // Only the release is handled here; every other touch action keeps the parent's
                // handling.
                if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
                val layout = widget.layout ?: return false
                // Moves the touch point into the text layout's space by removing the padding and
                // adding the scroll.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull() ?: return false
                // With a null listener the tap is still consumed, so the link does nothing.
                listener?.invoke(link.url)
                return true
            }
        }
    }
}
