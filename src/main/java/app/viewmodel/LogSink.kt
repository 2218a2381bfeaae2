/*
 * A two-callback diagnostics interface; implementers decide where the messages go.
 */
package app.viewmodel

/** Receives the profile installer's diagnostics: a compressed profile, and each install result. */
interface LogSink {
    fun logCompressedDiagnostic()

    fun logInstallResult(resultCode: Int, failure: Any?)
}
