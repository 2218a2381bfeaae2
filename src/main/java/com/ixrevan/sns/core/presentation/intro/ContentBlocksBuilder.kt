/*
 * Turns a loosely typed list of content blocks into views, keeping list order, for an intro
 * screen. Text blocks become body text views with parsed markup and forwarded link clicks. Image
 * blocks become image views holding the icon that ThemeViewHelper returns.
 */
package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.internal.core.common.LinkClickListener
import com.ixrevan.sns.internal.core.common.TextViewLinks
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser

/**
 * The views of an intro's content blocks: each block a map with "text" (markup) or "image" (an
 * icon name that the host resolves); blocks of neither kind, or images the host lacks, are left out.
 */
internal class ContentBlocksBuilder(
    private val formatter: TextMarkupParser,
    private val listener: LinkClickListener?,
) {
    fun build(context: Context, blocks: List<*>): List<View> = blocks.mapNotNull { block ->
        val map = block as? Map<*, *> ?: return@mapNotNull null
        val text = map["text"] as? String
        val image = map["image"] as? String
        // A block with both keys becomes text, and its image is ignored.
        when {
            text != null -> SNSBodyTextView(context).apply {
                this.text = formatter.parse(text)
                // With no listener, link taps do nothing.
                TextViewLinks.setLinkClickListener(this) { listener?.onLinkClick(it) }
            }
            image != null -> ThemeViewHelper.getIcon(context, image)?.let { SNSImageView(context).apply { setImageDrawable(it) } }
            else -> null
        }
    }
}
