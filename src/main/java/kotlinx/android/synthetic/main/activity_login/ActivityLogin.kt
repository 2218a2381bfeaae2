// The view accessors that the old Kotlin Android Extensions plugin generated from activity_login.xml.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.galtedex.android.R

/**
 * title_change_language is also declared for the forgot-password and registration layouts with the
 * same id and type. The imported package only chooses which getter is called.
 */
val Activity.title_change_language: AppCompatTextView get() = findViewById(R.id.title_change_language)!!
val Activity.layout_password: View get() = findViewById(R.id.layout_password)!!
val Activity.tv_error_label: TextView get() = findViewById(R.id.tv_error_label)!!
