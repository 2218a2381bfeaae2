/*
 * Checks under Robolectric that the image viewer shows its picture and gives back presses and
 * closes to its rendering's callback. The first test renders a viewer straight from a cache file.
 * The second opens a viewer by tapping an image message in the messaging screen, fed by a fake
 * messaging server and a MockWebServer that serves redPng. Both tests wait through awaitMain until
 * shownImage finds a bitmap. tearDown undoes the SDK setup only when messaging was set, and always
 * shuts the image server down.
 */
package zendesk.ui.android

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk
import zendesk.android.settings.ZendeskSettings
import zendesk.messaging.FakeMessagingServer
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.awaitMain
import zendesk.ui.android.common.image.IMAGE_LOADED
import zendesk.ui.android.conversation.imagerviewer.ImageViewerRendering
import zendesk.ui.android.conversation.imagerviewer.ImageViewerState
import zendesk.ui.android.conversation.imagerviewer.ImageViewerView

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val png = redPng
    /**
     * Set only by the second test; tearDown reads it to know whether Zendesk and baseUrl need
     * resetting.
     */
    private var messaging: FakeMessagingServer? = null
    private val images = MockWebServer()

    @After
    fun tearDown() {
        messaging?.let {
            Zendesk.invalidate()
            ZendeskSettings.baseUrl = null
            it.stop()
        }
        images.shutdown()
    }

    /**
     * Null while there is no drawable or it is not a BitmapDrawable, which is what the awaitMain
     * loops poll on.
     */
    private fun shownImage(viewer: ImageViewerView) = (ImageViewerView.d(viewer).drawable as? BitmapDrawable)?.bitmap

    /**
     * Searches depth-first, and a match is not searched further, so a viewer inside another viewer
     * is not found; the viewer case must come before the ViewGroup case, since the viewer is
     * itself a ViewGroup.
     */
    private fun viewers(view: View): List<ImageViewerView> = when (view) {
        is ImageViewerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { viewers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun viewerShowsTheImageOfItsStateAndHandsBackBack() {
        val file = File(app.cacheDir, "photo.png").apply { writeBytes(png) }
        var closes = 0
        val viewer = ImageViewerView(app)
        val screen = ComposeSemantics.of(viewer)
        // The close callback only counts its calls; the state takes the file's URI as a string.
        viewer.render { ImageViewerRendering({ closes++ }, ImageViewerState(android.net.Uri.fromFile(file).toString())) }
        awaitMain("image") { shownImage(viewer) != null }
        assertEquals(3, shownImage(viewer)!!.width)
        assertEquals(2, shownImage(viewer)!!.height)

        // The back press reaches the rendering's close callback once, instead of finishing the
        // activity.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, closes)
        assertFalse(screen.activity.isFinishing)
    }

    @Test
    fun tappedImageCellOpensTheViewerWhoseCloseComesBack() {
        // Only one response is queued, to match the single request counted below.
        images.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png)))
        val imageUrl = images.url("/photos/red.png").toString()
        val server = FakeMessagingServer().also { messaging = it }
        // Set before initialize, so the SDK's calls and socket go to the fake server.
        ZendeskSettings.baseUrl = server.baseUrl
        var zendesk: Zendesk? = null
        // The failure callback rethrows, so a failed initialize fails the test.
        Zendesk.initialize(app, "good-key", { zendesk = it }, { throw it })
        awaitMain("initialize") { zendesk != null }
        zendesk!!.messaging.showMessaging(app, Intent.FLAG_ACTIVITY_NEW_TASK)
        // showMessaging only records the start on the Robolectric application; the activity is
        // built from that recorded intent and taken through setup.
        val activity = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val screen = ComposeSemantics.of(activity)
        // The push below needs a subscribed socket and the activity's conversation in place.
        awaitMain("subscription") { server.subscribed && activity.conversation != null }

        // The message's mediaUrl points at the MockWebServer, and its mediaSize is redPng's byte
        // count.
        server.socket!!.send(
            """[{"channel":"/sdk/apps/app1/appusers/u1","data":{"type":"message","conversation":{"id":"c1"},"message":""" +
                """{"id":"i1","authorId":"agent","role":"business","received":500.0,"type":"image","text":"Your photo",""" +
                """"mediaUrl":"$imageUrl","mediaType":"image/png","mediaSize":${png.size}}}}]""",
        )
        awaitMain("image cell") { screen.texts().contains("Your photo") }
        // A lambda, so each use looks the node up again after recomposition.
        val cell = { screen.byTag(MessagingActivity.IMAGE_CELL_TEST_TAG) }
        // Waits for a child whose state description is IMAGE_LOADED, so the viewer opens on an
        // image the cell already holds.
        awaitMain("image in the cell") { cell().children.any { it.config.getOrNull(SemanticsProperties.StateDescription) == IMAGE_LOADED } }
        screen.click(cell())

        // single() fails the test unless exactly one viewer is under the window's decor view.
        val viewer = viewers(activity.window.decorView).single()
        awaitMain("image in the viewer") { shownImage(viewer) != null }
        // takeRequest gives the first recorded request, which is the cell's fetch of the queued
        // path.
        assertEquals("/photos/red.png", images.takeRequest().path)
        // The viewer shows the image that the cell loaded, with no second download.
        assertEquals(1, images.requestCount)
        (0 until viewer.childCount).map(viewer::getChildAt).first { it.contentDescription == "Close" }.performClick()
        screen.idle()
        // Closing both clears viewedImage and removes the viewer from the window.
        assertNull(activity.viewedImage)
        assertEquals(emptyList<ImageViewerView>(), viewers(activity.window.decorView))
    }
}
