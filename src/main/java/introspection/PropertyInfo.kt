/*
 * Immutable description of one property, held in ClassIntrospection.properties. It gives the
 * property's name, its annotations, its declared type reference, its position and its accessor.
 */
package introspection

import metadata.AnnotationInfo

import io.github.lukmccall.pika.PVisibility

class PropertyInfo(name: String, visibility: PVisibility, annotations: Array<AnnotationInfo>, type: TypeReference, position: Int, accessor: PropertyAccessor) {
    val name: String
    val annotations: Array<AnnotationInfo>
    val type: TypeReference
    val position: Int
    val accessor: PropertyAccessor

    init {
        this.name = name
        this.annotations = annotations
        this.type = type
        this.position = position
        this.accessor = accessor
    }
}
