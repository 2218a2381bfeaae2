package zendesk.ui.android.conversation.avatar

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import zendesk.ui.android.R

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
 * A participant's avatar. The SDK bundles no image loader, so the image at [avatarUrl] is not
 * fetched; the [defaultAvatarResId] image stands for it, and the URL is kept as the node's
 * description.
 */
@Composable
fun Avatar(
    avatarUrl: String,
    @DrawableRes defaultAvatarResId: Int,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
) {
    Image(
        painter = painterResource(id = defaultAvatarResId),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .padding(start = dimensionResource(R.dimen.zuia_carousel_avatar_padding_start))
            .size(dimensionResource(R.dimen.zuia_avatar_image_size))
            .clip(shape)
            .semantics { contentDescription = avatarUrl }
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
