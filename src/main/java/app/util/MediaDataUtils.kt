/*
 * Builds serializers and data specifications for media loading, and downloads a manifest.
 * buildDataSpec turns a representation's segment range into a DataSpecification and picks its
 * cache key. fetchManifest reads through a StatsDataSource whose bytesRead is reset, parses the
 * stream with ManifestParser, and closes it whether or not parsing succeeds. makeNullable wraps a
 * serializer for null values unless its descriptor already allows them.
 */
package app.util

import android.net.Uri
import datasource.DataSourceStream
import datasource.DataSpecification
import datasource.MediaDataSource
import datasource.StatsDataSource
import loading.LoadEventIds
import manifest.BaseUrlEntry
import manifest.ManifestDocument
import manifest.ManifestParser
import manifest.MediaRepresentation
import manifest.UriRange
import mediautil.MediaUtils
import mediautil.StreamUtils
import serialization.ValueSerializer
import serializers.BuiltinSerializer
import serializers.KeyValueSerializer
import serializers.ListElementSerializer
import serializers.NullableValueSerializer
import java.io.IOException
import java.util.Collections

fun <T : Any> createListSerializer(elementSerializer: ValueSerializer<T>): ListElementSerializer<T> =
    ListElementSerializer(elementSerializer, 0)

fun <K : Any, V : Any> createMapSerializer(
    keySerializer: ValueSerializer<K>,
    valueSerializer: ValueSerializer<V>,
): KeyValueSerializer<K, V> = KeyValueSerializer(keySerializer, valueSerializer)

fun buildDataSpec(
    representation: MediaRepresentation,
    baseUrl: String,
    rangedUri: UriRange,
    flags: Int,
    httpRequestHeaders: Map<String, String>,
): DataSpecification {
    val emptyHeaders = Collections.emptyMap<String, String>()
    // The segment reference is resolved against the given baseUrl, and the range supplies the
    // position and length.
    val uri = MediaUtils.resolveToUri(baseUrl, rangedUri.reference)
    val position = rangedUri.start
    val length = rangedUri.length
    val cacheKey = representation.cacheKey
    // Without a cache key, the segment URL resolved against the first base URL is used as key
    val key = cacheKey
        ?: MediaUtils.resolveToUri(
            (representation.baseUrls[0] as BaseUrlEntry).url,
            rangedUri.reference
        ).toString()
    // This check runs after the key is chosen, so a null uri fails here before any
    // DataSpecification is built.
    MediaUtils.requireNonNull(uri, "The uri must be set.")
    return DataSpecification(uri, 0L, 1, null, httpRequestHeaders, position, length, key, flags)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> ValueSerializer<T>.makeNullable(): ValueSerializer<T?> {
    // Returning this when the descriptor is already nullable keeps a serializer from being wrapped
    // twice.
    if (descriptor.isNullable) {
        return this as ValueSerializer<T?>
    }
    return NullableValueSerializer(this)
}

@Throws(IOException::class)
fun fetchManifest(
    mediaDataSource: MediaDataSource,
    manifestUri: Uri
): ManifestDocument {
    val parser = ManifestParser()
    val emptyHeaders = Collections.emptyMap<String, String>()
    MediaUtils.requireNonNull(manifestUri, "The uri must be set.")
    val dataSpec = DataSpecification(manifestUri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 1)
    val statsDataSource = StatsDataSource(mediaDataSource)
    // Advances the shared load event counter before the load starts.
    LoadEventIds.NEXT_ID.getAndIncrement()
    // Resets the byte count so that it reflects only this manifest load.
    statsDataSource.bytesRead = 0L
    val inputStream = DataSourceStream(statsDataSource, dataSpec)

    val manifest = try {
        inputStream.open()
        // The parser gets the uri the data source reports after open, not manifestUri, and !!
        // throws NullPointerException when the source reports none.
        val uri = mediaDataSource.uri!!
        parser.parse(uri, inputStream)
    } finally {
        StreamUtils.closeQuietly(inputStream)
    }
    return manifest as ManifestDocument
}

fun kotlin.jvm.internal.s_2.initBuiltinSerializer() {
    val serializer = BuiltinSerializer.INSTANCE
}
