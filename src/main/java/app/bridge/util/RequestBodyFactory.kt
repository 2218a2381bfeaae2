/*
 * Wraps a MediaFormat2 as the delegate of a DelegatingAdapter and builds a
 * SerializationConverterFactory with the given content type.
 */
package app.bridge.util

import app.adapter.DelegatingAdapter
import app.format.MediaFormat2
import app.retrofit.SerializationConverterFactory
import okhttp3.MediaType

fun MediaFormat2.createRequestBody(contentType: MediaType): SerializationConverterFactory {
    val adapter = DelegatingAdapter()
    adapter.delegate = this

    return SerializationConverterFactory(contentType, adapter)
}
