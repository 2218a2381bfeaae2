// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_select_mode.xml.
package kotlinx.android.synthetic.main.activity_select_mode

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.checkbox.MaterialCheckBox
import com.galtedex.android.R

/**
 * Getters for the mode-choice screen on any Activity. Every read searches the view tree anew and
 * throws NullPointerException if the id is absent, so they only work once that layout is set.
 */
val Activity.logo: AppCompatImageView get() = findViewById(R.id.logo)!!
val Activity.check_box_show: MaterialCheckBox get() = findViewById(R.id.check_box_show)!!
val Activity.button_exchange: View get() = findViewById(R.id.button_exchange)!!
val Activity.button_wallet: View get() = findViewById(R.id.button_wallet)!!
