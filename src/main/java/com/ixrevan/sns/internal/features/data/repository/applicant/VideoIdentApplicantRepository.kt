/*
 * Reads the applicant record and its chip-check result from the server through CommonRepository,
 * both under the session's applicant id, and maps the chip answer into RemoteMrtdResult field by
 * field.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.google.gson.JsonObject
import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteMrtdResult
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/** The applicant's calls that the video ident step makes over the common connection. */
class VideoIdentApplicantRepository(private val commonRepository: CommonRepository) {

    /** The applicant as the server has it now. */
    suspend fun loadApplicant(): JsonObject = commonRepository.getJson("applicants/${commonRepository.applicantId}")

    /** The server's check of the chip data read during the call. */
    suspend fun loadMrtdData(): RemoteMrtdResult {
        val json = commonRepository.getJson("applicants/${commonRepository.applicantId}/mrtd")
        // A missing status reads as 0; details and code are null when absent or JSON null, since
        // asString on a JSON null would throw.
        return RemoteMrtdResult(json.get("status")?.asInt ?: 0, json.get("details")?.takeUnless { it.isJsonNull }?.asString, json.get("code")?.takeUnless { it.isJsonNull }?.asString)
    }
}
