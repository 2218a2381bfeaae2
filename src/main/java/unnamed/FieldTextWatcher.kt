/*
 * Each keystroke in one of the registration screen's three fields validates that field into its
 * own flag. The shared flags are then put in e-mail, password, confirmation order and passed, with
 * the two check-box flags, to the screen's sign-up button update. The flags are Ref.BooleanRef
 * objects shared with the other watchers and the check-box listeners, so each update uses the
 * latest result of every field.
 */
package unnamed

import com.galtedex.ui.auth.registration.RegistrationActivity
import common.app.utils.android.ext.MarketActivityDao
import kotlin.jvm.internal.Ref

/**
 * Typing in a registration field (0 e-mail, 1 password, 2 confirmation) updates its flag
 * ([own]) and the sign-up button. The other flags come in the screen's order: for the e-mail
 * (password, confirmation, policy, warning), for the password (e-mail, confirmation, ...), for the
 * confirmation (e-mail, password, ...).
 */
class FieldTextWatcher(
    private val index: Int,
    private val target: Any,
    private val own: Ref.BooleanRef,
    private val first: Ref.BooleanRef,
    private val second: Ref.BooleanRef,
    private val policy: Ref.BooleanRef,
    private val warning: Ref.BooleanRef,
) : (CharSequence, Int, Int, Int) -> Unit {
    override fun invoke(text: CharSequence, start: Int, before: Int, count: Int) {
        own.element = when (index) {
            0 -> MarketActivityDao.AppUtils.isValidEmail(text.trim().toString())
            // A password or its confirmation passes with at least 8 characters that are not all
            // blank; for example "abc12345" passes and "abc1234" does not.
            1, 2 -> !text.isBlank() && text.length >= 8
            else -> throw NullPointerException()
        }
        val (email, password, confirm) = when (index) {
            0 -> Triple(own, first, second)
            1 -> Triple(first, own, second)
            else -> Triple(first, second, own)
        }
        (target as RegistrationActivity).updateSignUpButton(
            email.element, password.element, confirm.element, policy.element, warning.element
        )
    }
}
