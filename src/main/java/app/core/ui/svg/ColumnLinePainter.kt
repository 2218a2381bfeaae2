/*
 * Second step of Glide's SVG pipeline: the document decoded by PaletteOhlcAdapter becomes a
 * drawable.
 */
package app.core.ui.svg

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

/** Glide transcoder that draws a decoded SVG into a picture drawable. */
class ColumnLinePainter : ResourceTranscoder<SVG, PictureDrawable> {
    /**
     * Options are unused. The SVG is drawn once into a Picture, which the drawable replays each
     * time it is drawn.
     */
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
        SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
}
