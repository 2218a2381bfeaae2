/*
 * Binds intro content into a minimal layout holding only the container and disclaimer views, with
 * a ColorTheme put in the static ThemeHelper.colorTheme. It then checks the built title's text,
 * gravity and color and the disclaimer's visibility.
 */
package com.ixrevan.sns.core

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.intro.IntroViewBuilder
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.internal.core.presentation.theme.ColorTheme
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The intro's content under the session's theme: alignment and colors from it, blank parts left out. */
@RunWith(RobolectricTestRunner::class)
class IntroViewBuilderTest {
    @After
    fun tearDown() {
        // colorTheme is static, so it is reset after each test to keep this theme out of other
        // tests.
        ThemeHelper.colorTheme = null
    }

    @Test
    fun theThemeAlignsAndColorsTheTextsAndABlankDisclaimerIsHidden() {
        ThemeHelper.colorTheme = ColorTheme(
            colors = mapOf(SNSColorElement.CONTENT_STRONG.value to 0xFF112233.toInt()),
            metrics = mapOf(SNSMetricElement.SCREEN_HEADER_ALIGNMENT.value to "left"),
        )
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context).apply {
            addView(FrameLayout(context).apply { id = R.id.sns_container })
            addView(TextView(context).apply { id = R.id.sns_instructions_disclaimer; text = "old" })
        }
        IntroViewBuilder(TextMarkupParser(), listener = null)
            .bindContent(root, mapOf("title" to "<b>Hello</b>", "subtitle" to 42, "disclaimer" to " "))
        val texts = root.findViewById<FrameLayout>(R.id.sns_container)!!.getChildAt(0) as LinearLayout
        // The subtitle is no string, so only the title is built.
        assertEquals(1, texts.childCount)
        val title = texts.getChildAt(0) as TextView
        assertEquals("Hello", title.text.toString())
        // Only the horizontal bits are compared, since the text view's gravity also holds vertical
        // ones.
        assertEquals(Gravity.LEFT, title.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
        // The title takes the CONTENT_STRONG color from the theme.
        assertEquals(0xFF112233.toInt(), title.currentTextColor)
        assertEquals(View.GONE, root.findViewById<TextView>(R.id.sns_instructions_disclaimer)!!.visibility)
    }
}
