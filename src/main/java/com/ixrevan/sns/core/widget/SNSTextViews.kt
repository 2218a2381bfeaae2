/*
 * Text views that take their look from the theme helper at construction. The base passes a
 * typography element and a color element to ThemeViewHelper.applyTextStyle, and each subclass
 * fixes one pair: headlines use the strong content color, subtitle and body the weak one.
 * @JvmOverloads gives the (Context, AttributeSet) constructor that layout inflation calls.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSTypographyElement

/** A text of the SDK's screens in one of the theme's text styles and colors. */
open class SNSTextView(
    context: Context,
    attrs: AttributeSet?,
    typography: SNSTypographyElement,
    color: SNSColorElement,
) : AppCompatTextView(context, attrs) {
    init {
        // Runs in the base init, before any subclass init, with the pair that the subclass passed
        // up.
        ThemeViewHelper.applyTextStyle(this, typography, color)
    }
}

class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSTextView(context, attrs, SNSTypographyElement.HEADLINE1, SNSColorElement.CONTENT_STRONG)

class SNSH2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSTextView(context, attrs, SNSTypographyElement.HEADLINE2, SNSColorElement.CONTENT_STRONG)

class SNSSubtitle2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSTextView(context, attrs, SNSTypographyElement.SUBTITLE2, SNSColorElement.CONTENT_WEAK)

class SNSBodyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSTextView(context, attrs, SNSTypographyElement.BODY, SNSColorElement.CONTENT_WEAK)

/** An image of the SDK's screens (the intro's pictures). */
class SNSImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
