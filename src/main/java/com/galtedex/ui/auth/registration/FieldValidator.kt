/*
 * Validates one registration field whenever its text changes, and the field is chosen by index: 0
 * is the email, 1 the password and 2 the password confirmation. The class is a function of
 * Editable?, so it can be passed to addTextChangedAction. It ignores the Editable argument and
 * reads the field again from the RegistrationActivity given as target. Each branch finds the first
 * rule that fails, turns it into a localized message, and passes that message to the field's
 * setError, or passes null when every rule passes.
 */
package com.galtedex.ui.auth.registration

import android.text.Editable
import com.galtedex.android.R
import common.app.utils.android.ext.MarketActivityDao
import kotlinx.android.synthetic.main.activity_registration.*

class FieldValidator(
    private val index: Int,
    private val target: Any
) : (Editable?) -> Unit {

    // Every branch casts target to RegistrationActivity, so any other target type makes the cast
    // throw.
    override fun invoke(p1: Editable?) {
        when (index) {
            0 -> {
                val activity = target as RegistrationActivity
                // The email is trimmed, so surrounding spaces count neither as content nor as a
                // format error, and a value of only spaces counts as empty.
                val text = activity.login_input_email.text.toString().trim()

                // Emptiness is tested before the format, so a blank field shows the fill-field
                // message rather than the incorrect-mail one.
                var error =
                    when {
                        text.isEmpty() -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.fill_field
                            )
                        }
                        !MarketActivityDao.AppUtils.isValidEmail(text.trim()) ->
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.incorrect_mail
                            )

                        else -> null
                    }

                activity.login_input_email.setError(error)
            }

            1 -> {
                val activity = target as RegistrationActivity

                // The password is trimmed, so leading and trailing spaces count toward neither the
                // 8 nor the 30 character bound, and the space entry in the symbol list can only
                // match inner spaces.
                val text =
                    activity.login_input_password.text.toString()
                        .trim()
                // These are the characters that count as special symbols; the same list keeps them
                // out of the lowercase check further down.
                val list = listOf(
                    " ",
                    "'",
                    "\"",
                    "!",
                    "“",
                    "#",
                    "$",
                    "%",
                    "&",
                    "‘",
                    "(",
                    ")",
                    "*",
                    "+",
                    ",",
                    "-",
                    ".",
                    "/",
                    ":",
                    ";",
                    "<",
                    "=",
                    ">",
                    "?",
                    "@",
                    "[",
                    "\\",
                    "]",
                    "^",
                    "_",
                    "`",
                    "{",
                    "|",
                    "}",
                    "~",
                    "”"
                )

                // The characters are split in stages: digits first, then uppercase letters from
                // what is left, which leaves mixedArray3 with every other character.
                val mixedArray =
                    text.toCharArray().toCollection(arrayListOf())
                val digitsArray = mixedArray.filter { it.isDigit() }
                val mixedArray2 =
                    mixedArray.filter { !it.isDigit() }.toCharArray().toCollection(arrayListOf())
                val upperCaseArray = mixedArray2.filter { it.isUpperCase() }
                val mixedArray3 =
                    mixedArray2.filter { !it.isUpperCase() }.toCharArray().toCollection(arrayListOf())
                var template = text
                for (digit in digitsArray) {
                    template = template.replace(digit.toString(), "")
                }

                var isContainsSpecialSym = false

                // Any listed character anywhere in the trimmed text sets the flag; the loop keeps
                // scanning after a hit, but the result does not change.
                for (a in list) {
                    if (text.contains(a)) {
                        isContainsSpecialSym = true
                    }
                }

                // Whatever is left after removing digits, uppercase letters and listed symbols
                // satisfies the lowercase rule; for 'ABC1!' nothing is left, so the check fails.
                val lowerCaseArray = mixedArray3.filter { !list.contains("$it") }
                val isContainsLowerCaseSym = lowerCaseArray.isNotEmpty()
                // The first rule that fails wins, in this order: empty, shorter than 8, longer
                // than 30, no special symbol, no uppercase, no lowercase. For example 'abc'
                // reports the minimum length, 'Abcdefgh' reports no special symbol, and 'abcdefg!'
                // reports no uppercase.
                var error =
                    when {
                        text.isEmpty() -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.fill_field
                            )
                        }
                        text.isNotEmpty() && text.length < 8 -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.sign_up_min_length
                            )
                        }
                        text.length > 30 -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.sign_up_max_length
                            )
                        }
                        !isContainsSpecialSym -> MarketActivityDao.AppUtils.getLocalizedString(
                            activity,
                            R.string.password_error_no_special
                        )
                        upperCaseArray.isEmpty() -> MarketActivityDao.AppUtils.getLocalizedString(
                            activity,
                            R.string.password_error_no_upper
                        )
                        !isContainsLowerCaseSym -> MarketActivityDao.AppUtils.getLocalizedString(
                            activity,
                            R.string.password_error_no_lower
                        )
                        else -> null
                    }

                activity.login_input_password.setError(error)
            }

            2 -> {
                val activity = target as RegistrationActivity

                val password =
                    activity.login_input_password.text.toString()
                        .trim()
                // Both fields are trimmed before they are compared, so 'Secret1!' and 'Secret1! '
                // match; otherwise the comparison is exact and case-sensitive.
                val text =
                    activity.login_input_confirm_password.text.toString()
                        .trim()

                // An empty confirmation is reported before a mismatch, and the password's own
                // rules are not checked again here.
                var error =
                    when {
                        text.isEmpty() -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.fill_field
                            )
                        }
                        password != text -> {
                            MarketActivityDao.AppUtils.getLocalizedString(
                                activity,
                                R.string.passwords_dont_match
                            )
                        }
                        else -> null
                    }

                activity.login_input_confirm_password.setError(error)
            }

            else -> throw NullPointerException()
        }
    }
}
