// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_authenticator.xml.
package kotlinx.android.synthetic.main.activity_authenticator

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.galtedex.android.R
import com.galtedex.uikit.PinCodeInput

/**
 * Each getter calls findViewById on every read, with no caching, so code that reads one in a loop
 * pays for a tree search each time. The !! turns an id missing from the current content view into
 * a NullPointerException, and a view of another class fails the cast at the read.
 */
val Activity.et_your_2fa_code: PinCodeInput get() = findViewById(R.id.et_your_2fa_code)!!
val Activity.tv_enable_disable: AppCompatTextView get() = findViewById(R.id.tv_enable_disable)!!
val Activity.iv_status: AppCompatImageView get() = findViewById(R.id.iv_status)!!
val Activity.tv_status: AppCompatTextView get() = findViewById(R.id.tv_status)!!
val Activity.iv_qr_code: AppCompatImageView get() = findViewById(R.id.iv_qr_code)!!
val Activity.tv_description_status: AppCompatTextView get() = findViewById(R.id.tv_description_status)!!
val Activity.tv_description_status_disable: AppCompatTextView get() = findViewById(R.id.tv_description_status_disable)!!
/**
 * The constraint containers are typed as plain View, so only View methods such as visibility and
 * click listeners are available without a cast.
 */
val Activity.cl_main_authenticator: View get() = findViewById(R.id.cl_main_authenticator)!!
val Activity.cl_code_copy_generate: View get() = findViewById(R.id.cl_code_copy_generate)!!
val Activity.cl_code_copy: View get() = findViewById(R.id.cl_code_copy)!!
/**
 * The text of the copy block is reached through tv_code_copy, since cl_code_copy is only a View.
 */
val Activity.tv_code_copy: AppCompatTextView get() = findViewById(R.id.tv_code_copy)!!
val Activity.tv_generate_new_code: AppCompatTextView get() = findViewById(R.id.tv_generate_new_code)!!
val Activity.iv_code_paste: AppCompatImageView get() = findViewById(R.id.iv_code_paste)!!
val Activity.iv_left_title_authenticator: AppCompatImageView get() = findViewById(R.id.iv_left_title_authenticator)!!
/**
 * Typed as NestedScrollView, so callers can call scrollTo or smoothScrollTo on it directly.
 */
val Activity.nsv_main_authenticator: NestedScrollView get() = findViewById(R.id.nsv_main_authenticator)!!
