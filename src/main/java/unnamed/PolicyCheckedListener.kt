/*
 * Stores a registration check box's new state in its shared flag and refreshes the sign-up button
 * with all five flags, with own and other placed in policy, warning order by index. The three
 * text-field flags are passed on as the watchers last set them.
 */
package unnamed

import android.widget.CompoundButton
import com.galtedex.ui.auth.registration.RegistrationActivity
import kotlin.jvm.internal.Ref

/**
 * The two check boxes of the registration screen: 0 the policy, 1 the warning. [own] is the box's
 * flag, [other] the other box's.
 */
class PolicyCheckedListener(
    private val index: Int,
    private val target: Any,
    private val own: Ref.BooleanRef,
    private val email: Ref.BooleanRef,
    private val password: Ref.BooleanRef,
    private val confirm: Ref.BooleanRef,
    private val other: Ref.BooleanRef,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        own.element = isChecked
        val (policy, warning) = when (index) {
            0 -> own to other
            1 -> other to own
            else -> throw NullPointerException()
        }
        (target as RegistrationActivity).updateSignUpButton(
            email.element, password.element, confirm.element, policy.element, warning.element
        )
    }
}
