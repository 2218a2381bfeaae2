/*
 * Pairs a reflected Java class with its property descriptions. It has no equals override, so the
 * cache keys that hold it compare it by instance identity.
 */
package introspection

import metadata.AnnotationInfo

import app.telemetry.FlagSupplier

class ClassIntrospection(jClass: Class<*>, annotations: Array<AnnotationInfo>, properties: Array<PropertyInfo>, functions: Array<FlagSupplier>) {
    val jClass: Class<*>
    val properties: Array<PropertyInfo>

    init {
        this.jClass = jClass
        this.properties = properties
    }
}
