package common.app.ui.auth.signup

import android.widget.ImageView
import com.app.common.ArrowTint
import com.galtedex.ui.auth.registration.RegistrationActivity

/** When the registration screen's arrow has turned: the open colour or the closed one. */
class ArrowEndAction(img: ImageView, activity: RegistrationActivity, up: Boolean, colorRes: Int, unColorRes: Int) :
    ArrowTint(img, activity, up, colorRes, unColorRes)
