// The view accessors that the old Kotlin Android Extensions plugin generated from activity_bubble_picker.xml.
package kotlinx.android.synthetic.main.activity_bubble_picker

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.galtedex.android.R

/**
 * skip and apply are plain Views, good for clicks and visibility only. Each read searches the view
 * tree again.
 */
val Activity.skip: View get() = findViewById(R.id.skip)!!
val Activity.apply: View get() = findViewById(R.id.apply)!!
val Activity.root: FrameLayout get() = findViewById(R.id.root)!!
