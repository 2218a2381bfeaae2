/*
 * Runs the conversation screen from Compose state held in the activity's own fields. onCreate
 * registers a kit listener, draws the screen and launches openConversation, which finds or creates
 * the user, picks the conversation and refreshes it. Loading, sending, retrying, downloads and
 * carousel buttons each launch on lifecycleScope and write their results back into the same state,
 * and that recomposes the screen. The listener keeps the shown conversation and the connection
 * status current until onDestroy removes it.
 */
package zendesk.messaging.android.internal.messagingscreen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import java.util.Date
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.text.format.DateFormat
import zendesk.android.Zendesk
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitEventListener
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.attachments.AttachmentDownloadRequestMetadata
import zendesk.conversationkit.android.internal.user.defaultConversationId
import zendesk.conversationkit.android.model.Author
import zendesk.conversationkit.android.model.AuthorType
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.MessageAction
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.messaging.android.DefaultMessaging
import zendesk.messaging.android.internal.conversationscreen.compose.MessageComposerContent
import zendesk.ui.android.common.image.Image
import zendesk.ui.android.conversation.carousel.CarouselAction
import zendesk.ui.android.conversation.carousel.CarouselCellContent
import zendesk.ui.android.conversation.carousel.CarouselCellData
import zendesk.ui.android.conversation.carousel.CarouselCellPager
import zendesk.ui.android.conversation.carousel.CarouselColors
import zendesk.ui.android.conversation.carousel.CarouselTheme
import zendesk.ui.android.conversation.carousel.LocalCarouselTheme
import zendesk.ui.android.conversation.header.ConversationHeader
import zendesk.ui.android.conversation.imagerviewer.ImageViewerRendering
import zendesk.ui.android.conversation.imagerviewer.ImageViewerState
import zendesk.ui.android.conversation.imagerviewer.ImageViewerView
import zendesk.ui.android.conversation.messagelabel.MessageLabelRendering
import zendesk.ui.android.conversation.messagelabel.MessageLabelView
import zendesk.ui.android.conversation.textcell.MessageText
import zendesk.ui.android.conversations.informationbanner.InformationBannerRendering
import zendesk.ui.android.conversations.informationbanner.InformationBannerState
import zendesk.ui.android.conversations.informationbanner.InformationBannerView
import zendesk.ui.compose.android.R as ComposeR
import zendesk.ui.compose.android.common.model.MessageReceiptPosition
import zendesk.ui.compose.android.conversation.MessageReceipt
import zendesk.ui.compose.android.common.LoadMore
import zendesk.ui.compose.android.common.model.LoadMoreStatus

/**
 * The conversation screen: header, messages (earlier ones on demand), and the composer. It works
 * on the conversation of its intent, or on the user's default one (creating an anonymous user when
 * none is signed in).
 */
class MessagingActivity : ComponentActivity() {

    /**
     * Null until openConversation finds one; while it is null the composer is hidden and every
     * action returns early. It is always replaced whole, never edited, so Compose sees each
     * change.
     */
    internal var conversation by mutableStateOf<Conversation?>(null)
    /**
     * NONE lets the top-of-list effect load more. LOADING and FAILED hold that effect back, until
     * the load ends or the retry row is tapped.
     */
    internal var loadMoreStatus by mutableStateOf(LoadMoreStatus.NONE)

    /** The postback buttons being sent; they show a spinner and take no taps meanwhile. */
    internal var pendingPostbacks by mutableStateOf(setOf<String>())

    /** The address of the image shown full screen over the conversation, after its cell was tapped. */
    internal var viewedImage by mutableStateOf<String?>(null)

    /**
     * Read through Zendesk.instance on each access rather than captured once.
     */
    private val zendesk get() = Zendesk.instance
    private val kit get() = zendesk.conversationKit

    /** The connection as the kit last told it; null before the user's realtime connection exists. */
    internal var connectionStatus by mutableStateOf<ConnectionStatus?>(null)

    /**
     * Built once, so the same instance is added in onCreate and removed in onDestroy. Updates for
     * any other conversation are ignored.
     */
    private val listener = ConversationKitEventListener { event ->
        if (event is ConversationKitEvent.ConversationUpdated && event.conversation.id == conversation?.id) {
            // Events come from several threads, so the kit's latest copy is shown, not the event's.
            runOnUiThread { conversation = kit.getConversation(event.conversation.id) ?: event.conversation }
        }
        // Posted to the UI thread because the field drives composition.
        if (event is ConversationKitEvent.ConnectionStatusChanged) runOnUiThread { connectionStatus = event.connectionStatus }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the status is read, so a change that follows the read still reaches
        // the listener.
        kit.addEventListener(listener)
        connectionStatus = kit.connectionStatus
        // Sent on every creation, including a recreation after a configuration change. The closed
        // event in onDestroy is sent only when the activity is finishing.
        zendesk.eventDispatcher.handleMessagingOpenedEvent()
        // Only the light colors are used. When messaging is not a DefaultMessaging, every color
        // falls back to the defaults below.
        val colors = (zendesk.messaging as? DefaultMessaging)?.lightColors
        // The screen composes at once with no conversation, before openConversation has fetched
        // anything.
        setContent {
            ConversationScreen(
                primary = colors?.primary?.let(::Color) ?: Color(0xFF17494D),
                onPrimary = colors?.onPrimary?.let(::Color) ?: Color.White,
                background = colors?.background?.let(::Color) ?: Color.White,
                onBackground = colors?.onBackground?.let(::Color) ?: Color.Black,
            )
        }
        // A missing extra gives null, which opens the user's default conversation.
        lifecycleScope.launch { openConversation(intent.getStringExtra(EXTRA_CONVERSATION_ID)) }
    }

    override fun onDestroy() {
        kit.removeEventListener(listener)
        if (isFinishing) zendesk.eventDispatcher.handleMessagingClosedEvent()
        super.onDestroy()
    }

    private suspend fun openConversation(requestedId: String?) {
        // An existing user is reused; otherwise one is created. If creation fails the screen stays
        // empty, with no retry.
        val user = kit.getCurrentUser() ?: when (val created = kit.createUser()) {
            is ConversationKitResult.Success -> created.value
            is ConversationKitResult.Failure -> return
        }
        // A requested id wins. Without one, a user with no conversations leaves nothing to open,
        // and conversation stays null.
        val id = requestedId ?: user.takeIf { it.conversations.isNotEmpty() }?.defaultConversationId ?: return
        // The cached copy, possibly null, is shown at once, before the network refresh.
        conversation = kit.getConversation(id)
        // Dispatched once an id is known, even if the kit had no cached copy.
        zendesk.eventDispatcher.handleConversationOpenedEvent(id)
        // The kit's copy is read again: messages may have arrived while the page was fetched.
        kit.refreshConversation(id).let { if (it is ConversationKitResult.Success) conversation = kit.getConversation(id) ?: it.value }
        // The list opens at its top, so earlier messages are loaded at once.
        if (conversation?.hasPrevious == true) loadMore()
    }

    /** Loads the earlier messages; a failure leaves a row to try again. */
    internal fun loadMore() {
        // With no conversation open nothing happens, and the status is left as it was.
        val id = conversation?.id ?: return
        // Set before launching, so the top-of-list effect, which loads only from NONE, waits for
        // this load to finish.
        loadMoreStatus = LoadMoreStatus.LOADING
        lifecycleScope.launch {
            // On success the kit's copy is read again, falling back to the result. The status goes
            // back to NONE, so reaching the top again can fetch the next page.
            loadMoreStatus = when (val result = kit.loadMoreMessages(id)) {
                is ConversationKitResult.Success -> {
                    conversation = kit.getConversation(id) ?: result.value
                    LoadMoreStatus.NONE
                }
                is ConversationKitResult.Failure -> LoadMoreStatus.FAILED
            }
        }
    }

    /**
     * Does nothing until a conversation is open. It builds a pending text message with a random id
     * and the current time, but does not add it to conversation here. The list changes only when
     * conversation is replaced, by the listener or a reload.
     */
    internal fun send(text: String) {
        val current = conversation ?: return
        val userId = current.myself?.userId.orEmpty()
        val message = Message(
            id = UUID.randomUUID().toString(),
            author = Author(userId = userId, role = AuthorType.USER),
            status = MessageStatus.PENDING,
            received = System.currentTimeMillis(),
            content = MessageContent.Text(text),
        )
        // Runs on lifecycleScope, so its coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch { kit.sendMessage(message, current.id) }
    }

    /** Sends a message whose send failed again; it keeps its place, pending until sent. */
    private fun retry(message: Message) {
        val id = conversation?.id ?: return
        // Only the status changes in the copy; every other field, ids included, is kept.
        lifecycleScope.launch { kit.sendMessage(message.copy(status = MessageStatus.PENDING), id) }
    }

    /** Downloads a file message's attachment through the system's download manager, named by its URL. */
    private fun download(message: Message, content: MessageContent.File) {
        val conversationId = conversation?.id ?: return
        // For example, a URL ending in /files/report.pdf gives report.pdf, and a URL with no path
        // segments gives attachment.
        val fileName = Uri.parse(content.mediaUrl).lastPathSegment ?: ATTACHMENT_FILE_NAME
        lifecycleScope.launch {
            // An empty media type is passed as null.
            kit.downloadAttachment(AttachmentDownloadRequestMetadata(fileName, message.id, conversationId), content.mediaUrl, content.mediaType.ifEmpty { null })
        }
    }

    /** A carousel button: a link opens its page; a postback goes to the business, which answers with a message. */
    internal fun onCarouselAction(action: MessageAction) {
        // Until a conversation is open, taps are ignored, links included.
        val id = conversation?.id ?: return
        when (action) {
            is MessageAction.Link -> try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.uri)))
            } catch (e: ActivityNotFoundException) {
                // No browser: the link stays in the card.
            }
            is MessageAction.Postback -> {
                // A second tap on a button that is still sending is dropped, and no clicked event
                // is sent for it.
                if (action.id in pendingPostbacks) return
                // The state is given a new set, which recomposes the carousel with a spinner on
                // this button.
                pendingPostbacks = pendingPostbacks + action.id
                // The clicked event goes out before the send, whatever the send's result.
                zendesk.eventDispatcher.handlePostbackButtonClickedEvent(conversationId = id, actionName = action.text)
                lifecycleScope.launch {
                    kit.sendPostback(action.id, id)
                    // Sent or not, the button can be tapped again.
                    pendingPostbacks = pendingPostbacks - action.id
                }
            }
        }
    }

    @Composable
    private fun ConversationScreen(primary: Color, onPrimary: Color, background: Color, onBackground: Color) {
        // Read once, so the whole composition works from one conversation value.
        val current = conversation
        val listState = rememberLazyListState()
        // Reaching the top of a conversation that has earlier messages loads them.
        LaunchedEffect(current?.hasPrevious, listState.firstVisibleItemIndex) {
            // Loads only from NONE, so scrolling never repeats a running or failed load; a failure
            // waits for the retry row. The effect reruns when hasPrevious or the first visible
            // index changes, not when the status does.
            if (current?.hasPrevious == true && listState.firstVisibleItemIndex == 0 && loadMoreStatus == LoadMoreStatus.NONE) {
                loadMore()
            }
        }
        // A new latest message (sent, or arrived) scrolls the list down to it; item 0 is the load-more row.
        val latest = current?.messages?.lastOrNull()?.localId
        // Keyed on the newest message's localId. Loading an earlier page or changing an older
        // message does not scroll.
        LaunchedEffect(latest) {
            // With 3 messages the items are 0 to 3, so index 3 is the newest message.
            if (latest != null) listState.scrollToItem(current.messages.size)
        }
        // The Box lets the image viewer draw over the whole column.
        Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().background(background)) {
            ConversationHeader(
                title = current?.displayName ?: DEFAULT_TITLE,
                titleColor = onPrimary,
                backButtonColor = onPrimary,
                backgroundColor = primary,
                onBackButtonClick = { finish() },
            )
            // Shown between the header and the list, and only while the connection is not
            // realtime.
            ConnectionBanner(onBackground)
            // weight(1f) gives the list all the height that the header, banner and composer leave.
            LazyColumn(state = listState, modifier = Modifier.weight(1f).fillMaxWidth().testTag(MESSAGE_LIST_TEST_TAG)) {
                item {
                    // Always item 0, whatever the status; loadMore is its retry action.
                    LoadMore("Tap to retry", loadMoreStatus, primary, onBackground, onBackground, ::loadMore)
                }
                // Keyed by localId, so each cell keeps its identity when earlier messages are
                // prepended or the conversation is replaced.
                items(current?.messages.orEmpty(), key = { it.localId }) { message -> MessageCell(message, primary, onBackground) }
            }
            // Hidden until a conversation is open. Attachments are off, and typed text is not
            // observed here; only the send button's text reaches send.
            MessageComposerContent(
                isVisible = current != null,
                initialText = "",
                onTextChanged = {},
                enabled = true,
                showAttachment = false,
                defaultColor = onBackground,
                backgroundColor = background,
                focusColor = primary,
                onAttachButtonClicked = {},
                onSendButtonClicked = ::send,
            )
        }
        // The viewer's close button and back hand back its close action, which closes it.
        viewedImage?.let { uri ->
            AndroidView(::ImageViewerView, Modifier.fillMaxSize()) { viewer ->
                viewer.render { ImageViewerRendering({ viewedImage = null }, ImageViewerState(uri)) }
            }
        }
        }
    }

    /** While the realtime connection is not up, a banner says so. */
    @Composable
    private fun ConnectionBanner(onBackground: Color) {
        // Both null (no connection yet) and a realtime connection hide the banner. CONNECTED
        // without realtime still reads as connecting.
        val text = when (connectionStatus) {
            ConnectionStatus.DISCONNECTED -> OFFLINE_LABEL
            ConnectionStatus.CONNECTED, ConnectionStatus.CONNECTING_REALTIME -> CONNECTING_LABEL
            ConnectionStatus.CONNECTED_REALTIME, null -> return
        }
        // An Android view hosted in Compose; its update block renders the current text and color.
        AndroidView(::InformationBannerView, Modifier.fillMaxWidth()) { banner ->
            banner.render { InformationBannerRendering(InformationBannerState(text, onBackground.toArgb())) }
        }
    }

    /** A message: its author's name over others' messages, its content, and its receipt under it. */
    @Composable
    private fun MessageCell(message: Message, primary: Color, onBackground: Color) = Column {
        // Only the USER role counts as outbound; every other role is inbound.
        val outbound = message.author.role == AuthorType.USER
        val name = message.author.displayName
        // The name label shows only on inbound messages that carry a name.
        if (!outbound && name != null) {
            AndroidView(::MessageLabelView) { label -> label.render { MessageLabelRendering(name, onBackground.toArgb()) } }
        }
        MessageContentCell(message, primary, onBackground)
        val failed = message.status == MessageStatus.FAILED
        // Red from the compose resources on failure; otherwise the text color at 65% opacity.
        val receiptColor = if (failed) colorResource(ComposeR.color.zuia_color_red) else onBackground.copy(alpha = 0.65f)
        Box(Modifier.fillMaxWidth(), contentAlignment = if (outbound) Alignment.CenterEnd else Alignment.CenterStart) {
            MessageReceipt(
                text = when {
                    // Inbound receipts show the received time in the device's 12 or 24 hour
                    // format. Outbound receipts show the send status, and any status other than
                    // pending or sent reads as failed.
                    !outbound -> DateFormat.getTimeFormat(this@MessagingActivity).format(Date(message.received))
                    message.status == MessageStatus.PENDING -> SENDING_LABEL
                    message.status == MessageStatus.SENT -> SENT_LABEL
                    else -> FAILED_LABEL
                },
                labelColor = receiptColor,
                iconColor = if (outbound && !failed) primary else receiptColor,
                position = when {
                    // Chosen in the same order as the text, so the label and icon always match.
                    !outbound -> MessageReceiptPosition.INBOUND
                    message.status == MessageStatus.PENDING -> MessageReceiptPosition.OUTBOUND_SENDING
                    message.status == MessageStatus.SENT -> MessageReceiptPosition.OUTBOUND_SENT
                    else -> MessageReceiptPosition.OUTBOUND_FAILED
                },
                isShowing = true,
                // A failed message is sent again when its receipt is tapped.
                modifier = if (failed) Modifier.clickable { retry(message) } else Modifier,
            )
        }
    }

    @Composable
    private fun MessageContentCell(message: Message, primary: Color, onBackground: Color) {
        val outbound = message.author.role == AuthorType.USER
        // Outbound content takes the primary color, inbound the text color.
        val color = if (outbound) primary else onBackground
        when (val content = message.content) {
            is MessageContent.Text -> MessageText(content.text, "", color, color, !outbound, {})
            // The file's name or caption, and its download as an action of its own.
            is MessageContent.File -> Column {
                // With no caption, the media URL itself is shown.
                MessageText(content.text.ifEmpty { content.mediaUrl }, "", color, color, true, {})
                // The download happens only on this button, not on a tap of the text.
                TextButton(onClick = { download(message, content) }) { Text(DOWNLOAD_LABEL, color = primary) }
            }
            // The image, and its caption under it; a tap shows it full screen.
            is MessageContent.Image -> Column(Modifier.clickable { viewedImage = content.mediaUrl }.testTag(IMAGE_CELL_TEST_TAG)) {
                // A fixed square of IMAGE_CELL_SIZE dp. An empty caption gives no content
                // description.
                Image(content.mediaUrl, Modifier.size(IMAGE_CELL_SIZE.dp), contentDescription = content.text.ifEmpty { null })
                if (content.text.isNotEmpty()) MessageText(content.text, "", color, color, true, {})
            }
            is MessageContent.Carousel -> CarouselMessage(content, primary, onBackground)
        }
    }

    @Composable
    private fun CarouselMessage(content: MessageContent.Carousel, primary: Color, onBackground: Color) {
        // Read here, so the cells are rebuilt whenever a postback starts or ends.
        val pending = pendingPostbacks
        // Remembered per content and pending set. Recompositions that change neither reuse the
        // same list, so the pager is not handed new cells.
        val cells = remember(content, pending) {
            content.items.map { item ->
                CarouselCellData(
                    title = item.title,
                    description = item.description,
                    imageUrl = item.mediaUrl,
                    actions = item.actions.map { action ->
                        CarouselAction(
                            id = action.id,
                            text = action.text,
                            url = (action as? MessageAction.Link)?.uri,
                            isLoading = action.id in pending,
                            clickListener = { onCarouselAction(action) },
                        )
                    },
                )
            }.toImmutableList()
        }
        // Text, description and border follow the text color; buttons and outlines follow the
        // primary color.
        val colors = CarouselColors(
            carouselTextColor = onBackground,
            carouselDescriptionColor = onBackground.copy(alpha = 0.6f),
            carouselBorderColor = onBackground,
            carouselActionsFillColor = primary,
            carouselSecondaryActionsOutlineColor = primary,
            carouselSecondaryActionsTextColor = primary,
        )
        // The colors reach the cells through LocalCarouselTheme, since CarouselCellContent takes
        // only the cell data.
        CompositionLocalProvider(LocalCarouselTheme provides CarouselTheme(colors)) {
            CarouselCellPager(cells, navigationButtonColor = primary, navigationIconColor = Color.White) { CarouselCellContent(it) }
        }
    }

    companion object {
        /**
         * Public, because DefaultMessaging and the push notifications write it into the intents
         * this activity reads.
         */
        const val EXTRA_CONVERSATION_ID = "zendesk.messaging.CONVERSATION_ID"
        internal const val DOWNLOAD_LABEL = "Download"
        internal const val SENDING_LABEL = "Sending…"
        internal const val SENT_LABEL = "Sent"
        internal const val FAILED_LABEL = "Not sent. Tap to retry"
        internal const val OFFLINE_LABEL = "No connection"
        internal const val CONNECTING_LABEL = "Connecting…"
        /**
         * The file name when the media URL has no last path segment.
         */
        private const val ATTACHMENT_FILE_NAME = "attachment"
        internal const val MESSAGE_LIST_TEST_TAG = "MessageListTestTag"
        internal const val IMAGE_CELL_TEST_TAG = "ImageCellTestTag"
        /**
         * In dp, used for both sides of the image cell.
         */
        private const val IMAGE_CELL_SIZE = 160
        private const val DEFAULT_TITLE = "Messaging"
    }
}
