package app.device

/**
 * The compression step that PayloadCodec is built with for each direction. PayloadCodec itself
 * compresses with DeflateCompressor and inflates with InflateDecompressor, so no member is called.
 */
internal interface PayloadCompression
