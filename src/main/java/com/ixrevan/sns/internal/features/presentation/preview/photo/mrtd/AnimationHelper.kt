/*
 * Sets up a Lottie view for the chip read instructions: it loops without end, and its text layers
 * can be replaced with given labels.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.TextDelegate

/** Sets up the chip read's instruction animation: looped, with its labels in the applicant's language. */
internal object AnimationHelper {
    fun prepare(view: LottieAnimationView) {
        view.repeatCount = LottieDrawable.INFINITE
    }

    /** Replaces the animation's "chip" and "phone" labels; a missing text keeps the label. */
    fun customize(view: LottieAnimationView, chip: String?, phone: String?) {
        // The labels also become the view's content description, joined by a space: chip "Chip"
        // with phone null gives "Chip", and two nulls give an empty description.
        val delegate = TextDelegate(view)
        chip?.let { delegate.setText("chip", it) }
        phone?.let { delegate.setText("phone", it) }
        view.setTextDelegate(delegate)
        view.contentDescription = listOfNotNull(chip, phone).joinToString(" ")
    }
}
