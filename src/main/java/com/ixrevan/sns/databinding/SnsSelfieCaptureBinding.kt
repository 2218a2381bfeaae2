/*
 * A view binding that keeps only the inflated root of the selfie layout and looks up no views by
 * id.
 */
package com.ixrevan.sns.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R

/** The selfie capture screen (layout sns_selfie_capture); its controls are bound by the camera presenter. */
class SnsSelfieCaptureBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnsSelfieCaptureBinding {
            val view = inflater.inflateLayout(R.layout.sns_selfie_capture, parent, attachToParent)
            // Whether the view is attached to parent is settled by inflateLayout before this wraps
            // it.
            return SnsSelfieCaptureBinding(view)
        }
    }
}
