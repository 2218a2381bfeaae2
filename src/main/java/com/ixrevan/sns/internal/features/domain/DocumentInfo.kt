/*
 * Lists a document's uploaded items, each with its image id and its flags, which may be null.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.RemoteDocumentFlags

/** A document's uploaded items (pages, sides) as the server reports them. */
data class DocumentInfo(val items: List<Item>) {
    data class Item(val imageId: String, val flags: RemoteDocumentFlags?)
}
