/*
 * Presents an MRTD-scan tips bottom sheet: a title, body text split into two text views around an
 * {animation} placeholder with a Lottie animation between them, and a dismiss button. Text comes
 * from the dynamic strings in bindContent, and the document type and animation resource come from
 * a config provider. The animation is prepared and started when the sheet is created and cancelled
 * when it is destroyed. Analytics uses a fixed MrtdTipsScreen sheet state.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.HtmlUtils
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BaseBottomSheet
import com.ixrevan.sns.internal.core.presentation.bottomsheet.BottomSheetContract
import com.ixrevan.sns.internal.core.presentation.common.BaseFragment

internal class MrtdInstructionBottomSheet(
    f: BaseFragment,
    private val configProvider: () -> Config
) : BaseBottomSheet(f) {

    private companion object {
        private const val screenName = "MrtdInstructionBottomSheet"
    }

    data class Config(
        val instructionRes: Int,
        val idDocType: String
    )

    /**
     * The getter calls the provider on every read, so config values are taken when used, not when
     * the sheet is constructed.
     */
    private val config get() = configProvider.invoke()
    private val analyticsConfig = BottomSheetContract.Active(Screen.MrtdTipsScreen)

    private val instructionTitle by bindContentById<TextView>(R.id.sns_instructions_title)
    private val instructionBefore by bindContentById<TextView>(R.id.sns_instructions_1)
    private val instructionAfter by bindContentById<TextView>(R.id.sns_instructions_2)
    private val animation by bindContentById<LottieAnimationView>(R.id.sns_animation)
    private val btnPrimary by bindContentById<Button>(R.id.sns_primary_button)

    override fun onSheetCreated() {
        /**
         * The animation view is prepared before the strings are bound. It is then customized with
         * the chip and phone labels inside bindContent.
         */
        animation?.let { AnimationHelper.prepare(it) }
        bindContent { strings ->
            instructionTitle?.text = strings.getString("sns_mrtdscan2_tips_title")
            btnPrimary?.text = strings.getString("sns_mrtdscan2_tips_action_dismiss")
            // The document-specific key is tried first. For example, idDocType "PASSPORT" gives
            // "sns_mrtdscan2_tips_body::PASSPORT". The generic key is used only when that lookup
            // returns null.
            val text = strings.getString("sns_mrtdscan2_tips_body::%s".format(config.idDocType)) ?: strings.getString("sns_mrtdscan2_tips_body")
            // The body text is split around the {animation} placeholder.
            instructionBefore?.text = text?.substringBefore("{animation}")?.let {
                HtmlUtils.toSpanned(it, context())
            }
            // The split uses the first placeholder. For "Hold {animation} still", the first view
            // gets "Hold " and this one gets " still". Each part is converted from HTML
            // separately.
            instructionAfter?.text = text?.substringAfter("{animation}", text)?.let {
                HtmlUtils.toSpanned(it, context())
            }
            animation?.let {
                AnimationHelper.customize(
                    it,
                    strings.getString("sns_mrtdscan2_animation_chip"),
                    strings.getString("sns_mrtdscan2_animation_phone")
                )
            }
        }
        /**
         * The DismissButton click is tracked before the sheet is dismissed.
         */
        btnPrimary?.setOnClickListener {
            trackClick(Control.DismissButton)
            dismissSheet()
        }
        /**
         * The animation resource is read from config at creation, and playback is stopped in
         * onSheetDestroyed.
         */
        animation?.setAnimation(config.instructionRes)
        animation?.playAnimation()
    }

    override fun onSheetDestroyed() {
        animation?.cancelAnimation()
    }

    override fun getSheetState(): BottomSheetContract.Active {
        return analyticsConfig
    }

    override fun getSheetTag(): String {
        return screenName
    }

    /**
     * Returns a literal with the same text as the screenName constant used for the tag.
     */
    override fun getSheetName(): String {
        return "MrtdInstructionBottomSheet"
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.sns_layout_mrtd_instruction_bottom_sheet, container, false)
    }
}
