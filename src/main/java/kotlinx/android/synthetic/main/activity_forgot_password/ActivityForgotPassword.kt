// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_forgot_password.xml.
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.widget.LinearLayout
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField

/**
 * Every read repeats findViewById, and the !! throws NullPointerException when the id is missing
 * from the current content view.
 */
val Activity.btnClose: AppCompatImageView get() = findViewById(R.id.btnClose)!!
/**
 * btnLang is typed as LinearLayout, so a click on it is handled only through a listener set on
 * that layout.
 */
val Activity.btnLang: LinearLayout get() = findViewById(R.id.btnLang)!!
val Activity.button_send_request: AppCompatTextView get() = findViewById(R.id.button_send_request)!!
val Activity.title_change_language: AppCompatTextView get() = findViewById(R.id.title_change_language)!!
/**
 * Typed as BaseInputField; use the name as it stands, password_input_email.
 */
val Activity.password_input_email: BaseInputField get() = findViewById(R.id.password_input_email)!!
val Activity.click_blocker: View get() = findViewById(R.id.click_blocker)!!
/**
 * Typed as RelativeLayout, so children inflated into it carry RelativeLayout.LayoutParams.
 */
val Activity.password_content: RelativeLayout get() = findViewById(R.id.password_content)!!
