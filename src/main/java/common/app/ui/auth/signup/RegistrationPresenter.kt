/*
 * Runs sign-up off the main thread and reports the server's map answer to the attached view, which
 * may be null; a returned token is saved even then. Each register call cancels the one before it,
 * so only the last answer is handled.
 */
package common.app.ui.auth.signup

import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.registration.LocaleResponseHandler
import common.app.data.Repository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Signs up with the e-mail, the password and the captcha's three answers; tells the screen whether
 * the account was made, or the server's first error.
 */
class RegistrationPresenter(var view: View?, private val repository: Repository) {

    interface View {
        fun onSignUpSuccess()
        fun showError(error: String)
        fun hideLoading()
    }

    /** Tells the server the app's language, so its mails to the new user are in it. */
    inner class LocaleTask {
        private val handler = LocaleResponseHandler()
        fun execute() = handler.execute(App.getInstance().getSettings().getLanguage())
    }

    val localeTask = LocaleTask()
    private var call: Disposable? = null

    /**
     * False before the first register call and once the call is disposed.
     */
    fun isInProgress() = call?.isDisposed == false

    fun register(email: String, password: String, challenge: String, seccode: String, validate: String) {
        call?.dispose()
        // Only the e-mail is trimmed; the password is sent as typed.
        call = repository.register(email.trim(), password, challenge, seccode, validate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer -> onAnswer(answer) }, { onError(null) })
    }

    private fun onAnswer(answer: Any?) {
        val body = answer as? Map<*, *>
        // A missing or non-numeric status counts as 0, which is a failure, and so does a non-map
        // answer. For example, {status: 201, _token: "t"} saves "t" and reports success.
        val status = (body?.get("status") as? Number)?.toInt() ?: 0
        val token = body?.get("_token") as? String
        if (status in 200..299) {
            if (!token.isNullOrEmpty()) App.getSession().saveToken(token)
            view?.hideLoading()
            view?.onSignUpSuccess()
        } else {
            val errors = body?.get("errors") as? Map<*, *>
            // Takes the first string of the first field whose value is a list, so {email:
            // ["taken"]} shows "taken".
            val first = errors?.values?.firstNotNullOfOrNull { (it as? List<*>)?.firstOrNull() as? String }
            onError(first)
        }
    }

    private fun onError(message: String?) {
        val screen = view ?: return
        screen.hideLoading()
        // A null message, as from a failed call, falls back to the generic error text.
        screen.showError(message ?: App.getInstance().getString(R.string.something_went_wrong))
    }
}
