/*
 * Equality and hashing cover the same six constructor fields. Two lookups for the same source with
 * equal options and an equal postprocessor therefore meet in one cache entry.
 */
package app.dispatch5

import cachekeys.CacheKey

/**
 * The key of a decoded bitmap in the memory cache: the source with the options it is decoded
 * with, and the postprocessor's key and class name when a postprocessor changes it.
 */
class MemoryCacheKey(
    val sourceString: String,
    val resizeOptions: Any?,
    val rotationOptions: Any?,
    val decodeOptions: Any?,
    val postprocessorCacheKey: CacheKey?,
    val postprocessorName: String?,
) : CacheKey {
    /** Who asked for the bitmap; not part of the key. */
    var callerContext: Any? = null

    override fun getUriString(): String = sourceString

    /**
     * callerContext is left out, so requests from different callers share one entry. The three
     * option values are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean =
        other is MemoryCacheKey && sourceString == other.sourceString &&
            resizeOptions == other.resizeOptions && rotationOptions == other.rotationOptions &&
            decodeOptions == other.decodeOptions && postprocessorCacheKey == other.postprocessorCacheKey &&
            postprocessorName == other.postprocessorName

    /**
     * Hashes a list of the same six fields that equals compares, so equal keys always hash alike.
     */
    override fun hashCode(): Int =
        listOf(sourceString, resizeOptions, rotationOptions, decodeOptions, postprocessorCacheKey, postprocessorName).hashCode()
}
