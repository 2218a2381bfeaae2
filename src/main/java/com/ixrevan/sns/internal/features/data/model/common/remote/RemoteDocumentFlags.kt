package com.ixrevan.sns.internal.features.data.model.common.remote

/** What the server noticed on an uploaded document's photo (blurry, cut off, a screen shot...). */
data class RemoteDocumentFlags(val flags: List<String> = emptyList()) {
    /** Any flag means the photo should be taken again. */
    fun isFlagged(): Boolean = flags.isNotEmpty()
}
