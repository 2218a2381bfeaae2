package zendesk.ui.android

import android.graphics.Color as AndroidColor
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
    fun headerShowsTitleAndHandsBackTheBackClick() {
        var backClicks = 0
        val screen = ComposeSemantics.of {
            ConversationHeader("Support", Color.Black, Color.Black, Color.White, { backClicks++ }, subtitle = "Online")
        }
        assertTrue(screen.texts().containsAll(listOf("Support", "Online")))
        screen.click(screen.byTag("ConversationHeaderBackButtonTestTag"))
        assertEquals(1, backClicks)
    }

    @Test
    fun composerSendsTheTrimmedTypedText() {
        val sent = mutableListOf<String>()
        val screen = ComposeSemantics.of {
            var text by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }
            MessageComposer(
                text, { text = it }, enabled = true, showAttachment = true,
                sendIconColor = Color.Blue, cursorColor = Color.Black, textColor = Color.Black,
                backgroundColor = Color.White, hintTextColor = Color.Gray, iconTint = Color.Gray,
                onAttachButtonClicked = {}, onSendButtonClicked = { sent += it }, onFocusChanged = {},
            )
        }
        screen.typeText(screen.byTag(MessageComposerTestTags.ComposerFieldTestTag), "  Hello there \n")
        screen.click(screen.byTag(MessageComposerTestTags.SendButtonTestTag))
        assertEquals(listOf("Hello there"), sent)
    }

    @Test
    fun loadMoreFailedRowRetriesOnTapAndNoneShowsNothing() {
        var retries = 0
        val failed = ComposeSemantics.of {
            LoadMore("Tap to retry", LoadMoreStatus.FAILED, Color.Gray, Color.Gray, Color.Gray, { retries++ })
        }
        failed.click(failed.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null })
        assertEquals(1, retries)

        val none = ComposeSemantics.of {
            LoadMore("Tap to retry", LoadMoreStatus.NONE, Color.Gray, Color.Gray, Color.Gray, { retries++ })
        }
        assertTrue(none.texts().isEmpty())
    }

    @Test
    fun carouselShowsItsCardsPagesOnAndHandsBackTheTappedAction() {
        val tapped = mutableListOf<String>()
        val cards = persistentListOf(
            CarouselCellData("Blue plan", "For small teams", actions = listOf(
                CarouselAction("pick-blue", "Pick blue", clickListener = { tapped += it.id }),
                CarouselAction("busy", "Busy", isLoading = true, clickListener = { tapped += it.id }),
            )),
            CarouselCellData("Red plan", imageUrl = "https://plans.example/red.png"),
        )
        val screen = ComposeSemantics.of {
            CarouselCellPager(cards, Color.Blue, Color.White) { CarouselCellContent(it) }
        }
        assertTrue(screen.texts().containsAll(listOf("Blue plan", "For small teams", "Pick blue")))
        val buttons = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "CarouselButtonTestTag" }
        screen.click(buttons.first())
        // A loading button takes no taps.
        assertTrue(SemanticsProperties.Disabled in buttons[1].config)
        assertEquals(listOf("pick-blue"), tapped)

        assertTrue(screen.nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerPreviousButtonTestTag" })
        screen.click(screen.byTag("ZUICarouselCellPagerNextButtonTestTag"))
        awaitIdle(screen) { screen.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerPreviousButtonTestTag" } }
        assertTrue(screen.nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "ZUICarouselCellPagerNextButtonTestTag" })
    }

    @Test
    fun textCellShowsItsTextAndHandsBackItsLink() {
        val clicked = mutableListOf<LinkAnnotation>()
        val screen = ComposeSemantics.of {
            MessageText("See https://help.example/a for more", "", Color.Black, Color.Blue, false, {}, onLinkClick = { clicked += it })
        }
        val cell = screen.byTag("MessageTextTestTag")
        cell.config[SemanticsActions.CustomActions].single().action()
        assertTrue(clicked.single() is LinkAnnotation.Url)
    }

    private fun awaitIdle(screen: ComposeSemantics, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; screen.idle(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
