package com.ixrevan.sns.internal.features.data.model.common

/** The texts that a document step shows, keyed by document type (or "default"). */
data class DocumentMeta(val texts: Map<String, Map<String, String>>)

/** The step's descriptions by document type. */
fun DocumentMeta.descriptions(): Map<String, String>? = texts["descriptions"]
