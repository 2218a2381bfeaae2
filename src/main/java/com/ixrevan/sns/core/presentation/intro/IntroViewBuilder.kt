package com.ixrevan.sns.core.presentation.intro

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.theme.SNSThemeMetric
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSH2TextView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.internal.core.common.LinkClickListener
import com.ixrevan.sns.internal.core.common.TextViewLinks
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser

/**
 * Builds intro-style views: title and body text views, content blocks and their layout params.
 *
 * @param formatter TextMarkupParser for rendering markup in text
 * @param isHeading True for the larger text styles (H1 title, Subtitle2 body), false for H2 title and body text
 * @param listener Optional link click handler
 */
internal class IntroViewBuilder(
    val formatter: TextMarkupParser,
    val isHeading: Boolean = true,
    val listener: LinkClickListener?,
) {

    /**
     * Creates a title TextView with the standard styling.
     */
    fun createTitleView(context: Context, text: CharSequence?): View {
        val textView: TextView = if (isHeading) {
            SNSH1TextView(context)
        } else {
            SNSH2TextView(context)
        }
        // Null text leaves the view empty. Other text goes through the markup parser, so markup is
        // rendered rather than shown raw.
        textView.text = text?.let { formatter.parse(it) }
        // The handler is installed even when listener is null; link clicks then do nothing.
        TextViewLinks.setLinkClickListener(textView) { listener?.onLinkClick(it) }

        // Title and body both use the header alignment metric. With no color theme, or no value
        // for that metric, text is centered.
        val alignment = ThemeHelper.colorTheme
            ?.let { ThemeHelper.getMetric(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
            ?: SNSThemeMetric.TextAlignment.CENTER.value
        ThemeViewHelper.applyGravity(textView, alignment)

        return textView
    }

    /**
     * Creates a body/subtitle TextView with the standard styling.
     */
    fun createBodyView(context: Context, text: CharSequence?): View {
        val textView: TextView = if (isHeading) {
            SNSSubtitle2TextView(context)
        } else {
            SNSBodyTextView(context)
        }
        textView.text = text?.let { formatter.parse(it) }
        TextViewLinks.setLinkClickListener(textView) { listener?.onLinkClick(it) }

        val alignment = ThemeHelper.colorTheme
            ?.let { ThemeHelper.getMetric(it, SNSMetricElement.SCREEN_HEADER_ALIGNMENT) }
            ?: SNSThemeMetric.TextAlignment.CENTER.value
        ThemeViewHelper.applyGravity(textView, alignment)

        return textView
    }

    /**
     * Creates a MarginLayoutParams for the views with the specified bottom margin.
     */
    fun createLayoutParams(bottomMargin: Int? = null): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // Null leaves the bottom margin at the params default, while zero is set explicitly.
            bottomMargin?.let { this.bottomMargin = it }
        }
    }

    /**
     * Populates a view with the standard title, subtitle, content blocks, action button, and disclaimer.
     *
     * @param view The root view containing the container and button
     * @param data Map with "title", "subtitle", "contentBlocks", "actionTitle", "disclaimer" keys
     * @param containerId Resource ID of the container view (default: R.id.sns_container)
     * @param primaryButtonId Resource ID of the primary button (default: R.id.sns_primary_button)
     * @param disclaimerId Resource ID of the disclaimer TextView (default: R.id.sns_instructions_disclaimer)
     */
    fun bindContent(
        view: View,
        data: Map<String, Any?>,
        @IdRes containerId: Int = R.id.sns_container,
        @IdRes primaryButtonId: Int = R.id.sns_primary_button,
        @IdRes disclaimerId: Int = R.id.sns_instructions_disclaimer,
    ) {
        val ctx = view.context ?: return
        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL

            val padding = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_medium)
            setPadding(padding, 0, padding, 0)
        }

        // A value missing or of another type is treated as absent, so its view is skipped rather
        // than failing the bind.
        val title = data["title"] as? String
        val subtitle = data["subtitle"] as? String
        val contentBlocks = data["contentBlocks"] as? List<*>

        val smallMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small)
        val largeMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_large)

        // The title gets a large bottom margin when it is directly followed by the blocks, and a
        // small one when a subtitle sits between them.
        val topMargin = if (subtitle == null) largeMargin else smallMargin

        title?.let {
            val view = createTitleView(ctx, it)
            val lp = createLayoutParams(topMargin)
            container.addView(view, lp)
        }

        subtitle?.let {
            val view = createBodyView(ctx, it)
            val lp = createLayoutParams(largeMargin)
            container.addView(view, lp)
        }

        if (!contentBlocks.isNullOrEmpty()) {
            val blocksBuilder = ContentBlocksBuilder(
                formatter = formatter,
                listener = listener,
            )
            val blockViews = contentBlocks.let { blocksBuilder.build(ctx, it) }
            val imagesMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_small_plus)
            val largeImageMargin = ctx.resources.getDimensionPixelSize(R.dimen.sns_margin_large)

            // Example: blocks [text, image, text] get bottom margins small_plus, large and 0.
            // Image spacing depends on v being an SNSImageView.
            blockViews.forEachIndexed { i, v ->
                val bottomMargin = when (i) {
                    blockViews.size - 1 -> 0                    // Don't add margin to the last item
                    else -> if (v is SNSImageView) largeImageMargin else imagesMargin
                }
                container.addView(v, createLayoutParams(bottomMargin))
            }
        }

        // The container's children are replaced, so binding the same root twice doesn't duplicate
        // content. If the id isn't found, the built views are dropped.
        view.findViewById<ViewGroup>(containerId)?.let { vg ->
            vg.removeAllViews()
            vg.addView(container, createLayoutParams())
        }

        val actionTitle = data["actionTitle"] as? String

        // Without actionTitle the button keeps the text it already has.
        actionTitle?.let {
            view.findViewById<Button?>(primaryButtonId)?.let { button ->
                button.text = it
            }
        }

        // Handle disclaimer
        val disclaimerText = data["disclaimer"] as? String
        val disclaimerView = view.findViewById<TextView?>(disclaimerId)
        if (disclaimerView != null) {
            // Blank or absent text hides the disclaimer, so text from an earlier bind never stays
            // visible.
            if (!disclaimerText.isNullOrBlank()) {
                disclaimerView.text = formatter.parse(disclaimerText)
                disclaimerView.visibility = View.VISIBLE
            } else {
                disclaimerView.visibility = View.GONE
            }
        }
    }
}
