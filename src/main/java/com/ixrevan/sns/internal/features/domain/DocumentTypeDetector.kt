/*
 * Guesses a document's country key, ID document type and sideness from the dynamic config and the
 * document-type repository. A single configured country is used directly, and its list of document
 * types decides whether sideness is resolved with or without a type. Otherwise the caller's
 * fallback country (or a literal default) is used and sideness stays unknown.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdDocType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocCaptureLogger

internal class DocumentTypeDetector(
    private val dynamicRepository: DynamicRepository,
    private val countryRepository: IdDocTypeRepository,
    private val sidenessResolver: ColorContent,
) {

    data class Result(
        val countryKey: String,
        val idDocType: String,
        val sideness: DocumentSideness,
    )

    suspend fun resolveDocumentType(
        fallbackCountry: String?,
        document: Document,
    ): Result {
        DocCaptureLogger.log("DocCapture", "Try guess country and idDocType")
        /**
         * Stays UNKNOWN unless exactly one country is configured, since only that branch resolves
         * sideness.
         */
        var sideness: DocumentSideness = DocumentSideness.UNKNOWN
        val countryKey: String
        val idDocType: String
        val config = dynamicRepository.config()
        val allowedCountries = config?.countries()
        /**
         * Non-null only when the countries map has exactly one entry, e.g. one key "X" gives "X";
         * an empty map, two keys or a null config give null.
         */
        val onePossibleCountry = allowedCountries
            ?.takeIf { it.size == 1 }
            ?.let { allowedCountries.keys.singleOrNull() }
        if (onePossibleCountry != null) {
            countryKey = onePossibleCountry
            val documentTypes = countryRepository.idDocTypes(document, countryKey)
            // Only an unambiguous single type lets sideness be resolved for that specific type.
            if (documentTypes.size == 1) {
                idDocType = documentTypes.single()
                sideness = sidenessResolver.resolveSideness(document, countryKey, idDocType)
            } else {
                // 1 country, not exactly one supported document type: still resolve sideness,
                // but without an idDocType since we don't know which one will be selected.
                sideness = sidenessResolver.resolveSideness(document, countryKey)
                // An empty type list falls back to IdDocType.Fallback.
                idDocType = countryRepository.idDocTypes(document, countryKey).firstOrNull()
                    ?: IdDocType.Fallback.value()
            }
        } else {
            // A non-null fallbackCountry wins, even if blank; "ATA" is the last resort.
            countryKey = fallbackCountry
                ?: config?.countries()?.keys?.singleOrNull()?.takeIf { it.isNotBlank() }
                ?: "ATA"

            idDocType = countryRepository.idDocTypes(document, countryKey).firstOrNull()
                ?: IdDocType.Fallback.value()
        }
        return Result(
            countryKey = countryKey,
            idDocType = idDocType,
            sideness = sideness
        )
    }
}
