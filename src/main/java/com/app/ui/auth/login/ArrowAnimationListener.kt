package com.app.ui.auth.login

import android.widget.ImageView
import com.app.common.ArrowTint
import com.galtedex.ui.auth.login.LoginActivity

/** When the sign-in screen's arrow has turned: the open colour ([before]) or the closed one ([after]). */
class ArrowAnimationListener(arrow: ImageView, activity: LoginActivity, enabled: Boolean, before: Int, after: Int) :
    ArrowTint(arrow, activity, enabled, before, after)
