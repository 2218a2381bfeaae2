/*
 * Models the closed set of outcomes when a document is checked: a usable document, a warning with
 * errors and allowed alternatives, an Mrtd read that failed or succeeded, or a change of country,
 * type or sideness. Because the class is sealed, callers can match every case in an exhaustive
 * when.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.domain.DocumentSets.IdDocEntry

internal sealed class DocumentStatus {

    /**
     * The document is valid.
     */
    data class Success(val document: Document) : DocumentStatus()

    /**
     * The document can't be used as is.
     * Provides the available document types instead.
     */
    data class Warning(
        val isFatal: Boolean,
        val errors: List<Error>,
        val availableDocs: List<String>,
        val idDocs: List<IdDocEntry>,
        val idDocType: String,
    ) : DocumentStatus()

    /**
     * Nested sealed parent, so a when can handle both Mrtd outcomes together or each one
     * separately.
     */
    sealed class MrtdResult : DocumentStatus() {

        data class Failure(val error: Throwable) : MrtdResult()

        data class Success(val mrtd: MrtdDocument) : MrtdResult()

    }

    /**
     * Country and type may each be null, but sideness is always given.
     */
    data class CountryOrIdDocTypeChanged(
        val country: String?,
        val idDocType: String?,
        val sideness: DocumentSideness
    ) : DocumentStatus()

}
