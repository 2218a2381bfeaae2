/*
 * Starts the sign-up request with the e-mail, the password and the captcha's three answers.
 */
package common.app.data

import com.galtedex.api.rest.RequestRegister
import io.reactivex.Observable

/** The sign-up calls of the registration screen. */
class Repository {
    /**
     * A new request object is made for each call.
     */
    fun register(email: String, password: String, challenge: String, seccode: String, validate: String): Observable<Any> =
        RequestRegister().execute(email, password, challenge, seccode, validate)
}
