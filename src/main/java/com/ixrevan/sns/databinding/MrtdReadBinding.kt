/*
 * A view binding for the chip read layout: inflate inflates the layout and delegates to bind,
 * which looks up the title and the hint.
 */
package com.ixrevan.sns.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R

/** The chip read screen's views (layout sns_fragment_mrtd_read): its title and hint. */
class MrtdReadBinding private constructor(
    private val rootView: View,
    val title: TextView,
    val hint: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MrtdReadBinding =
            bind(inflater.inflateLayout(R.layout.sns_fragment_mrtd_read, parent, attachToParent))

        /**
         * Usable on a view inflated elsewhere; throws when the view lacks either id.
         */
        @JvmStatic
        fun bind(view: View): MrtdReadBinding =
            MrtdReadBinding(view, view.findViewById<TextView>(R.id.sns_title)!!, view.findViewById<TextView>(R.id.sns_hint)!!)
    }
}
