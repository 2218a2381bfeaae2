/*
 * Draws the small receipt row under a conversation message, an icon plus a short label, and
 * animates it in and out. MessageReceipt only forwards to MessageReceiptContent. That function
 * drives a single Boolean transition from isShowing, which feeds both a vertical slide and a text
 * fade, and it removes the row from composition once the slide has moved it above -12dp. The
 * receipt position picks the drawable, the vertical alignment and which side the icon sits on.
 * Outbound rows also scale the icon, pulsing it repeatedly while sending. The previews render each
 * position inside the app theme.
 */
package zendesk.ui.compose.android.conversation

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import zendesk.ui.compose.android.R
import zendesk.ui.compose.android.common.model.MessageReceiptPosition
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.theme.maxWeight
import zendesk.ui.compose.android.theme.messageReceiptPivotFractionX
import zendesk.ui.compose.android.theme.messageReceiptPivotFractionY
import zendesk.ui.compose.android.theme.messageReceiptScaleTargetValue
import zendesk.ui.compose.android.theme.messageReceiptTextSize
import zendesk.ui.compose.android.utils.PreviewThemes
import zendesk.ui.compose.android.utils.applyFontPadding
import zendesk.ui.compose.android.utils.mirror

@Composable
internal fun MessageReceipt(
    text: String,
    labelColor: Color,
    iconColor: Color,
    position: MessageReceiptPosition,
    isShowing: Boolean,
    modifier: Modifier = Modifier
) {
    // Every argument is passed through unchanged, so callers can rely on MessageReceiptContent's
    // behaviour, including its default Modifier.
    MessageReceiptContent(
        text = text,
        labelColor = labelColor,
        iconColor = iconColor,
        position = position,
        isShowing = isShowing,
        modifier = modifier
    )
}

@Composable
private fun MessageReceiptContent(
    text: String,
    labelColor: Color,
    iconColor: Color,
    position: MessageReceiptPosition,
    isShowing: Boolean,
    modifier: Modifier = Modifier
) {
    // The drawable depends only on position, so it is computed outside the animation and does not
    // change while the row slides.
    val iconResource = iconResource(
        position = position
    )
    val transition = updateMessageReceiptTransition(
        isShowing = isShowing
    )
    // The offset is 0dp while shown and -14dp while hidden, and it moves the row up out of place
    // when hiding.
    val rowOffsetY = animateMessageReceiptOffsetY(
        transition = transition
    )

    // Inbound rows and both failed states centre the icon against the text, while sending and sent
    // rows align to the top. Adding an enum value makes this when non-exhaustive and stops
    // compilation.
    val alignment = when (position) {
        MessageReceiptPosition.INBOUND, MessageReceiptPosition.INBOUND_FAILED, MessageReceiptPosition.OUTBOUND_FAILED -> Alignment.CenterVertically
        MessageReceiptPosition.OUTBOUND_SENDING, MessageReceiptPosition.OUTBOUND_SENT -> Alignment.Top
    }

    // On hiding, the offset heads from 0dp to -14dp and the Row leaves composition as soon as it
    // passes -12dp, so the last 2dp of the slide are never drawn. On showing, the 600ms delay
    // holds the offset at -14dp, so nothing is composed until the slide has climbed past -12dp.
    if (isVisible(rowOffsetY)) {
        Row(
            modifier = modifier.offset(y = rowOffsetY),
            verticalAlignment = alignment
        ) {
            // This is read inside the Row, so the fade animation is only attached to the
            // transition while the row is composed.
            val alpha = animateTextAlpha(transition = transition)

            // Inbound rows place the icon before the label, and outbound rows place the label
            // before the icon. Only the outbound branch gets the position, because only it scales
            // and shifts the icon.
            when (position) {
                MessageReceiptPosition.INBOUND,
                MessageReceiptPosition.INBOUND_FAILED,
                -> InboundMessage(
                    iconRes = iconResource,
                    iconColor = iconColor,
                    text = text,
                    labelColor = labelColor,
                    textAlpha = alpha
                )

                MessageReceiptPosition.OUTBOUND_SENDING,
                MessageReceiptPosition.OUTBOUND_SENT,
                MessageReceiptPosition.OUTBOUND_FAILED,
                -> OutboundMessages(
                    iconRes = iconResource,
                    iconColor = iconColor,
                    text = text,
                    labelColor = labelColor,
                    textAlpha = alpha,
                    position = position
                )
            }
        }
    }
}

@Composable
private fun updateMessageReceiptTransition(
    isShowing: Boolean
): Transition<Boolean> {
    // On first composition updateTransition starts already at the target state, so a receipt first
    // shown with isShowing = true appears at offset 0 without any delay. Only later changes
    // animate.
    return updateTransition(
        targetState = isShowing,
        label = "MessageReceiptTransition"
    )
}

@Composable
private fun animateMessageReceiptOffsetY(
    transition: Transition<Boolean>
): Dp {
    // The 600ms delay applies only when becoming visible, so hiding starts at once. No duration is
    // given, so the tween's default length is used in both directions.
    val offsetY by transition.animateDp(
        transitionSpec = {
            tween(
                delayMillis = if (targetState) 600 else 0,
                easing = LinearOutSlowInEasing
            )
        },
        label = "AnimateMessageReceiptOffsetY"
    ) {
        if (it) 0.dp else (-14).dp
    }

    return offsetY
}

@Composable
private fun animateTextAlpha(
    transition: Transition<Boolean>
): Float {
    // The alpha is animated as a Dp and its raw value is used as the alpha
    val alpha by transition.animateDp(
        transitionSpec = {
            tween(durationMillis = 300, delayMillis = 300, easing = LinearOutSlowInEasing)
        },
        label = "AnimateTextAlpha"
    ) {
        // On hiding, the 300ms delay keeps this at 1 while the slide passes -12dp, so the text is
        // still fully opaque when the row disappears.
        if (it) 1.dp else 0.dp
    }

    return alpha.value
}

@Composable
private fun animateScale(
    position: MessageReceiptPosition
): Float {
    // This infinite transition runs whenever OutboundMessages is composed, even when position is
    // not SENDING and its value goes unused.
    val infiniteTransition = rememberInfiniteTransition(label = "InfiniteTransition")

    // Keyed on position, so a change such as SENDING to SENT animates from the value of the
    // current state to the value of the new one.
    val pulsingTransition = updateTransition(
        targetState = position,
        label = "PulsingTransition"
    )

    // Swings between maxWeight and messageReceiptScaleTargetValue over 600ms each way, reversing
    // instead of jumping back, which gives a continuous pulse.
    val infiniteScale by infiniteTransition.animateFloat(
        initialValue = maxWeight,
        targetValue = messageReceiptScaleTargetValue,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "InfiniteScale"
    )

    // When SENDING turns into SENT, the scale eases over 600ms from whatever value the infinite
    // pulse had reached to messageReceiptScaleTargetValue. This produces one settling pulse
    // instead of a snap.
    val oneTimePulse by pulsingTransition.animateFloat(
        transitionSpec = { tween(durationMillis = 600, easing = FastOutSlowInEasing) },
        label = "OneTimePulse",
        targetValueByState = {
            if (it == MessageReceiptPosition.OUTBOUND_SENDING) {
                // The target for SENDING is the live infinite value, so the transition's starting
                // point follows the pulse at the moment the position changes.
                infiniteScale
            } else {
                messageReceiptScaleTargetValue
            }
        }
    )

    // Only SENDING and SENT animate. FAILED falls through to a fixed maxWeight, and INBOUND never
    // arrives here because only OutboundMessages calls this.
    val animatedScaleValue = when (position) {
        MessageReceiptPosition.OUTBOUND_SENDING -> infiniteScale
        MessageReceiptPosition.OUTBOUND_SENT -> oneTimePulse
        else -> maxWeight
    }

    return animatedScaleValue
}

@Composable
private fun RowScope.InboundMessage(
    iconRes: Int,
    iconColor: Color,
    text: String,
    labelColor: Color,
    textAlpha: Float,
) {
    // With a null contentDescription, accessibility services skip the icon, so the label text is
    // the only announced content.
    MessageReceiptIcon(
        iconRes = iconRes,
        iconColor = iconColor,
        contentDescription = null,
        modifier = Modifier
    )

    MessageReceiptText(
        text = text,
        labelColor = labelColor,
        modifier = Modifier
            .padding(start = dimensionResource(id = R.dimen.zuic_spacing_xx_small))
            .alpha(alpha = textAlpha)
    )
}

@Composable
private fun RowScope.OutboundMessages(
    iconRes: Int,
    iconColor: Color,
    text: String,
    labelColor: Color,
    textAlpha: Float,
    position: MessageReceiptPosition
) {
    // The scale is read here and then applied in the icon's graphicsLayer block below.
    val scale = animateScale(position = position)

    MessageReceiptText(
        text = text,
        labelColor = labelColor,
        modifier = Modifier
            .alpha(alpha = textAlpha)
            .padding(end = dimensionResource(id = R.dimen.zuic_spacing_xx_small))
    )

    MessageReceiptIcon(
        iconRes = iconRes,
        iconColor = iconColor,
        contentDescription = null,
        modifier = Modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                // Scaling in the graphics layer changes only drawing, not measured size, so a
                // pulsing icon never moves the label. The pivot comes from the theme fractions.
                transformOrigin = TransformOrigin(
                    pivotFractionX = messageReceiptPivotFractionX,
                    pivotFractionY = messageReceiptPivotFractionY
                )
            }
            .offset(
                x = if (position == MessageReceiptPosition.OUTBOUND_FAILED) {
                    // Only the failed state nudges the icon horizontally by the start-padding
                    // dimension. The offset is applied after the layer, so the pulse pivot moves
                    // with the icon.
                    dimensionResource(id = R.dimen.zuic_message_receipt_icon_start_padding)
                } else {
                    0.dp
                }
            )
    )
}

@Composable
private fun MessageReceiptIcon(
    @DrawableRes iconRes: Int,
    iconColor: Color,
    contentDescription: String? = null,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = contentDescription,
        modifier = modifier.mirror(),
        colorFilter = ColorFilter.tint(iconColor)
    )
}

@Composable
private fun MessageReceiptText(
    text: String,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // The fixed messageReceiptTextSize overrides whatever size the current text style carries,
    // while the style's other attributes still apply.
    Text(
        text = text,
        modifier = modifier,
        color = labelColor,
        fontSize = messageReceiptTextSize,
        style = LocalTextStyle.current.applyFontPadding()
    )
}

/**
 * SENT reuses the sending drawable, so sent and sending differ only in colour and scale animation.
 * Both failure states share the outbound failed drawable.
 */
private fun iconResource(
    position: MessageReceiptPosition
): Int {
    return when (position) {
        MessageReceiptPosition.INBOUND -> R.drawable.zuic_message_status_inbound
        MessageReceiptPosition.OUTBOUND_SENT,
        MessageReceiptPosition.OUTBOUND_SENDING,
        -> R.drawable.zuic_message_status_outbound_sending
        MessageReceiptPosition.INBOUND_FAILED,
        MessageReceiptPosition.OUTBOUND_FAILED,
        -> R.drawable.zuic_message_status_outbound_failed
    }
}

private fun isVisible(rowOffsetY: Dp): Boolean {
    // The -12dp threshold is 2dp short of the -14dp hidden offset, so the row disappears slightly
    // before the slide reaches its end.
    return rowOffsetY >= (-12).dp
}

/**
 * Each preview passes isShowing = true, so the first-composition rule shows the receipt fully in
 * place at once, with the slide and fade skipped.
 */
@PreviewThemes
@Composable
private fun PreviewInboundMessageReceipt() {
    val inboundTextColor = colorResource(id = R.color.zuia_color_black_65p)
    val inboundIconColor = colorResource(id = R.color.zuia_color_black_65p)

    UiComposeAndroidTheme {
        Surface {
            MessageReceipt(
                text = "Just now",
                labelColor = inboundTextColor,
                iconColor = inboundIconColor,
                position = MessageReceiptPosition.INBOUND,
                isShowing = true
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewInboundFailedMessageReceipt() {
    val inboundTextColor = colorResource(id = R.color.zuia_color_red)
    val inboundIconColor = colorResource(id = R.color.zuia_color_red)

    UiComposeAndroidTheme {
        Surface {
            MessageReceipt(
                text = "Failed",
                labelColor = inboundTextColor,
                iconColor = inboundIconColor,
                position = MessageReceiptPosition.INBOUND_FAILED,
                isShowing = true
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewOutboundSendingMessageReceipt() {
    // The sending preview uses the same colour for icon and label. The sent preview below differs
    // only in the icon colour.
    val outboundTextColor = colorResource(id = R.color.zuia_color_outbound_sending)
    val outboundIconColor = colorResource(id = R.color.zuia_color_outbound_sending)

    UiComposeAndroidTheme {
        Surface {
            MessageReceipt(
                text = "Sending...",
                labelColor = outboundTextColor,
                iconColor = outboundIconColor,
                position = MessageReceiptPosition.OUTBOUND_SENDING,
                isShowing = true
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewOutboundSentMessageReceipt() {
    val outboundTextColor = colorResource(id = R.color.zuia_color_black_65p)
    val outboundIconColor = colorResource(id = R.color.zuia_color_outbound_sent)

    UiComposeAndroidTheme {
        Surface {
            MessageReceipt(
                text = "Sent",
                labelColor = outboundTextColor,
                iconColor = outboundIconColor,
                position = MessageReceiptPosition.OUTBOUND_SENT,
                isShowing = true
            )
        }
    }
}

@PreviewThemes
@Composable
private fun PreviewOutboundFailedMessageReceipt() {
    val outboundTextColor = colorResource(id = R.color.zuia_color_red)
    val outboundIconColor = colorResource(id = R.color.zuia_color_red)

    UiComposeAndroidTheme {
        Surface {
            MessageReceipt(
                text = "Failed",
                labelColor = outboundTextColor,
                iconColor = outboundIconColor,
                position = MessageReceiptPosition.OUTBOUND_FAILED,
                isShowing = true
            )
        }
    }
}
