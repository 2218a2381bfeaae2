package com.galtedex.whitebitu.identity

/**
 * Annotation provides the uuid for Identity
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Identity(
    /**
     * UUID string that would be placed in Identity
     */
    val uuid: String
)
