/*
 * Draws a participant's avatar in Compose. It hands a URL to the shared Image composable, shows a
 * drawable painter in the image's place, crops the image to fill a fixed square and clips it to a
 * shape. AvatarImageState and AvatarMask describe an avatar's image, size, colour and outline as
 * plain values, while the Avatar composables here take a URL string and a shape instead. The
 * second Avatar only reorders its parameters and forwards them to the first.
 */
package zendesk.ui.android.conversation.avatar

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import zendesk.ui.android.R
import zendesk.ui.android.common.image.Image

/** What an avatar shows: the image at [uri] (or the default image), in [shape]. */
data class AvatarImageState(
    val uri: Uri? = null,
    val shouldAnimate: Boolean = false,
    val avatarSize: Int = 0,
    val backgroundColor: Int? = null,
    val mask: AvatarMask = AvatarMask.CIRCLE,
)

/** The outline an avatar is cut to. */
enum class AvatarMask { CIRCLE, ROUND_RECT, NONE }

/**
 * A participant's avatar: the image at [avatarUrl], with the [defaultAvatarResId] image in its place
 * until it has loaded or when it can't be; the URL is kept as the node's description.
 */
@Composable
fun Avatar(
    avatarUrl: String,
    @DrawableRes defaultAvatarResId: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
) {
    // Modifier order matters. The start padding comes before size, so the avatar's width is the
    // padding plus the avatar size, and the image box stays exactly the avatar size. Clip follows
    // size, so only that box is cut to the shape and the padding is not. ContentScale.Crop scales
    // the image to cover the box and trims the overflow.
    Image(
        imageData = avatarUrl,
        contentDescription = avatarUrl,
        contentScale = ContentScale.Crop,
        placeholder = painterResource(id = defaultAvatarResId),
        modifier = modifier
            .padding(start = dimensionResource(R.dimen.zuia_carousel_avatar_padding_start))
            .size(dimensionResource(R.dimen.zuia_avatar_image_size))
            .clip(shape)
            .testTag("AvatarTestTag"),
    )
}

/** The avatar at [imageUrl], with [defaultAvatar] standing for it (see the other [Avatar]). */
@Composable
fun Avatar(
    imageUrl: String,
    @DrawableRes defaultAvatar: Int,
    shape: Shape,
    modifier: Modifier = Modifier,
) = Avatar(avatarUrl = imageUrl, defaultAvatarResId = defaultAvatar, modifier = modifier, shape = shape)
