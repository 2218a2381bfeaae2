/*
 * Tells whether a document has a single side, two sides, or an unknown count.
 */
package com.ixrevan.sns.internal.features.domain.documents

internal enum class DocumentSideness {

    UNKNOWN,
    SINGLE,
    DOUBLE;
}
