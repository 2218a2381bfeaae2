/*
 * Holds the shapes of document-set entries: a key with optional flags listing the document types
 * it takes.
 */
package com.ixrevan.sns.internal.features.domain

/** The entries of a step's document sets as the document checks report them. */
object DocumentSets {
    /** Flags of an entry: the document types it takes. */
    data class Flags(val docTypes: List<String>?)

    data class IdDocEntry(val key: String, val flags: Flags?)
}
