// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_registration.xml.
package kotlinx.android.synthetic.main.activity_registration

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField

/**
 * Each read repeats the view search. The !! turns an id absent from the current content view into
 * a NullPointerException, and a view of a different class fails the cast.
 */
val Activity.btnLogin: AppCompatTextView get() = findViewById(R.id.btnLogin)!!
/**
 * btnLang is a LinearLayout and btnLogin a text view, so neither is a Button; clicks work through
 * listeners set on them.
 */
val Activity.btnLang: LinearLayout get() = findViewById(R.id.btnLang)!!
val Activity.btnClose: AppCompatImageView get() = findViewById(R.id.btnClose)!!
val Activity.show_password: AppCompatImageView get() = findViewById(R.id.show_password)!!
val Activity.show_confirm_password: AppCompatImageView get() = findViewById(R.id.show_confirm_password)!!
val Activity.button_sign_up: AppCompatTextView get() = findViewById(R.id.button_sign_up)!!
val Activity.title_change_language: AppCompatTextView get() = findViewById(R.id.title_change_language)!!
val Activity.title_policy: AppCompatTextView get() = findViewById(R.id.title_policy)!!
/**
 * The three inputs are BaseInputField views, so their text and error display come from that class.
 */
val Activity.login_input_email: BaseInputField get() = findViewById(R.id.login_input_email)!!
val Activity.login_input_password: BaseInputField get() = findViewById(R.id.login_input_password)!!
val Activity.login_input_confirm_password: BaseInputField get() = findViewById(R.id.login_input_confirm_password)!!
/**
 * button_policy and button_warning are typed as AppCompatCheckBox, so callers can read isChecked
 * on them directly.
 */
val Activity.button_policy: AppCompatCheckBox get() = findViewById(R.id.button_policy)!!
val Activity.button_warning: AppCompatCheckBox get() = findViewById(R.id.button_warning)!!
/**
 * click_blocker is a plain View, so callers can change only generic state such as visibility
 * through it.
 */
val Activity.click_blocker: View get() = findViewById(R.id.click_blocker)!!
/**
 * Typed as RelativeLayout, so children inflated into it carry RelativeLayout.LayoutParams.
 */
val Activity.registration_content: RelativeLayout get() = findViewById(R.id.registration_content)!!
val Activity.img_attention_question: AppCompatImageView get() = findViewById(R.id.img_attention_question)!!
