/*
 * Holds the server's MRTD verdict behind accessors. Any status other than 1 is not an acceptance.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

/** The server's verdict on the chip data that the applicant sent: status 1 is accepted. */
data class RemoteMrtdResult(private val status: Int, private val details: String?, private val code: String?) {
    fun status(): Int = status
    fun details(): String? = details
    fun code(): String? = code
}
