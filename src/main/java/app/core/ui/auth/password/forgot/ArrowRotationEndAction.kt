package app.core.ui.auth.password.forgot

import android.widget.ImageView
import com.app.common.ArrowTint
import com.galtedex.ui.auth.password.forgot.ForgotPasswordActivity

/** When the forgot-password screen's arrow has turned: the open colour or the closed one. */
class ArrowRotationEndAction(arrow: ImageView, activity: ForgotPasswordActivity, isOpen: Boolean, activeColor: Int, inactiveColor: Int) :
    ArrowTint(arrow, activity, isOpen, activeColor, inactiveColor)
