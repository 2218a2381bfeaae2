package com.ixrevan.sns.internal.features.data.model.common

/** A link of a step to the instructions of one of its scenes, with what the scene is about. */
data class FieldDescriptor(val idDocSetType: String, val scene: String, val attrs: Map<String, String> = emptyMap())
