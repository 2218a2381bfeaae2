/*
 * Implements many single-method callback interfaces on one object, so each listener is just a
 * target plus an integer kind. Callers build it with the object the callback acts on and, for
 * interfaces shared by several behaviours, a kind that the matching method switches on; methods
 * with only one behaviour ignore kind and cast target directly. Beyond the two read-only fields no
 * state is kept between calls. A target of the wrong type for the method that fires fails with a
 * ClassCastException at call time, not at construction.
 */
package app.adapters

import activityresult.ResultCallback

import appupdate.UpdateInfoCallback

import capture.RequestCompleteListener

import captions.CaptionUtil

import codescanner.ScannerPipeline

import consumers.ValueConsumer

import contentinfo.PlatformContentInfoBuilder

import cuehandling.CuesListener

import app.welladex.TaskRunnable

import extraction.TrackExtractor

import futures.CompleterResolver

import imagewriting.ImageWriterForwarder

import inputcontent.CommitContentListener
import inputcontent.ContentInfoImpl

import inspector.TracingHandler

import linking.UriKey

import loading.BytesCallback

import mediautil.ListenerEvent
import mediautil.ParsableBuffer
import mediautil.PayloadConsumer

import ordering.ComparatorFactory

import permissions.PermissionResultListener

import playback.PlaybackAttributes
import playback.PlaybackListener
import playback.PlaybackParams
import playback.PlaybackTracks

import predicates.KeyPredicate

import preview.TextureViewRenderer

import resolution.SizeDistanceSelector

import subtitles.CueSample
import subtitles.SubtitleSampleWriter
import subtitles.TimedCues

import support.CueEncoder
import support.InputContentWrapper

import taskcallbacks.SuccessCallback

import updatestatus.UpdateAvailabilityCallback

import videorecording.StreamUpdateCallback

import widget.ContentEditText

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size

import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.concurrent.futures.b_2
import androidx.core.view.d_2
import androidx.core.view.e_2
import androidx.core.view.f0_2

import app.rive.runtime.kotlin.core.FileAsset

import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.inspector.TracingStateListener
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.galtedex.ui.widget.AppContainer

import expo.modules.adapters.react.permissions.PermissionsService

import io.sentry.android.core.V_2

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import zendesk.messaging.android.internal.permissions.RuntimePermissionLauncher

/**
 * Shared callback object; [kind] selects which behaviour a callback method runs for [target].
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : InstanceFactory,
    CompleterResolver,
    ValueConsumer,
    OnSuccessListener<Any?>,
    OnFailureListener,
    EventListener.Factory,
    ResultCallback,
    ImageReaderProxy.OnImageAvailableListener,
    PermissionResultListener,
    CommitContentListener,
    KeyPredicate,
    OnCompleteListener<Any?>,
    ResolutionFilter,
    PayloadConsumer,
    TracingStateListener,
    BytesCallback,
    AsyncFunction<Any?, Any?>,
    ListenerEvent {

    // The second argument is not used.
    constructor(kind: Int, unused: Any?, target: Any?) : this(target, kind)

    /**
     * Turns an input-method content commit into a content payload for the target view. The result
     * is true exactly when f0_2.m returns null for the built payload.
     */
    override fun onCommitContent(
        contentInfo: InputContentWrapper,
        flags: Int,
        extras: Bundle?
    ): Boolean {
        val view = target as ContentEditText
        var extrasCopy = extras
        // Flag 1 asks for read permission on the content URI.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // If requesting permission throws, the commit is rejected with false before any clip
            // is built, so nothing reaches the view.
            try {
                (contentInfo.info as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                V_2.s("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = (contentInfo.info as ContentInfoImpl).unwrap()
            // The caller's extras are copied rather than changed, and a null bundle is replaced by
            // a fresh one so the unwrapped content info can always be attached.
            extrasCopy = if (extrasCopy == null) Bundle() else Bundle(extrasCopy)
            extrasCopy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo as Parcelable?)
        }
        val inputContent = contentInfo.info as ContentInfoImpl
        // The clip holds a single item made from the content URI and is labelled with the
        // content's description.
        val clip = ClipData(inputContent.getDescription(), ClipData.Item(inputContent.getContentUri()))
        // API 31 and above use PlatformContentInfoBuilder, while older levels fill the e_2 fields
        // directly. Both get the same clip and the value 2, so the steps after this work on either
        // through d_2.
        val builder: d_2 = if (Build.VERSION.SDK_INT >= 31) {
            PlatformContentInfoBuilder(clip, 2)
        } else {
            e_2().apply {
                b = clip
                c = 2
            }
        }
        // The link URI and the extras, copied only when flag 1 was handled, go onto whichever
        // builder was chosen.
        builder.b(inputContent.getLinkUri())
        builder.setExtras(extrasCopy)
        return f0_2.m(view, builder.build()) == null
    }

    /**
     * Kind 19 turns cues into subtitle samples for a writer. Every other kind passes the cues
     * unchanged to a CuesListener target.
     */
    override fun accept(value: Any?) {
        when (kind) {
            19 -> {
                val writer = target as SubtitleSampleWriter
                val timedCues = value as TimedCues
                val sample = CueSample(timedCues.startTimeUs, CueEncoder.encode(timedCues.cues, timedCues.durationUs))
                // The sample is always kept in writer.samples, even when it is not written below.
                writer.samples.add(sample)
                val seekTimeUs = writer.seekTimeUs
                // -9223372036854775807 marks an unset seek time.
                if (seekTimeUs == -9223372036854775807L || timedCues.endTimeUs >= seekTimeUs) {
                    // Only samples ending at or after the seek time are written. With seekTimeUs
                    // 5_000_000, cues ending at 4_000_000 are stored but not written, and cues
                    // ending at 5_000_000 are written.
                    writer.writeSample(sample)
                }
            }

            else -> (target as CuesListener).onCues(value as TimedCues)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kinds 3 and 4 share the update-info path. Any other kind is treated as a plain
            // success callback.
            3, 4 -> (target as UpdateInfoCallback).invoke(result)

            else -> (target as SuccessCallback).invoke(result)
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            5 -> {
                // Kind 5 reports false first to the global AppContainer callback, if one is set,
                // and then to the target callback.
                val callback = target as UpdateAvailabilityCallback
                AppContainer.isUpdateAvailableCallback?.invoke(false)
                V_2.g("In App Update", e.message.toString())
                callback.invoke(false)
            }

            else -> {
                // Any other kind treats the target as a scanner pipeline, and the exception
                // reaches its callback's onError.
                val pipeline = target as ScannerPipeline
                V_2.h("CodeScannerPipeline", "Failed to process Image!", e)
                pipeline.callback.onError(e)
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val forwarder = target as ImageWriterForwarder
        // The closed check, acquiring the image and queueing it all happen while forwarder.lock is
        // held.
        synchronized(forwarder.lock) {
            if (!forwarder.closed) {
                // When the forwarder is closed, nothing is acquired from the reader.
                val imageProxy = imageReader.acquireNextImage()
                if (imageProxy != null) {
                    val image = imageProxy.image
                    if (image != null) {
                        // The image keeps its own timestamp unless overrideTimestamp is set and a
                        // stored timestamp exists.
                        if (forwarder.overrideTimestamp) {
                            val timestamp = forwarder.timestamp
                            // -1 means no timestamp was set.
                            if (timestamp != -1L) {
                                image.timestamp = timestamp
                            }
                        }
                        forwarder.imageWriter.queueInputImage(image)
                    }
                }
            }
        }
    }

    override fun create(call: Call): EventListener {
        // Each call gets its listener from Util.a, built from the shared target listener and that
        // call.
        return Util.a(target as EventListener, call)
    }

    override fun create(container: InstanceContainer): Any? {
        // The container is not consulted: every request returns the same target object.
        return target
    }

    override fun consume(presentationTimeUs: Long, buffer: ParsableBuffer) {
        // Each caption payload goes, with its presentation time, to the caption outputs of the
        // target extractor.
        CaptionUtil.consume(presentationTimeUs, buffer, (target as TrackExtractor).captionOutputs)
    }

    override fun filter(supportedSizes: List<Size>, rotationDegrees: Int): List<Size> {
        val maxSize = target as Size
        // No size is removed. All supported sizes come back reordered by two SizeDistanceSelector
        // comparators built around the target size with modes 0 and 1, and rotationDegrees is not
        // used.
        return supportedSizes.sortedWith(
            ComparatorFactory.compareBy(SizeDistanceSelector(maxSize, 0), SizeDistanceSelector(maxSize, 1))
        )
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            27 -> {
                // Kind 27 reports parameters and kind 28 reports attributes. Any other kind
                // reports the target as the current tracks.
                val params = target as PlaybackParams
                (listener as PlaybackListener).onParametersChanged(params)
            }

            28 -> {
                val attributes = target as PlaybackAttributes
                (listener as PlaybackListener).onAttributesChanged(attributes)
            }

            else -> {
                (listener as PlaybackListener).onTracksChanged(target as PlaybackTracks)
            }
        }
    }

    override fun onActivityResult(activityResult: Any?) {
        // The result is cast to a nullable Boolean, so a null result is passed on as null.
        RuntimePermissionLauncher.a(target as RuntimePermissionLauncher, activityResult as Boolean?)
    }

    override fun onComplete(task: Task<Any?>) {
        (target as ImageProxy).close()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        return PermissionsService.b(target as PermissionsService, requestCode, permissions, grantResults)
    }

    override fun onStateChanged(state: TracingState, screenshotsEnabled: Boolean) {
        ReactHostInspectorTarget.c(target as TracingHandler, state, screenshotsEnabled)
    }

    override fun test(key: Any?): Boolean {
        // True when the key matches the target URI.
        val uri = target as Uri
        return (key as UriKey).matches(uri)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> {
        // The input is ignored; the returned future comes from the target's d.g().
        return (target as androidx.camera.view.a_2).d.g() as ListenableFuture<Any?>
    }

    override fun attachCompleter(completer: b_2): Any {
        when (kind) {
            // Each branch hands the completer to the target and returns a string that labels the
            // completer.
            1 -> {
                val listener = target as RequestCompleteListener
                listener.completer = completer
                return "RequestCompleteListener[$listener]"
            }

            // Kind 11 tags the session with the completer's hash and adds a repeating
            // StreamUpdateCallback. The TaskRunnable given to completer.a on a direct executor
            // shares the same AtomicBoolean and callback, so both see one flag.
            11 -> {
                val builder = target as SessionConfig.Builder
                builder.addTag("androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
                val releasedToStop = AtomicBoolean(false)
                val captureCallback = StreamUpdateCallback(releasedToStop, completer, builder)
                completer.a(
                    TaskRunnable(releasedToStop, builder, captureCallback, 5),
                    CameraXExecutors.directExecutor()
                )
                builder.addRepeatingCameraCaptureCallback(captureCallback)
                // With a completer hash of 255, the tag reads
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                return String.format(
                    "%s[0x%x]",
                    "androidx.camera.video.VideoCapture.streamUpdate",
                    completer.hashCode()
                )
            }

            18 -> {
                val audioSource = target as androidx.camera.video.internal.audio.d_2
                // Kind 18 only schedules the work on audioSource.a and returns its tag at once.
                audioSource.a.execute(androidx.camera.video.internal.audio.c_2(audioSource, completer))
                return "AudioSource-release"
            }

            else -> {
                (target as TextureViewRenderer).nextFrameCompleter.set(completer)
                // Any other kind stores the completer in nextFrameCompleter for the renderer to
                // use later.
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun onLoaded(bytes: Any?) {
        // The loaded bytes are cast to ByteArray and passed, with the target asset, to b_2.o.
        com.evnotro.b_2.o(target as FileAsset, bytes as ByteArray)
    }
}
