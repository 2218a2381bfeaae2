/*
 * Acts as one function object with two uses. Kind 0 fills the draw scope with color at an alpha
 * read from a lambda each time it is invoked. Kind 1 copies a CameraView's settings into a
 * CameraConfig, turning each optional output into an enabled or disabled wrapper. In kind 1, color
 * is a token compared with the view's J, so the fill stops when the two differ.
 */
package app.camera.bridge

import android.util.Log
import cameraconfig.AudioOutput
import cameraconfig.CameraConfig
import cameraconfig.CodeScannerOutput
import cameraconfig.DisabledOutput
import cameraconfig.EnabledOutput
import cameraconfig.FrameProcessorOutput
import cameraconfig.PhotoOutput
import cameraconfig.PreviewOutput
import cameraconfig.VideoOutput
import com.mrousavy.camera.core.CameraConfiguration.AbortThrow
import com.mrousavy.camera.react.CameraView
import ranges.RangeMath

// Kind 0 draws with an alpha taken from the payload; kind 1 fills a camera configuration from a CameraView.
class CameraOrDrawAction private constructor(
    val kind: Int,
    val color: Long,
    val payload: Any,
) : (Any) -> Any {
    /**
     * Kind 0: payload is called on each invocation to get the alpha.
     */
    constructor(color: Long, payload: () -> Any) : this(0, color, payload)

    /**
     * Kind 1: color carries the token that must still equal view.J when the configuration is
     * filled.
     */
    constructor(payload: CameraView, color: Long) : this(1, color, payload)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val drawScope = p1 as androidx.compose.ui.graphics.drawscope.a_2
            // The alpha is clamped to 0..1, so a payload of 1.4 draws fully opaque and -0.2 draws
            // fully transparent.
            androidx.compose.ui.graphics.drawscope.a_2.R(drawScope, color, 0L, 0L, RangeMath.clamp((payload as () -> Number)().toFloat(), 0f, 1f), null, 118)
            kotlin.Unit
        }
        else -> {
            val view = payload as CameraView
            val cameraConfiguration = p1 as CameraConfig
            // A newer configure call replaced this one
            if (view.J != color) {
                Log.i("CameraView", "A new configure { ... } call arrived, aborting this one...")
                // Throwing here leaves cameraConfiguration unchanged, because the check runs
                // before any field is written.
                throw AbortThrow()
            }
            cameraConfiguration.cameraId = view.cameraId

            val previewView = view.previewView
            // The preview output is enabled only when the view has a preview view, and it uses
            // that view's surface provider.
            if (previewView != null) {
                val provider = previewView.surfaceProvider
                val fromPreviewView = PreviewOutput(provider)
                val wrapperOf = EnabledOutput(fromPreviewView)
                cameraConfiguration.preview = wrapperOf
            } else {
                cameraConfiguration.preview = DisabledOutput()
            }

            if (view.photo) {
                val cameraSelector = view.d
                val outputs = PhotoOutput(cameraSelector, view.photoHdr, view.photoQualityBalance)
                val wrapperOf2 = EnabledOutput(outputs)
                cameraConfiguration.photo = wrapperOf2
            } else {
                cameraConfiguration.photo = DisabledOutput()
            }

            // The video output is also enabled when only the frame processor is on, so turning on
            // the frame processor always brings a video output with it.
            if (view.video || view.enableFrameProcessor) {
                val cameraSelector = view.d
                val outputs = VideoOutput(cameraSelector, view.videoHdr, view.videoBitRateOverride, view.videoBitRateMultiplier)
                val wrapperOf3 = EnabledOutput(outputs)
                cameraConfiguration.video = wrapperOf3
            } else {
                cameraConfiguration.video = DisabledOutput()
            }

            if (view.enableFrameProcessor) {
                val cameraSelector = view.d
                val outputs = FrameProcessorOutput(cameraSelector, view.pixelFormat)
                val wrapperOf4 = EnabledOutput(outputs)
                cameraConfiguration.frameProcessor = wrapperOf4
            } else {
                cameraConfiguration.frameProcessor = DisabledOutput()
            }

            if (view.audio) {
                val outputs = AudioOutput(kotlin.Unit)
                val wrapperOf5 = EnabledOutput(outputs)
                cameraConfiguration.audio = wrapperOf5
            } else {
                cameraConfiguration.audio = DisabledOutput()
            }

            // Location needs both enableLocation and v, and v also sets isActive below.
            cameraConfiguration.enableLocation = view.enableLocation && view.v

            // Only the code types from the scanner options reach the output; a null options object
            // disables code scanning.
            val codeScannerOptions = view.codeScannerOptions
            if (codeScannerOptions != null) {
                val codeScannerOptions2 = codeScannerOptions.codeTypes
                val outputs = CodeScannerOutput(codeScannerOptions2)
                val wrapperOf6 = EnabledOutput(outputs)
                cameraConfiguration.codeScanner = wrapperOf6
            } else {
                cameraConfiguration.codeScanner = DisabledOutput()
            }

            // The remaining settings are copied unchanged.
            cameraConfiguration.outputOrientation = view.outputOrientation
            cameraConfiguration.format = view.format
            cameraConfiguration.minFps = view.minFps
            cameraConfiguration.maxFps = view.maxFps
            cameraConfiguration.enableLowLightBoost = view.lowLightBoost
            cameraConfiguration.torch = view.torch
            cameraConfiguration.exposure = view.exposure
            cameraConfiguration.zoom = view.zoom
            cameraConfiguration.isActive = view.v
            kotlin.Unit
        }
    }
}
