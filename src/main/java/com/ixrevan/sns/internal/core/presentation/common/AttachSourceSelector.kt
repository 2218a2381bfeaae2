/*
 * Shows a popup menu anchored to a view that offers camera and gallery as document sources. Labels
 * come from dynamic strings once launchCollectState emits. The menu is built with PopupMenuBuilder
 * and PopupMenuHelper rather than inflated. Each item records an analytics control event and then
 * runs the matching constructor callback.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.DialogContext
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.internal.core.analytics.AnalyticsTracker
import com.ixrevan.sns.internal.core.analytics.Control
import menus.PopupDismissListener
import menus.PopupMenuBuilder
import menus.PopupMenuHelper
import popups.PopupMenuHolder

internal class AttachSourceSelector(
    dialogContext: DialogContext,
    private val cameraCallback: () -> Unit,
    private val galleryCallback: () -> Unit
) : BaseFragment(dialogContext) {

    private val screenName = "AttachSourceSelector"

    override val logTag: String
        get() = screenName

    fun showSourceChooser(view: View) {
        launchCollectState { strings ->

            val cameraStub = strings.getString("sns_prompt_documentSource_action_camera")

            val galleryStub = strings.getString("sns_prompt_documentSource_action_gallery")
            // Labels are passed camera then gallery, but callbacks are passed gallery then camera,
            // matching showPopupMenu's parameter order.
            showPopupMenu(view, cameraStub, galleryStub, galleryCallback, cameraCallback)
        }
    }

    private fun showPopupMenu(
        view: View,
        cameraStub: CharSequence?,
        galleryStub: CharSequence?,
        galleryCallback: () -> Unit,
        cameraCallback: () -> Unit
    ) {
        val context = host.requireContext()
        // Tints both icons and falls back to the sns_contentWeak resource color when the theme
        // gives none.
        val contentWeakColor = ThemeViewHelper.getColorOrNull(
            view,
            SNSColorElement.CONTENT_WEAK,
        ) ?: context.getColor(R.color.sns_contentWeak)
        // May be null; tintText then returns the labels unstyled.
        val alertTint = ThemeViewHelper.getColorOrNull(view, SNSColorElement.ALERT_TINT)

        // The popup is assembled by hand so that the item icons are always shown
        val menuHolder = PopupMenuHolder()
        menuHolder.view = view
        val menu = PopupMenuBuilder(context)
        menuHolder.menu = menu
        menu.callback = io.sentry.android.core.internal.util.f_2(menuHolder)
        val helper = PopupMenuHelper(
            2130969767,
            0,
            context,
            view,
            menu,
            false
        )
        menuHolder.helper = helper
        helper.gravity = 0
        helper.onDismissListener = PopupDismissListener(menuHolder, 1)
        // Set on the helper and also on its popup if one already exists, so icons appear either
        // way.
        helper.forceShowIcon = true
        helper.popup?.setForceShowIcon(true)

        // camera

        menu.addItem(
            0,
            0,
            0,
            cameraStub?.let { tintText(it, alertTint) }
        ).apply {
            icon =
                ThemeViewHelper.getIcon(context, SNSIconHandler.SNSCommonIcons.ICON_CAMERA.imageName)
                    ?.apply {
                        this.setTintList(
                            ColorStateList.valueOf(
                                contentWeakColor
                            )
                        )
                    }
            // The listener returns true from onCameraMenuItemClick, which marks the click as
            // handled.
            setOnMenuItemClickListener {
                onCameraMenuItemClick(
                    cameraCallback,
                    it
                )
            }
        }

        //Gallery
        menu.addItem(
            0x00,
            0x00,
            0x00,
            galleryStub?.let { tintText(it, alertTint) })
            .apply {
                icon =
                    ThemeViewHelper.getIcon(
                        context,
                        SNSIconHandler.SNSCommonIcons.GALLERY_SMALL.imageName,
                    )
                        ?.apply { this.setTintList(ColorStateList.valueOf(contentWeakColor)) }
                setOnMenuItemClickListener { onGalleryMenuItemClick(galleryCallback, it) }

            }

        // A call while the popup is already open returns without showing a second one. A helper
        // with no anchor view throws IllegalStateException instead of showing.
        if (helper.isShowing) {
            return
        } else if (helper.anchorView == null) {
            throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
        }
        helper.showPopup(0, 0, false, false)
    }

    /**
     * Sends DocumentSourceCamera through analyticsDelegate before running the callback. The item
     * argument is not read.
     */
    private fun onCameraMenuItemClick(onCamera: () -> Unit, item: MenuItem?): Boolean {
        AnalyticsTracker.trackControl(analyticsDelegate, Control.DocumentSourceCamera)
        onCamera.invoke()
        return true
    }

    /**
     * Same flow as the camera handler, but with DocumentSourceGallery.
     */
    private fun onGalleryMenuItemClick(onGallery: () -> Unit, item: MenuItem?): Boolean {
        AnalyticsTracker.trackControl(analyticsDelegate, Control.DocumentSourceGallery)
        onGallery.invoke()
        return true
    }

    /**
     * With a color, "Camera" becomes a SpannableString with one ForegroundColorSpan covering 0 to
     * 6. With a null color, the input is returned as is.
     */
    private fun tintText(text: CharSequence, color: Int?): CharSequence {
        if (color == null)
            return text

        val result = SpannableString(text)
        result.setSpan(
            ForegroundColorSpan(color),
            0,
            result.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return result
    }
}
