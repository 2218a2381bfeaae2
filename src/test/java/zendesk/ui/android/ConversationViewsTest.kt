/*
 * Checks the conversation widgets through ComposeSemantics. Each test hosts one view or
 * composable, reads its texts or tagged nodes, drives clicks and typing through semantics actions
 * and checks the callbacks it hands back. Images come from a mock server or a cache file, and
 * awaitIdle waits until the image node reports IMAGE_LOADED.
 */
package zendesk.ui.android

import android.graphics.Color as AndroidColor
import android.net.Uri
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import zendesk.ui.android.common.image.IMAGE_LOADED
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.collections.immutable.persistentListOf
import zendesk.ui.android.conversation.activitymessage.ActivityMessageRendering
import zendesk.ui.android.conversation.activitymessage.ActivityMessageState
import zendesk.ui.android.conversation.activitymessage.ActivityMessageView
import zendesk.ui.android.conversation.carousel.CarouselAction
import zendesk.ui.android.conversation.carousel.CarouselCellContent
import zendesk.ui.android.conversation.carousel.CarouselCellData
import zendesk.ui.android.conversation.carousel.CarouselCellPager
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation
import zendesk.ui.android.conversation.composer.MessageComposer
import zendesk.ui.android.conversation.textcell.MessageText
import zendesk.ui.android.conversation.composer.MessageComposerTestTags
import zendesk.ui.android.conversation.header.ConversationHeader
import zendesk.ui.android.conversation.messagelabel.MessageLabelRendering
import zendesk.ui.android.conversation.messagelabel.MessageLabelView
import zendesk.ui.android.conversations.informationbanner.InformationBannerRendering
import zendesk.ui.android.conversations.informationbanner.InformationBannerState
import zendesk.ui.android.conversations.informationbanner.InformationBannerView
import zendesk.ui.compose.android.common.LoadMore
import zendesk.ui.compose.android.common.model.LoadMoreStatus

@RunWith(RobolectricTestRunner::class)
class ConversationViewsTest {

    @Test
    fun messageLabelViewShowsTheRenderedLabel() {
        val view = MessageLabelView(RuntimeEnvironment.getApplication())
        val screen = ComposeSemantics.of(view)
        // The view is rendered after it is hosted; texts() runs the looper, so the new label is in
        // the tree when it is read.
        view.render { MessageLabelRendering("Agent Smith", AndroidColor.RED) }
        assertTrue(screen.texts().contains("Agent Smith"))
    }

    @Test
    fun informationBannerViewShowsItsText() {
        val view = InformationBannerView(RuntimeEnvironment.getApplication())
        val screen = ComposeSemantics.of(view)
        view.render { InformationBannerRendering(InformationBannerState(text = "No connection")) }
        assertTrue(screen.texts().contains("No connection"))
    }

    @Test
    fun headerShowsTitleAndAvatarAndHandsBackTheBackClick() {
        // The server holds a single response with the image bytes; the path of the one request it
        // gets is checked after the avatar loads.
        val images = MockWebServer().apply { enqueue(MockResponse().setBody(Buffer().write(redPng))) }
        val avatarUrl = images.url("/agents/mira.png").toString()
        var backClicks = 0
        val screen = ComposeSemantics.of {
            ConversationHeader("Support", Color.Black, Color.Black, Color.White, { backClicks++ }, subtitle = "Online", avatarUrl = avatarUrl)
        }
        assertTrue(screen.texts().containsAll(listOf("Support", "Online")))
        // The loaded state is polled, with the looper run between checks, until the avatar reports
        // IMAGE_LOADED.
        awaitIdle(screen) { screen.byTag("AvatarTestTag").config.getOrNull(SemanticsProperties.StateDescription) == IMAGE_LOADED }
        assertEquals("/agents/mira.png", images.takeRequest().path)
        images.shutdown()
        // The back button is found by its tag; the click lands on it or on its first clickable
        // descendant.
        screen.click(screen.byTag("ConversationHeaderBackButtonTestTag"))
        assertEquals(1, backClicks)
    }

    @Test
    fun composerSendsTheTrimmedTypedTextAndHandsBackTheAttachTap() {
        val sent = mutableListOf<String>()
        var attachTaps = 0
        val screen = ComposeSemantics.of {
            // The composer is controlled: its text lives in remembered state that the change
            // callback writes back, so typed text shows up and the send tap receives it.
            var text by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
            MessageComposer(
                text, { text = it }, enabled = true, showAttachment = true,
                sendIconColor = Color.Blue, cursorColor = Color.Black, textColor = Color.Black,
                backgroundColor = Color.White, hintTextColor = Color.Gray, iconTint = Color.Gray,
                onAttachButtonClicked = { attachTaps++ }, onSendButtonClicked = { sent += it }, onFocusChanged = {},
            )
        }
        // Leading spaces and a trailing space and newline are typed, and the send callback must
        // receive "Hello there" with both ends trimmed.
        screen.typeText(screen.byTag(MessageComposerTestTags.ComposerFieldTestTag), "  Hello there \n")
        screen.click(screen.byTag(MessageComposerTestTags.SendButtonTestTag))
        assertEquals(listOf("Hello there"), sent)
        screen.click(screen.byTag(MessageComposerTestTags.AttachmentButtonTestTag))
        assertEquals(1, attachTaps)
    }

    @Test
    fun activityMessageViewShowsTheRenderedText() {
        val view = ActivityMessageView(RuntimeEnvironment.getApplication())
        val screen = ComposeSemantics.of(view)
        view.render { ActivityMessageRendering(ActivityMessageState("Agent joined", AndroidColor.GRAY)) }
        assertTrue(screen.texts().contains("Agent joined"))
    }

    @Test
    fun loadMoreFailedRowRetriesOnTapAndNoneShowsNothing() {
        var retries = 0
        val failed = ComposeSemantics.of {
            LoadMore("Tap to retry", LoadMoreStatus.FAILED, Color.Gray, Color.Gray, Color.Gray, { retries++ })
        }
        // The failed row's first clickable node is tapped, which must call the retry callback
        // exactly once.
        failed.click(failed.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null })
        assertEquals(1, retries)

        val none = ComposeSemantics.of {
            LoadMore("Tap to retry", LoadMoreStatus.NONE, Color.Gray, Color.Gray, Color.Gray, { retries++ })
        }
        // With status NONE, the row shows no text at all.
        assertTrue(none.texts().isEmpty())
    }

    @Test
    fun carouselShowsItsCardsPagesOnAndHandsBackTheTappedAction() {
        val tapped = mutableListOf<String>()
        // The first card has a working action and a loading one. The second card's image is a PNG
        // file written to the cache directory and passed as a file URI.
        val cards = persistentListOf(
            CarouselCellData("Blue plan", "For small teams", actions = listOf(
                CarouselAction("pick-blue", "Pick blue", clickListener = { tapped += it.id }),
                CarouselAction("busy", "Busy", isLoading = true, clickListener = { tapped += it.id }),
            )),
            CarouselCellData("Red plan", imageUrl = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "red.png").apply { writeBytes(redPng) }).toString()),
        )
        val screen = ComposeSemantics.of {
            CarouselCellPager(cards, Color.Blue, Color.White) { CarouselCellContent(it) }
        }
        assertTrue(screen.texts().containsAll(listOf("Blue plan", "For small teams", "Pick blue")))
        // The second card is composed beside the first, so its image loads as well.
        awaitIdle(screen) { screen.byTag("CarouselCellImageTestTag").config.getOrNull(SemanticsProperties.StateDescription) == IMAGE_LOADED }
        // Both buttons of the first card, in tree order: Pick blue first, then the loading Busy.
        val buttons = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "CarouselButtonTestTag" }
        screen.click(buttons.first())
        // A loading button takes no taps.
        assertTrue(SemanticsProperties.Disabled in buttons[1].config)
        // Only the tap on Pick blue reached a listener.
        assertEquals(listOf("pick-blue"), tapped)

        // The first page has no previous button. After a next tap, the pager shows a previous
        // button and, on the last of the two cards, no next button.
        assertTrue(screen.nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerPreviousButtonTestTag" })
        screen.click(screen.byTag("ZUICarouselCellPagerNextButtonTestTag"))
        awaitIdle(screen) { screen.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerPreviousButtonTestTag" } }
        assertTrue(screen.nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerNextButtonTestTag" })
    }

    @Test
    fun carouselWithTwoEqualCardsShowsThem() {
        // Two cards that compare equal must still compose; the check only asks that their title
        // shows.
        val cards = persistentListOf(CarouselCellData("Same plan"), CarouselCellData("Same plan"))
        val screen = ComposeSemantics.of {
            CarouselCellPager(cards, Color.Blue, Color.White) { CarouselCellContent(it) }
        }
        assertTrue(screen.texts().contains("Same plan"))
    }

    @Test
    fun textCellShowsItsTextAndHandsBackItsLink() {
        val clicked = mutableListOf<LinkAnnotation>()
        val screen = ComposeSemantics.of {
            MessageText("See https://help.example/a for more", "", Color.Black, Color.Blue, false, {}, onLinkClick = { clicked += it })
        }
        val cell = screen.byTag("MessageTextTestTag")
        // The URL inside the text is the cell's only custom semantics action; invoking it must
        // hand a Url link annotation to onLinkClick.
        cell.config[SemanticsActions.CustomActions].single().action()
        assertTrue(clicked.single() is LinkAnnotation.Url)
    }

    /**
     * Polls up to 100 times, running the looper and sleeping 10 ms between checks (about a second
     * plus looper time). It then asserts the condition one last time, so a timeout fails the test.
     */
    private fun awaitIdle(screen: ComposeSemantics, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; screen.idle(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
