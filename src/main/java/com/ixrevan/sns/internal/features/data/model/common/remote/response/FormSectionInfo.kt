package com.ixrevan.sns.internal.features.data.model.common.remote.response

/** A section of a server form: its id, title and the description shown above its fields. */
data class FormSectionInfo(val id: String?, val title: String? = null, val description: String? = null)
