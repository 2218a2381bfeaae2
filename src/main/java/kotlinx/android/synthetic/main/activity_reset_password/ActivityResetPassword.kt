// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_reset_password.xml.
package kotlinx.android.synthetic.main.activity_reset_password

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField

/**
 * Typed view lookups for the reset-password screen on any Activity. Each getter calls findViewById
 * again on every read and caches nothing. The !! throws NullPointerException when the current
 * content view has no view with that id, so reads only work after setContentView. A view of
 * another class than the declared one fails with ClassCastException on the read.
 */
val Activity.back_all_my_order: AppCompatImageView get() = findViewById(R.id.back_all_my_order)!!
val Activity.button_sign_up: AppCompatTextView get() = findViewById(R.id.button_sign_up)!!
val Activity.input_email_or_old_password: BaseInputField get() = findViewById(R.id.input_email_or_old_password)!!
val Activity.input_new_password: BaseInputField get() = findViewById(R.id.input_new_password)!!
val Activity.input_confirm_password: BaseInputField get() = findViewById(R.id.input_confirm_password)!!
val Activity.show_old_password_or_mail: AppCompatImageView get() = findViewById(R.id.show_old_password_or_mail)!!
val Activity.show_new_password: AppCompatImageView get() = findViewById(R.id.show_new_password)!!
val Activity.show_confirm_password: AppCompatImageView get() = findViewById(R.id.show_confirm_password)!!
val Activity.old_pass_hint: AppCompatTextView get() = findViewById(R.id.old_pass_hint)!!
/**
 * Declared only as View, so widget-specific calls on it need a cast.
 */
val Activity.click_blocker: View get() = findViewById(R.id.click_blocker)!!
val Activity.reset_password_content: RelativeLayout get() = findViewById(R.id.reset_password_content)!!
