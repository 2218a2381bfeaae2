/*
 * Gathers helpers in one object for picture-in-picture control, view colour and blur filters,
 * media log session ids, camcorder quality lookups, audio offload queries, typeface weight and
 * translation of virtual text nodes. The PiP apply helpers change a caller-owned
 * PictureInPictureParams.Builder, build it and pass the params to safeSetPictureInPictureParams,
 * which checks isPipSupported first. applyFilters turns a list of single-entry filter maps into
 * one of two things, using the private matrix helpers. Colour-only lists become one ColorMatrix on
 * a hardware layer paint, and a list with blur or dropShadow becomes a chain of RenderEffects.
 * getRecommendedBitrate and getMaxFrameRate both pick a quality through selectCamcorderProfile,
 * then read it from EncoderProfiles or the older CamcorderProfile API. The object declares no
 * fields, so calls share no state.
 */
package player.media

import analytics.LogSessionIds
import analytics.PlayerSession
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.CamcorderProfile
import android.media.EncoderProfiles
import android.media.MediaDrm
import android.media.MediaFormat
import android.os.Build
import android.util.LongSparseArray
import android.util.Size
import android.view.View
import android.view.autofill.AutofillId
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.contentcapture.c_2
import androidx.compose.ui.semantics.a_2
import androidx.compose.ui.semantics.b_2
import androidx.compose.ui.semantics.d_2
import app.adapters.CodecConfig
import app.bridge.util.BoxParser
import app.bridge.util.LogUtil
import app.util.ActivityUtil
import app.util.DensityUtil
import audio.OffloadSupport
import com.bumptech.glide.load.resource.bitmap.l
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.J_2
import fonts.FontConfigs
import graphics.BlendModes
import graphics.RiskModuleSpecCompanion
import io.sentry.android.core.V_2
import java.util.function.Consumer
import kotlin.math.cos
import kotlin.math.sin
import nodes.BarcodeMessage
import nodes.SemanticsAction
import offload.OffloadSupportBuilder
import pip.PipControlReceiver
import text.AnnotatedText
import video.CheckedChangeListener

object MediaEffectUtils {
  /**
   * Does nothing below API 26 or when isPipSupported returns false. An IllegalStateException from
   * setPictureInPictureParams is logged under the PictureInPictureUtil tag instead of being
   * thrown.
   */
  fun safeSetPictureInPictureParams(context: J_2, params: PictureInPictureParams) {
    if (Build.VERSION.SDK_INT >= 26) {
      if (!isPipSupported(context)) {
        return
      }
      try {
        ActivityUtil.findActivity(context).setPictureInPictureParams(params)
      } catch (e: IllegalStateException) {
        LogUtil.log("PictureInPictureUtil", e.toString())
      }
    }
  }

  /**
   * Does nothing for a null builder or below API 31. Otherwise the builder keeps the new flag, so
   * later builds from the same builder carry it too.
   */
  fun applyAutoEnterEnabled(
    context: J_2,
    builder: PictureInPictureParams.Builder?,
    autoEnterEnabled: Boolean
  ) {
    if (builder != null && Build.VERSION.SDK_INT >= 31) {
      builder.setAutoEnterEnabled(autoEnterEnabled)
      val params = builder.build()
      safeSetPictureInPictureParams(context, params)
    }
  }

  /**
   * Replaces the builder's actions with the single action from createPipActions for the given
   * state, then pushes the rebuilt params. Does nothing for a null builder or below API 26.
   */
  fun applyPlayingStatus(
    context: J_2,
    builder: PictureInPictureParams.Builder?,
    receiver: PipControlReceiver,
    playing: Boolean
  ) {
    if (builder != null && Build.VERSION.SDK_INT >= 26) {
      builder.setActions(createPipActions(context, playing, receiver))
      val params = builder.build()
      safeSetPictureInPictureParams(context, params)
    }
  }

  /**
   * The left and right edges come from getGlobalVisibleRect, while the top comes from
   * getLocationOnScreen. The hint therefore reflects the view's layout at the moment of the call.
   */
  fun applySourceRectHint(
    context: J_2,
    builder: PictureInPictureParams.Builder?,
    playerView: CheckedChangeListener
  ) {
    if (builder != null && Build.VERSION.SDK_INT >= 26) {
      val rect = Rect()
      playerView.getGlobalVisibleRect(rect)
      val location = IntArray(2)
      playerView.getLocationOnScreen(location)

      // Move the visible rect to the view's vertical position on screen, keeping its height
      val height = rect.bottom - rect.top
      // Example: a visible rect with top 100 and bottom 400, and an on-screen y of 250, gives top
      // 250 and bottom 550. Left and right are unchanged.
      rect.top = location[1]
      rect.bottom = rect.top + height

      builder.setSourceRectHint(rect)
      val params = builder.build()
      safeSetPictureInPictureParams(context, params)
    }
  }

  /**
   * Always returns a list with exactly one RemoteAction. Its PendingIntent broadcasts
   * rnv_media_control with rnv_control_type set to 1 when playing is true and 2 otherwise.
   */
  fun createPipActions(context: J_2, playing: Boolean, receiver: PipControlReceiver): ArrayList<RemoteAction> {
    // The PendingIntent is created from the receiver's context, which is cast to J_2; a context of
    // another type throws ClassCastException here.
    val receiverContext: Context = receiver.context as J_2
    val controlType: Int
    val requestCode: Int
    // Each state uses its own request code, so the two PendingIntents stay distinct and neither
    // replaces the other's extras.
    if (playing) {
      controlType = 1
      requestCode = 1
    } else {
      controlType = 2
      requestCode = 2
    }

    val intent = Intent("rnv_media_control").putExtra("rnv_control_type", controlType)
    // Setting the package limits delivery of the broadcast to receivers in the receiver context's
    // own app.
    intent.setPackage(receiverContext.packageName)

    // A mutability flag is required for PendingIntents on newer platforms. FLAG_UPDATE_CURRENT
    // refreshes the extras when a matching PendingIntent already exists.
    val intentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    val pendingIntent = PendingIntent.getBroadcast(
      receiverContext,
      requestCode,
      intent,
      intentFlags
    )

    // The title and content description are the same string. The icon resource is chosen by the
    // same playing flag as the control type.
    return arrayListOf(
      if (playing) {
        RemoteAction(
          Icon.createWithResource(
            context,
            2131230959
          ),
          "play",
          "play",
          pendingIntent
        )
      } else {
        RemoteAction(
          Icon.createWithResource(context, 2131230958),
          "pause",
          "pause",
          pendingIntent
        )
      }
    )
  }

  /**
   * A null effect passes null, which removes any effect from the node; otherwise the result of
   * asRenderEffect is installed.
   */
  fun setRenderNodeEffect(renderNode: RenderNode, effect: RiskModuleSpecCompanion?) {
    renderNode.setRenderEffect(effect?.asRenderEffect())
  }

  /**
   * Works like setRenderNodeEffect but on a View. View.setRenderEffect exists only from API 31, so
   * callers must run on that level or later.
   */
  fun setViewRenderEffect(view: View, effect: RiskModuleSpecCompanion?) {
    return view.setRenderEffect(effect?.asRenderEffect())
  }

  /**
   * Each element of filters must be a map whose first entry's key names the filter. A null element
   * fails checkNotNull, an empty map throws NoSuchElementException and an unknown name throws
   * IllegalArgumentException. Null or empty filters only clear the effect and set the layer type.
   */
  fun applyFilters(
    view: View,
    filters: ReadableArray?,
    needsOffscreenAlphaCompositing: Boolean?
  ) {
    // Clears the effect from any previous call first, so filters never build up across calls.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      view.setRenderEffect(null)
    }

    var layerPaint: Paint? = null

    if (filters != null && filters.size() != 0) {
      // All filters except blur and shadow produce results on hw layer only.
      // In such cases, no renderEffect is needed.
      // If we find a blur or shadow effect, we'll use that path.
      var includesBlurOrShadow = false

      // Only the first entry of each map is inspected. The labelled break stops at the first blur
      // or dropShadow.
      main@ for (i in 0 until filters.size()) {
        val matrix = filters.getMap(i)

        checkNotNull(matrix)

        // Only blur and dropShadow match here. Every other name, valid or not, is checked in the
        // pass that follows.
        when (matrix.getEntryIterator().next().key) {
          "blur", "dropShadow" -> {
            includesBlurOrShadow = true
            break@main
          }
        }
      }

      // Colour-only path: every filter is folded into one ColorMatrix and applied through the
      // hardware layer's paint, without needing RenderEffect.
      if (!includesBlurOrShadow) {
        layerPaint = Paint()
        val cm = ColorMatrix()

        for (i in 0 until filters.size()) {
          val map = filters.getMap(i)

          checkNotNull(map)

          val entry = map.getEntryIterator().next()
          val filterName = entry.key as String
          // Values must be Doubles; any other type throws ClassCastException.
          val value = (entry.value as Double).toFloat()

          // no api differences for CSS filters
          when (filterName) {
            "invert" -> {
              val invertM = invertMatrix(value)
              cm.preConcat(invertM)
            }

            "grayscale" -> {
              val grayscaleM = grayscaleMatrix(value)
              cm.preConcat(grayscaleM)
            }

            "opacity" -> {
              val opacityM = ColorMatrix()
              // Only alpha is scaled: a value of 0.5 halves alpha and leaves the colour channels
              // untouched.
              opacityM.setScale(1f, 1f, 1f, value)
              cm.preConcat(opacityM)
            }

            "sepia" -> {
              val sepiaM = sepiaMatrix(value)
              cm.preConcat(sepiaM)
            }

            "brightness" -> {
              val brightnessM = ColorMatrix()
              // Scales R, G and B by value. A value of 1 keeps the colour, 0 gives black and 2
              // doubles each channel before the result is clamped.
              brightnessM.setScale(value, value, value, 1f)
              cm.preConcat(brightnessM)
            }

            "saturate" -> {
              val saturateM = ColorMatrix()
              // setSaturation(0) gives grayscale, and 1 is the identity.
              saturateM.setSaturation(value)
              cm.preConcat(saturateM)
            }

            "contrast" -> {
              val contrastM = contrastMatrix(value)
              cm.preConcat(contrastM)
            }

            "hueRotate" -> {
              val hueRotateM = hueRotateMatrix(value)
              cm.preConcat(hueRotateM)
            }

            else -> throw IllegalArgumentException("Invalid color matrix filter: $filterName")
          }
        }

        // One ColorMatrixColorFilter carries every filter, so the layer paint applies them in a
        // single pass.
        layerPaint.colorFilter = ColorMatrixColorFilter(cm)
      } else {
        // Blur and dropShadow need RenderEffect, so below API S this branch applies nothing and
        // layerPaint stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          // Holds the chain built so far. Each filter takes the previous effect as its input, so
          // filters run in list order.
          var renderEffect: RenderEffect? = null

          for (i in 0 until filters.size()) {
            val map = filters.getMap(i)

            checkNotNull(map)

            val entry = map.getEntryIterator().next()
            val name = entry.key as String

            if (name == "dropShadow") {
              val dropShadow = entry.value as ReadableMap

              // Offsets are given in dp and converted to pixels. The colour defaults to black and
              // standardDeviation defaults to 0 when missing.
              val offsetX = DensityUtil.dpToPx(dropShadow.getDouble("offsetX").toFloat()).toFloat()
              val offsetY = DensityUtil.dpToPx(dropShadow.getDouble("offsetY").toFloat()).toFloat()
              val contentColor =
                if (dropShadow.hasKey("color")) {
                  dropShadow.getInt("color")
                } else {
                  Color.BLACK
                }

              val spreadInPixelNotAccountGaussian =
                if (dropShadow.hasKey("standardDeviation")) {
                  DensityUtil.dpToPx(dropShadow.getDouble("standardDeviation").toFloat())
                } else {
                  0f
                }
              // Uses the same conversion as blur. Example: 10.5 px gives (10.5 - 0.5) / 0.57735 ≈
              // 17.32 as the blur radius, and 0.5 px or less gives 0.
              val spreadInPixel =
                if (spreadInPixelNotAccountGaussian > 0.5f) {
                  // Account gaussian
                  (spreadInPixelNotAccountGaussian - 0.5f) / 0.57735f
                } else {
                  0f
                }

              val originalContent: RenderEffect
              var spreadContent: RenderEffect

              // With a prior chain, both the untouched copy and the shadow copy start from that
              // chain, so earlier filters show in the content and in the shadow. Without one, both
              // start from the view's own content.
              if (renderEffect != null) {
                originalContent = RenderEffect.createOffsetEffect(0f, 0f, renderEffect)

                spreadContent = RenderEffect.createOffsetEffect(offsetX, offsetY, renderEffect)
                spreadContent =
                  RenderEffect.createColorFilterEffect(
                    BlendModeColorFilter(contentColor, BlendModes.tintMode()),
                    spreadContent
                  )

                spreadContent =
                  RenderEffect.createBlurEffect(spreadInPixel, spreadInPixel, spreadContent, l.d())
              } else {
                originalContent = RenderEffect.createOffsetEffect(0f, 0f)

                spreadContent = RenderEffect.createOffsetEffect(offsetX, offsetY)
                spreadContent =
                  RenderEffect.createColorFilterEffect(
                    BlendModeColorFilter(contentColor, BlendModes.tintMode()),
                    spreadContent
                  )

                spreadContent =
                  RenderEffect.createBlurEffect(spreadInPixel, spreadInPixel, spreadContent, l.d())
              }

              // The offset, tinted and blurred copy is the destination and the unshifted content
              // is the source, combined with BlendModes.compositeMode(). The result becomes the
              // input for any later filter.
              renderEffect =
                RenderEffect.createBlendModeEffect(
                  spreadContent,
                  originalContent,
                  BlendModes.compositeMode()
                )
            } else {
              // Filters other than dropShadow carry a plain number; any other value type throws
              // ClassCastException.
              val value = (entry.value as Double).toFloat()

              when (name) {
                "invert" -> {
                  val invertM = invertMatrix(value)
                  renderEffect = chainColorMatrixEffect(invertM, renderEffect)
                }

                "grayscale" -> {
                  val grayscaleM = grayscaleMatrix(value)
                  renderEffect = chainColorMatrixEffect(grayscaleM, renderEffect)
                }

                "opacity" -> {
                  val opacityM = ColorMatrix()
                  opacityM.setScale(1f, 1f, 1f, value)
                  renderEffect = chainColorMatrixEffect(opacityM, renderEffect)
                }

                "sepia" -> {
                  val sepiaM = sepiaMatrix(value)
                  renderEffect = chainColorMatrixEffect(sepiaM, renderEffect)
                }

                "brightness" -> {
                  val brightnessM = ColorMatrix()
                  brightnessM.setScale(value, value, value, 1f)
                  renderEffect = chainColorMatrixEffect(brightnessM, renderEffect)
                }

                "saturate" -> {
                  val saturateM = ColorMatrix()
                  saturateM.setSaturation(value)
                  renderEffect = chainColorMatrixEffect(saturateM, renderEffect)
                }

                "contrast" -> {
                  val contrastM = contrastMatrix(value)
                  renderEffect = chainColorMatrixEffect(contrastM, renderEffect)
                }

                "hueRotate" -> {
                  val hueRotateM = hueRotateMatrix(value)
                  renderEffect = chainColorMatrixEffect(hueRotateM, renderEffect)
                }

                "blur" -> {
                  // This 0.5 threshold is in dp, checked before conversion. Setting null discards
                  // every effect chained by earlier filters in the list.
                  if (value <= 0.5) {
                    // When a blur of 0 is set, the default UI -> no blur
                    renderEffect = null
                  } else {
                    val valueInPixel = DensityUtil.dpToPx(value)
                    // Example: if dpToPx gives 8 px, the radius is (8 - 0.5) / 0.57735 ≈ 12.99.
                    val valueAccountGaussian =
                      if (valueInPixel > 0.5f) {
                        (valueInPixel - 0.5f) / 0.57735f
                      } else {
                        0f
                      }

                    renderEffect =
                      if (renderEffect == null) {
                        RenderEffect.createBlurEffect(
                          valueAccountGaussian,
                          valueAccountGaussian,
                          l.d()
                        )
                      } else {
                        RenderEffect.createBlurEffect(
                          valueAccountGaussian,
                          valueAccountGaussian,
                          renderEffect,
                          l.d()
                        )
                      }
                  }
                }

                else -> throw IllegalArgumentException("Invalid filter name: $name")
              }
            }
          }

          // A null here removes the effect, for example after a blur of 0.5 or less with no later
          // filter.
          view.setRenderEffect(renderEffect)
        }
      }
    }

    // The layer type is set on every call, so an earlier hardware layer and its paint are replaced
    // even when no filters are given.
    if (layerPaint != null) {
      // hardware layer
      view.setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint)
    } else {
      // Without a colour paint, a hardware layer is used only when needsOffscreenAlphaCompositing
      // is true; null counts as false.
      view.setLayerType(
        if (needsOffscreenAlphaCompositing != null && needsOffscreenAlphaCompositing) {
          View.LAYER_TYPE_HARDWARE
        } else {
          View.LAYER_TYPE_NONE
        },
        null
      )
    }
  }

  /**
   * The new colour filter takes the previous chain as its input, so it runs after that chain. A
   * null chain makes it the first effect.
   */
  private fun chainColorMatrixEffect(
    filterM: ColorMatrix,
    renderEffect: RenderEffect?
  ): RenderEffect {
    return if (renderEffect == null) {
      RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(filterM))
    } else {
      RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(filterM), renderEffect)
    }
  }

  /**
   * A value of 0 gives the identity, and 1 maps each channel c to 255 - c. A value of 0.5 gives
   * scale 0 and translate 127.5, flattening every colour to mid grey. Alpha is never changed.
   */
  private fun invertMatrix(value: Float): ColorMatrix {
    val matrix = ColorMatrix()
    val scale = 1 - 2 * value
    val translate = value * 255

    val m =
      floatArrayOf(
        scale, 0f, 0f, 0f, translate,
        0f, scale, 0f, 0f, translate,
        0f, 0f, scale, 0f, translate,
        0f, 0f, 0f, 1f, 0f
      )

    matrix.set(m)

    return matrix
  }

  private fun grayscaleMatrix(value: Float): ColorMatrix {
    val matrix = ColorMatrix()

    // Each row blends the identity row with the luminance row by sa = 1 - value. A value of 1 puts
    // 0.2126, 0.7152 and 0.0722 in all three rows, so R, G and B come out equal, and 0 leaves the
    // identity.
    val sr = 0.2126f
    val sg = 0.7152f
    val sb = 0.0722f
    val sa = 1 - value

    val m =
      floatArrayOf(
        sr + (1 - sr) * sa, sg - sg * sa, sb - sb * sa, 0f, 0f,
        sr - sr * sa, sg + (1 - sg) * sa, sb - sb * sa, 0f, 0f,
        sr - sr * sa, sg - sg * sa, sb + (1 - sb) * sa, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
      )

    matrix.set(m)

    return matrix
  }

  private fun sepiaMatrix(value: Float): ColorMatrix {
    val matrix = ColorMatrix()

    // Uses the same blending as grayscaleMatrix: a value of 1 gives the fixed sepia rows and 0
    // gives the identity. Example: the green diagonal is 0.686 + 0.314 * 1 = 1 when sa is 1.
    val tr = 0.393f
    val tg = 0.769f
    val tb = 0.189f
    val sa = 1 - value

    val m =
      floatArrayOf(
        tr + (1 - tr) * sa, tg - tg * sa, tb - tb * sa, 0f, 0f,
        0.349f - 0.349f * sa, 0.686f + 0.314f * sa, 0.168f - 0.168f * sa, 0f, 0f,
        0.272f - 0.272f * sa, 0.534f - 0.534f * sa, 0.131f + 0.869f * sa, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
      )

    matrix.set(m)

    return matrix
  }

  private fun contrastMatrix(value: Float): ColorMatrix {
    val matrix = ColorMatrix()
    // Scales each channel around mid grey. A value of 1 gives translate 0, the identity. A value
    // of 0 gives translate 127.5, so every pixel becomes mid grey. A value of 2 gives translate
    // -127.5, doubling each channel's distance from mid grey.
    val translate = (-0.5f * value + 0.5f) * 255

    val m =
      floatArrayOf(
        value, 0f, 0f, 0f, translate,
        0f, value, 0f, 0f, translate,
        0f, 0f, value, 0f, translate,
        0f, 0f, 0f, 1f, 0f
      )

    matrix.set(m)

    return matrix
  }

  private fun hueRotateMatrix(value: Float): ColorMatrix {
    val matrix = ColorMatrix()

    // The value is in degrees. At 0 degrees cos is 1 and sin is 0, so each diagonal becomes rr +
    // (1 - rr) = 1 and every off-diagonal term is 0, giving the identity.
    val degrees = Math.toRadians(value.toDouble())

    val cosD = cos(degrees).toFloat()
    val sinD = sin(degrees).toFloat()

    val rr = 0.213f
    val rg = 0.715f
    val rb = 0.072f

    val m =
      floatArrayOf(
        rr + cosD * (1 - rr) - sinD * rr, rg - cosD * rg - sinD * rg, rb - cosD * rb + sinD * (1 - rb), 0f, 0f,
        rr - cosD * rr + 0.143f * sinD, rg + cosD * (1 - rg) + 0.140f * sinD, rb - cosD * rb - 0.283f * sinD, 0f, 0f,
        rr - cosD * rr - sinD * (1 - rr), rg - cosD * rg + sinD * rg, rb + cosD * (1 - rb) + sinD * rb, 0f, 0f,
        0f, 0f, 0f, 1f, 0f
      )

    matrix.set(m)

    return matrix
  }

  /**
   * All three log-session setters skip the call when the session id equals LogSessionIds.none().
   * The codec config's mediaFormat must be a MediaFormat, or the cast throws.
   */
  fun setMediaFormatLogSessionId(mediaCodecInfo: CodecConfig, mediaMetricsManager: PlayerSession) {
    val logSessionId = mediaMetricsManager.logSessionId()

    if (!logSessionId.equals(LogSessionIds.none())) {
      (mediaCodecInfo.mediaFormat as MediaFormat).setString(
        MediaFormat.KEY_LOG_SESSION_ID,
        logSessionId.stringId
      )
    }
  }

  fun setTrackLogSessionId(audioTrack: AudioTrack, mediaMetricsManager: PlayerSession) {
    val logSessionId = mediaMetricsManager.logSessionId()

    if (!logSessionId.equals(LogSessionIds.none())) {
      audioTrack.setLogSessionId(logSessionId)
    }
  }

  fun setDrmLogSessionId(
    mediaDrm: MediaDrm,
    sessionId: ByteArray,
    mediaMetricsManager: PlayerSession
  ) {
    val logSessionId = mediaMetricsManager.logSessionId()

    if (!logSessionId.equals(LogSessionIds.none())) {
      // The id is set on the playback component for this DRM session, not on the MediaDrm itself.
      val mediaDrm = mediaDrm.getPlaybackComponent(sessionId)

      mediaDrm.setLogSessionId(logSessionId)
    }
  }

  /**
   * Picks a quality that may be larger than videoSize and reports the highest bitrate among its
   * video profiles. Returns null on any Throwable, and also when the id is not numeric and the API
   * S lookup returned nothing.
   */
  fun getRecommendedBitrate(
    cameraId: String,
    videoSize: Size
  ): Int? {
    try {
      val camcorderProfileId = selectCamcorderProfile(cameraId, videoSize, true)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val encoderProfiles = CamcorderProfile.getAll(cameraId, camcorderProfileId)
        if (encoderProfiles != null) {
          // maxOf throws on an empty list of video profiles; the catch below turns that into null.
          return encoderProfiles.videoProfiles.maxOf { it.bitrate }
        }
      }
      // Fallback for devices below API S, or when getAll returns null. The older API needs a
      // numeric camera id, so a non-numeric id yields null.
      return cameraId.toIntOrNull()?.let {
        CamcorderProfile.get(it, camcorderProfileId)
          .videoBitRate
      }
    } catch (t: Throwable) {
      V_2.h("CamcorderProfileUtils", "Failed to get recommended video bit-rate for Camera ID $cameraId! ${t.message}", t)
      return null
    }
  }

  /**
   * Returns the quality id whose pixel count is nearest to videoSize, and on a tie the lower id,
   * since minBy keeps the first minimum. Example: 1280x720 (921600 px) with 720P and 1080P
   * available picks 720P. With allowLargerThanSize false, 800x600 (480000 px) leaves only VGA
   * (307200) and 480P (345600), and 480P wins. minBy throws NoSuchElementException when no quality
   * remains.
   */
  fun selectCamcorderProfile(
    cameraId: String,
    videoSize: Size,
    allowLargerThanSize: Boolean
  ): Int {
    val targetPixels = videoSize.width * videoSize.height

    // Get available CamcorderProfiles
    val availableProfiles =
      buildList {
        val cameraIdInt = cameraId.toIntOrNull()

        // Every id probed in 2..13 must be handled by getResolutionForProfile, which throws Error
        // for any other id.
        for (profile in 2..13) {
          val profileAvailable =
            if (cameraIdInt != null) {
              CamcorderProfile.hasProfile(cameraIdInt, profile)
            } else {
              CamcorderProfile.hasProfile(profile)
            }
          if (profileAvailable) {
            add(profile)
          }
        }
      }

    val validProfiles =
      if (allowLargerThanSize) {
        availableProfiles
      } else {
        availableProfiles.filter {
          val profileSize = getResolutionForProfile(it)
          profileSize <= targetPixels
        }
      }

    // Profile whose pixel count is closest to the requested size
    return validProfiles.minBy { Math.abs(getResolutionForProfile(it) - targetPixels) }
  }

  /**
   * Each value is height times width. Only the product is compared, so orientation does not
   * matter.
   */
  private fun getResolutionForProfile(camcorderProfile: Int): Int =
    when (camcorderProfile) {
      CamcorderProfile.QUALITY_QCIF -> 176 * 144
      CamcorderProfile.QUALITY_CIF -> 352 * 288
      CamcorderProfile.QUALITY_480P -> 480 * 720
      CamcorderProfile.QUALITY_720P -> 720 * 1280
      CamcorderProfile.QUALITY_1080P -> 1080 * 1920
      CamcorderProfile.QUALITY_QVGA -> 240 * 320
      CamcorderProfile.QUALITY_2160P -> 2160 * 3840
      CamcorderProfile.QUALITY_VGA -> 480 * 640
      CamcorderProfile.QUALITY_4KDCI -> 2160 * 4096
      CamcorderProfile.QUALITY_QHD -> 1440 * 2560
      CamcorderProfile.QUALITY_2K -> 1080 * 2048
      CamcorderProfile.QUALITY_8KUHD -> 4320 * 7680
      else -> throw Error("Invalid CamcorderProfile \"$camcorderProfile\"!")
    }

  /**
   * Unlike getRecommendedBitrate, this never picks a quality larger than size, so the frame rate
   * comes from a quality at or below the request. Any Throwable, including the case where no
   * quality qualifies, gives null.
   */
  fun getMaxFrameRate(
    cameraId: String,
    size: Size
  ): Int? {
    try {
      val camcorderProfileId = selectCamcorderProfile(cameraId, size, false)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val encoderProfiles = CamcorderProfile.getAll(cameraId, camcorderProfileId)
        if (encoderProfiles != null) {
          return encoderProfiles.videoProfiles.maxOf { it.frameRate }
        }
      }
      return cameraId.toIntOrNull()?.let {
        CamcorderProfile.get(it, camcorderProfileId).videoFrameRate
      }
    } catch (t: Throwable) {
      V_2.h("CamcorderProfileUtils", "Failed to get maximum FPS for Camera ID $cameraId! ${t.message}", t)
      return null
    }
  }

  /**
   * MediaDrm.requiresSecureDecoder with a security level exists only from API 31.
   */
  fun requiresSecureDecoder(
    mediaDrm: MediaDrm,
    mimeType: String,
    securityLevel: Int
  ): Boolean {
    return mediaDrm.requiresSecureDecoder(mimeType, securityLevel)
  }

  /**
   * Returns true only when all of these hold: the activity's flags declare picture-in-picture
   * support, the device has the PiP feature, context.a yields a current activity and the app op
   * allows PiP. In every other case it returns hasAutoPictureInPicture, which is always false.
   */
  fun isPipSupported(context: J_2): Boolean {
    val activity = ActivityUtil.findActivity(context)
    val hasAutoPictureInPicture = false
    // A failed ActivityInfo lookup counts as not supported.
    val hasAutoPIP = try {
      (
        activity.packageManager
          .getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
          .flags and
          ActivityInfo.FLAG_SUPPORTS_PICTURE_IN_PICTURE
        ) != 0
    } catch (_: Exception) {
      false
    }
    @Suppress("InlinedApi")
    val hasPIP =
      activity.packageManager.hasSystemFeature(
        PackageManager.FEATURE_PICTURE_IN_PICTURE
      )
    var isPIPAllowed = hasAutoPIP && hasPIP
    val reactContext = context.a.currentActivity
    if (isPIPAllowed && reactContext != null) {
      // noteOpNoThrow records the op and returns its mode without throwing. Only MODE_ALLOWED
      // counts, so ignored, errored or default modes give false. Below API 26 the else branch
      // yields true, since O is 26.
      isPIPAllowed = if (Build.VERSION.SDK_INT >= 26) {
        val appOps = reactContext.getSystemService(Context.APPOPS_SERVICE) as AppOpsManager

        val mode = appOps.noteOpNoThrow(
          AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
          android.os.Process.myUid(),
          reactContext.packageName
        )

        mode == AppOpsManager.MODE_ALLOWED
      } else {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O
      }
    } else {
      isPIPAllowed = hasAutoPictureInPicture
    }
    return isPIPAllowed
  }

  fun setAudioRecordContext(
    audioRecordBuilder: AudioRecord.Builder,
    context: Context
  ) {
    // AudioRecord.Builder.setContext exists only from API 31.
    audioRecordBuilder.setContext(context)
  }

  /**
   * AudioManager.getPlaybackOffloadSupport exists only from API 31. Gapless support is reported
   * only above S_V2, even when the platform returns PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED on an
   * earlier level.
   */
  fun queryOffloadInfo(
    format: AudioFormat,
    attributes: AudioAttributes,
    queryOnly: Boolean
  ): OffloadSupport {
    val offloadSupport = AudioManager.getPlaybackOffloadSupport(format, attributes)

    return if (offloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
      OffloadSupport.DEFAULT_UNSUPPORTED
    } else {
      val builder = OffloadSupportBuilder()
      val gaplessSupported =
        Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 &&
          offloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
      builder.formatSupported = true
      builder.gaplessSupported = gaplessSupported
      builder.queryOnly = queryOnly
      builder.build()
    }
  }

  /**
   * Returns null when no change applies: below API 31, with an undefined or zero adjustment, or
   * with a null typeface. Callers keep their own typeface in that case. Int.MAX_VALUE is the value
   * Configuration uses for an undefined adjustment.
   */
  fun adjustTypefaceWeight(fontConfiguration: Configuration, typeface: Typeface?): Typeface? {
    if (Build.VERSION.SDK_INT >= 31) {
      val weightAdjustment = FontConfigs.weightAdjustment(fontConfiguration)
      if (weightAdjustment != Int.MAX_VALUE && weightAdjustment != 0 && typeface != null) {
        val currentWeight = typeface.getWeight()
        // Example: weight 400 with an adjustment of 300 gives 700. The sum is passed to clampInt
        // with bounds 1 and 1000, the typeface weight range.
        val weightValue =
          BoxParser.clampInt(currentWeight + FontConfigs.weightAdjustment(fontConfiguration), 1, 1000)

        return Typeface.create(typeface, weightValue, typeface.isItalic())
      }
    }

    return null
  }

  /**
   * The supportedFormats values are iterated as virtual node ids, each truncated to Int. Ids with
   * no node, no semanticsNode or no text list are skipped. Each remaining node yields one request
   * whose android:text value is its text items joined with newlines. All requests share
   * node.a.autofillId and differ by config.f.
   */
  fun sendTranslationRequests(
    node: c_2,
    supportedFormats: LongArray,
    requestsCollector: Consumer<ViewTranslationRequest>
  ) {
    for (virtualChildId in supportedFormats) {
      val virtualNode = node.d().b(virtualChildId.toInt()) as BarcodeMessage?
      if (virtualNode != null) {
        val config = virtualNode.semanticsNode
        if (config != null) {
          val autofillId: AutofillId = (node.a.autofillId)
          val viewTranslationRequest =
            ViewTranslationRequest.Builder(autofillId, config.f)
          val textList = b_2.a(config.d, d_2.C) as List<*>?
          if (textList != null) {
            val textContent = textList.joinToString("\n")
            viewTranslationRequest.setValue(
              "android:text",
              TranslationRequestValue.forText(
                AnnotatedText(
                  textContent
                )
              )
            )
            requestsCollector.accept(viewTranslationRequest.build())
          }
        }
      }
    }
  }

  fun dispatchTranslationResponses(
    node: c_2,
    values: LongSparseArray<ViewTranslationResponse>
  ) {
    // Walks the sparse array by index. A missing response, translated text, node, semanticsNode or
    // text action skips that entry.
    for (i in 0..<values.size()) {
      val key = values.keyAt(i)
      val ent = values.get(key) ?: continue

      val translatedText =
        ent
          .getValue("android:text")
          ?.getText()
          ?: continue

      val virtualId: Int = key.toInt()

      val virtualNode = node.d().b(virtualId) as BarcodeMessage? ?: continue

      val config = virtualNode.semanticsNode ?: continue

      @Suppress("UNCHECKED_CAST")
      val setText =
        (b_2.a(config.d, a_2.l) as SemanticsAction?)?.action as ((AnnotatedText) -> Boolean)?
          ?: continue

      // The action's Boolean result is ignored, so a refused update goes unreported.
      setText.invoke(AnnotatedText(translatedText.toString()))
    }
  }

  /**
   * Wraps CamcorderProfile.getAll, which needs API S. Quality comes first here but second in the
   * platform call.
   */
  fun getEncoderProfiles(
    quality: Int,
    id: String
  ): EncoderProfiles? {
    return CamcorderProfile.getAll(id, quality)
  }
}
