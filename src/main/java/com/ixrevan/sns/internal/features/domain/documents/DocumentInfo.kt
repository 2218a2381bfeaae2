/*
 * Groups a country key, document type key and document sideness into one value.
 */
package com.ixrevan.sns.internal.features.domain.documents

internal data class DocumentInfo(
    val countryKey: String,
    val idDocType: String,
    val sideness: DocumentSideness
)
