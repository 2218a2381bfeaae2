/*
 * Holds a form's fields. A field's name may be null, and a field is optional unless required is
 * set.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A server form's fields, each by its name. */
data class FormDefinition(val fields: List<FieldDefinition>) {
    /**
     * required is false unless it is passed in.
     */
    data class FieldDefinition(val name: FieldName?, val required: Boolean = false)
}

/** A field's name, as the server spells it (such as "country", "town", "postCode"). */
data class FieldName(val value: String)

/** A field with the value the applicant gave and whether it is filled. */
data class FieldValue(val definition: FormDefinition.FieldDefinition, val value: String?, val isFilled: Boolean)
