/*
 * Builds Retrofit request and response converters from a serializer whose format is cast to
 * MediaFormat2. For each call, the serializer for the requested type is looked up in that format's
 * module and paired with the stored serializer. The converter classes built depend on kind, which
 * is fixed by the constructor used.
 */
package app.retrofit

import app.adapter.DelegatingAdapter
import app.adapter2.ButtonClickLambda
import app.adapter2.CameraRegistry
import app.adapter2.ColorContent
import app.adapter2.RetrofitClient
import app.bridge.util.SerializerLookup
import app.text.matcher.ComponentHolder
import conversion.FormatSerializer
import io.sentry.n1_2
import java.lang.reflect.Type
import json.MediaFormat2
import okhttp3.MediaType

class KotlinxConverterFactory : ButtonClickLambda {
    /**
     * The FormatSerializer constructor sets this to 0 and the DelegatingAdapter constructor sets
     * it to 1. Every method casts serializer according to kind, so the two fields must stay in
     * step.
     */
    @JvmField val kind: Int
    @JvmField val contentType: MediaType
    @JvmField val serializer: Any
    
    constructor(contentType: MediaType, serializer: FormatSerializer) {
        this.kind = 0
        this.contentType = contentType
        this.serializer = serializer
    }
    
    constructor(contentType: MediaType, serializer: DelegatingAdapter) {
        this.kind = 1
        this.contentType = contentType
        this.serializer = serializer
    }
    
    override fun requestConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: RetrofitClient,
    ): ColorContent? {
        // Kind 0 yields a NetworkAwareHelper, whose convertBody reads back the content type, the
        // looked-up serializer and the FormatSerializer. Any other kind yields a ComponentHolder.
        return when (kind) {
            0 -> {
                val serializer = serializer as FormatSerializer
                val saver = SerializerLookup.serializerFor((serializer.format as MediaFormat2).module, type)
                NetworkAwareHelper(contentType, saver, serializer)
            }
            else -> {
                val serializer = serializer as DelegatingAdapter
                val saver = SerializerLookup.serializerFor((serializer.format as MediaFormat2).module, type)
                ComponentHolder(contentType, saver, serializer)
            }
        }
    }
    
    override fun responseConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: RetrofitClient,
    ): ColorContent? {
        return when (kind) {
            0 -> {
                val serializer = serializer as FormatSerializer
                val saver = SerializerLookup.serializerFor((serializer.format as MediaFormat2).module, type)
                // Response converters take no content type: the lookup result goes into store and
                // the serializer into helper.
                CameraRegistry().also {
                    it.store = saver
                    it.helper = serializer
                }
            }
            else -> {
                val serializer = serializer as DelegatingAdapter
                val saver = SerializerLookup.serializerFor((serializer.format as MediaFormat2).module, type)
                n1_2(saver, serializer)
            }
        }
    }
}
