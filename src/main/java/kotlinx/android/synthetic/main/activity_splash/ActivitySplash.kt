// The view accessors that the old Kotlin Android Extensions plugin generated from activity_splash.xml.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.galtedex.android.R

/**
 * The splash animation view, looked up on every read; the read throws NullPointerException if the
 * layout lacks it.
 */
val Activity.lottie: LottieAnimationView get() = findViewById(R.id.lottie)!!
