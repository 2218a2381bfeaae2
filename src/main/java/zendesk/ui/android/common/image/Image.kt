/*
 * Draws an image from a URL or URI in Compose. produceState loads the bitmap through ImageLoader
 * in the background, and the composable recomposes when it arrives. It then shows the bitmap, the
 * placeholder, or an empty Box.
 */
package zendesk.ui.android.common.image

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.foundation.Image as FoundationImage

/**
 * The image at [imageData] (a URL or URI), loaded through [ImageLoader] for the screen's size. Until
 * it has loaded, or when it can't be, [placeholder] is drawn in its place (or nothing). The node's
 * state description says "loaded" once the image shows.
 */
@Composable
fun Image(
    imageData: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: Painter? = null,
) {
    val context = LocalContext.current
    // Keyed on imageData, so a new value restarts the load. The state starts as null, and a null
    // or empty imageData keeps it null.
    val bitmap by produceState<android.graphics.Bitmap?>(null, imageData) {
        val metrics = context.resources.displayMetrics
        // The screen's pixel size is the size asked for, so ImageLoader may decode a reduced
        // sample of a larger image.
        value = imageData?.takeIf { it.isNotEmpty() }?.let { ImageLoader.load(context, it, metrics.widthPixels, metrics.heightPixels) }
    }
    val described = modifier.semantics {
        contentDescription?.let { this.contentDescription = it }
        // Set only once a bitmap exists, so the state description tells when the image has
        // actually loaded.
        if (bitmap != null) stateDescription = IMAGE_LOADED
    }
    // Copied to a local because a delegated property cannot be smart cast to non-null.
    val image = bitmap
    when {
        image != null -> FoundationImage(image.asImageBitmap(), contentDescription, described, contentScale = contentScale)
        placeholder != null -> FoundationImage(placeholder, contentDescription, described, contentScale = contentScale)
        else -> Box(described)
    }
}

/** The state description of an [Image] whose image has loaded. */
const val IMAGE_LOADED = "loaded"
