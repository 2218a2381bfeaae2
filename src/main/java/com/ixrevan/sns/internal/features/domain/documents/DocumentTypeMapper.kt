/*
 * Turns document type keys into description texts for a Warning. A key is kept only if the
 * descriptions map holds it and is otherwise replaced by "default". The descriptions are then
 * filled in with the parsed names of the available doc types.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.internal.features.data.model.common.DocumentMeta
import com.ixrevan.sns.internal.features.data.model.common.DynamicRequest
import com.ixrevan.sns.internal.features.data.model.common.descriptions
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser

internal open class DocumentTypeMapper(
    val repositoryExtensions: TextMarkupParser,
) {

    open fun resolveDocTypeKey(
        meta: DocumentMeta?,
        key: String,
    ) = resolveKey(meta?.descriptions(), key)

    /**
     * For example, with map {"ID" to "x"}, key "ID" returns "ID", while key "PASSPORT" or a null
     * map returns "default".
     */
    open fun resolveKey(
        map: Map<String, String>?,
        key: String,
    ) = map?.get(key)?.let {
        key
    } ?: "default"

    fun resolveDescriptions(
        meta: DocumentMeta?,
        status: DocumentStatus.Warning,
        strings: DynamicRepository.DynamicStrings
    ) = try {
        // Parses each available doc key into text and joins the results with newlines. It then
        // returns a function that puts that text in place of {docTypes} in a description, and
        // keeps a null description null.
        val descriptions = status.availableDocs.map { key ->
            repositoryExtensions.parse(DynamicRequest.create(DynamicRequest.Key.fromString(key), strings))
        }.joinToString("\n") {
            it
        }.let { docTypes ->
            { desc: String? ->
                desc?.replace("{docTypes}", docTypes)
            }
        }

        // Maps each id doc key to its filled description. If two entries share a key, the last one
        // wins.
        Result.success(status.idDocs.toMutableList().associate { idDoc ->
            // Description text for the first doc type, falling back to its resolved key
            val description = idDoc.flags?.docTypes?.firstOrNull()?.let {
                val descriptionsKey = resolveDocTypeKey(meta, it)
                // Falls back to the resolved key itself, which may be "default", when no text is
                // found.
                meta?.descriptions()?.get(descriptionsKey) ?: descriptionsKey
            }

            idDoc.key to descriptions(description)
        })
    } catch (e: Exception) {
        Result.failure(e)
    }

}
