/*
 * Draws a card-style cell for a carousel as a clipped, bordered Column. From top to bottom it
 * holds an optional image slot, a bold title, an optional description, a spacer and an optional
 * buttons slot. CarouselCell reads the border alpha and width from resources and hands the text to
 * the private Title and Description composables, which share horizontal padding and a four-line
 * ellipsis cap. spacerSize decides whether the gap above the buttons grows to fill spare height or
 * keeps a minimum height. carouselImageModifier gives image slots full width and a fixed resource
 * height, and the previews try out the main slot combinations.
 */
package zendesk.ui.android.conversation.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import zendesk.ui.android.R as AndroidResources
import zendesk.ui.android.compose.theme.UiComposeAndroidTheme
import zendesk.ui.android.compose.utils.PreviewThemes
import zendesk.ui.android.compose.utils.floatResources

/**
 * Composable that represents a cell within a carousel.
 *
 * This composable can optionally display an image, a title, a description, and a set of buttons.
 *
 * @param title The title text to be displayed in the carousel cell. This is a required parameter.
 * @param textColor The color to be applied to the text elements (title and description).
 * @param backgroundColor The background color of the carousel cell.
 * @param borderColor The color of the border around the carousel cell.
 * @param modifier A [Modifier] to be applied to the carousel cell, allowing for customization of its appearance and behavior.
 * @param description An optional description text to be displayed below the title.
 * @param shape The shape of the carousel cell, used for clipping and defining the border shape. Defaults to a rounded rectangle.
 * @param image An optional composable lambda to be displayed at the top of the carousel cell. Typically used for images.
 * @param buttons An optional composable lambda displayed at the bottom of the cell.
 */
@Composable
public fun CarouselCell(
    title: String,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    description: String? = null,
    shape: Shape = RoundedCornerShape(dimensionResource(AndroidResources.dimen.zuia_carousel_cell_radius)),
    image: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null
) {
    // The resource value replaces the alpha of borderColor through Color.copy rather than
    // multiplying it, so any transparency already in borderColor is discarded for the border only.
    val borderAlpha = floatResources(AndroidResources.dimen.zuia_carousel_border_alpha)
    val borderWidth = dimensionResource(AndroidResources.dimen.zuia_carousel_cell_border_width)
    // Order matters here: the caller's modifier comes first, then clip cuts background and
    // children to the shape. The background can then use RectangleShape because the clip already
    // rounds it. The border is drawn last with the same shape so its outline follows the rounded
    // corners instead of being clipped at them.
    Column(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape = RectangleShape)
            .fillMaxWidth()
            .border(
                width = borderWidth,
                brush = SolidColor(borderColor.copy(alpha = borderAlpha)),
                shape = shape
            )
            .testTag("CarouselCellTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image comes first with no padding from the Column, so it runs edge to edge under the
        // clipped top corners, while Title and Description add their own horizontal padding.
        image?.invoke()
        Title(title, textColor)
        // Both null and "" skip the Description entirely, so no empty padded gap appears. A
        // whitespace-only string such as " " is not empty and still renders.
        description
            .takeUnless { it.isNullOrEmpty() }
            ?.let { Description(it, textColor) }
        // weight is only reachable inside ColumnScope, so the weighted modifier is built here and
        // passed into spacerSize, which is not a ColumnScope extension. It is created even when
        // spacerSize ignores it.
        Spacer(
            modifier = spacerSize(
                modifier = Modifier,
                buttons = buttons,
                weightModifier = Modifier.weight(1f, true)
            )
        )
        // The cell adds no padding or alignment around the buttons slot, so the lambda has to
        // supply its own, as the previews do with fillMaxWidth and padding.
        buttons?.invoke()
    }
}

/**
 * Shows the full layout: an image placeholder sized by carouselImageModifier, title, a long
 * description and two buttons spaced evenly in a Row.
 */
@PreviewThemes
@Composable
private fun CarouselCellPreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            image = {
                Box(
                    modifier = Modifier
                        .carouselImageModifier()
                        .background(Color.LightGray)
                )
            },
            title = "Header as this",
            description = "Description of this feature and what we are going to configure on this screen with" +
                " some information to make it easier for the shopper than the characters that can fit here are this",
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Button(onClick = { }) {
                        Text(text = "Button 1")
                    }
                    OutlinedButton(onClick = { }) {
                        Text(text = "Button 2")
                    }
                }
            },
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray
        )
    }
}

/**
 * With no image and no buttons, this shows the spacer falling back to its minimum height as bottom
 * spacing. The magenta border makes the outline and its alpha easy to see.
 */
@PreviewThemes
@Composable
private fun CarouselCellTextOnlyPreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            title = "User route node embed 0001-01-01",
            description = "Contoso knowledge group",
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Magenta
        )
    }
}

/**
 * Without an image, the title's top padding is the only space between the border and the text.
 */
@PreviewThemes
@Composable
private fun CarouselCellNoImagePreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            title = "Header as this",
            description = "Description of this feature and what we are going to configure on this screen with" +
                " some information to make it easier for the shopper than the characters that can fit here are this",
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Button(onClick = { }) {
                        Text(text = "Button 1")
                    }
                    OutlinedButton(onClick = { }) {
                        Text(text = "Button 2")
                    }
                }
            },
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray
        )
    }
}

/**
 * The title and description are long enough to wrap, so the four-line cap and the ellipsis in both
 * text composables can be seen.
 */
@PreviewThemes
@Composable
private fun CarouselCellLongTextPreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            title = "Header as this. With a longer text that will wrap into one line",
            description =
            "This is a description with a very long text. It has more than 4 lines and will be cut off with ellipsis. We want to ensure" +
                " that the description is displayed correctly and that the text is readable even when it is long.",
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray,
            image = {
                Box(
                    modifier = Modifier
                        .carouselImageModifier()
                        .background(Color.LightGray)
                )
            },
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Button(onClick = { }) {
                        Text(text = "Button 1")
                    }
                    OutlinedButton(onClick = { }) {
                        Text(text = "Button 2")
                    }
                }
            }
        )
    }
}

@PreviewThemes
@Composable
private fun CarouselCellMultipleButtonsPreview() {
    // Builds ten primary and ten secondary labels, "Primary Button 1" through "Primary Button 10"
    // and the same for secondary, so the buttons slot overflows the cell's width.
    val primaryButtons = mutableListOf<String>()
    for (i in 1..10) {
        primaryButtons.add("Primary Button $i")
    }
    val secondaryButtons = mutableListOf<String>()
    for (i in 1..10) {
        secondaryButtons.add("Secondary Button $i")
    }

    // LazyRow scrolls sideways, so twenty buttons stay inside the cell width instead of stretching
    // it. The end contentPadding of 16.dp matches the start padding once the row is scrolled to
    // its end.
    UiComposeAndroidTheme {
        CarouselCell(
            image = {
                Box(
                    modifier = Modifier
                        .carouselImageModifier()
                        .background(Color.LightGray)
                )
            },
            title = "Header as this",
            description = "Description of this feature and what we are going to configure on this screen with" +
                " some information to make it easier for the shopper than the characters that can fit here are this",
            buttons = {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, bottom = 8.dp),
                    contentPadding = PaddingValues(end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The two items calls place all primary buttons before any secondary ones in a
                    // single row.
                    items(primaryButtons) {
                        Button(onClick = { }) {
                            Text(text = it)
                        }
                    }
                    items(secondaryButtons) {
                        OutlinedButton(onClick = { }) {
                            Text(text = it)
                        }
                    }
                }
            },
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray
        )
    }
}

/**
 * With buttons null, spacerSize returns the minimum-height modifier, which keeps space below the
 * description.
 */
@PreviewThemes
@Composable
private fun CarouselCellNoButtonsPreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            image = {
                Box(
                    modifier = Modifier
                        .carouselImageModifier()
                        .background(Color.LightGray)
                )
            },
            title = "Header as this",
            description = "Description of this feature and what we are going to configure on this screen with" +
                " some information to make it easier for the shopper than the characters that can fit here are this",
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray
        )
    }
}

/**
 * A full-width Button shows a CircularProgressIndicator in place of a label, which checks that a
 * taller button content still fits the slot.
 */
@PreviewThemes
@Composable
private fun CarouselCellLoadingButtonPreview() {
    UiComposeAndroidTheme {
        CarouselCell(
            image = {
                Box(
                    modifier = Modifier
                        .carouselImageModifier()
                        .background(Color.LightGray)
                )
            },
            title = "Header as this",
            description = "Description of this feature and what we are going to configure on this screen with" +
                " some information to make it easier for the shopper than the characters that can fit here are this",
            buttons = {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    Button(
                        onClick = { },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    ) {
                        CircularProgressIndicator()
                    }
                }
            },
            textColor = Color.Black,
            backgroundColor = Color.White,
            borderColor = Color.Gray
        )
    }
}

/**
 * Title sizing comes entirely from dimension resources. Top padding uses the xlarge vertical
 * spacing, so it is the main gap below the image.
 */
@Composable
private fun Title(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val horizontalPadding = dimensionResource(id = AndroidResources.dimen.zuia_horizontal_spacing_medium)
    val titleModifier = modifier
        .fillMaxWidth()
        .padding(
            start = horizontalPadding,
            top = dimensionResource(id = AndroidResources.dimen.zuia_vertical_spacing_xlarge),
            end = horizontalPadding
        )
        .testTag("CarouselCellTitleTestTag")
    // dimensionResource gives a Dp. Taking .value and wrapping it as sp reuses the same number as
    // a scalable text unit, so a 20dp resource becomes 20.sp and follows the user's font scale.
    val lineHeight = dimensionResource(id = AndroidResources.dimen.zuia_carousel_cell_title_line_height).value.sp
    val letterSpacing = dimensionResource(id = AndroidResources.dimen.zuia_carousel_cell_title_letter_spacing).value.sp

    // maxLines 4 with Ellipsis limits a long title to four lines ending in "…". Shorter titles
    // take only the lines they need.
    Text(
        text = text,
        modifier = titleModifier,
        color = color,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(id = AndroidResources.dimen.zuia_carousel_cell_title_text_size).value.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 4
    )
}

/**
 * Mirrors Title with the same horizontal padding, the same four-line cap and a test tag. It
 * differs only in using the medium top spacing, normal weight and the description size,
 * line-height and letter-spacing resources. The top padding is measured from the bottom of the
 * title.
 */
@Composable
private fun Description(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val horizontalPadding = dimensionResource(id = AndroidResources.dimen.zuia_horizontal_spacing_medium)
    val descriptionModifier = modifier
        .fillMaxWidth()
        .padding(
            start = horizontalPadding,
            top = dimensionResource(id = AndroidResources.dimen.zuia_vertical_spacing_medium),
            end = horizontalPadding
        )
        .testTag("CarouselCellDescriptionTestTag")
    // As in Title, each Dp value is turned into sp by its raw number, so these resources act as
    // text sizes even though they are stored as dimensions.
    val lineHeight = dimensionResource(id = AndroidResources.dimen.zuia_carousel_cell_description_line_height).value.sp
    val letterSpacing =
        dimensionResource(id = AndroidResources.dimen.zuia_carousel_cell_description_letter_spacing).value.sp

    Text(
        text = text,
        modifier = descriptionModifier,
        color = color,
        style = TextStyle.Default.copy(
            fontSize = dimensionResource(
                id = AndroidResources.dimen.zuia_carousel_cell_description_text_size
            ).value.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 4
    )
}

/**
 * Public so that callers can give their image content the same footprint as the previews: full
 * available width and a fixed height from resources. It applies on top of any modifiers already in
 * the receiver chain.
 */
@Composable
public fun Modifier.carouselImageModifier(): Modifier {
    return fillMaxWidth().height(dimensionResource(id = AndroidResources.dimen.zuia_carousel_image_height))
}

/**
 * Lets the spacer take the remaining height when buttons are shown, otherwise gives it a minimum height.
 */
@Composable
private fun spacerSize(
    modifier: Modifier,
    buttons: (@Composable () -> Unit)?,
    weightModifier: Modifier = Modifier
): Modifier = if (buttons != null) {
    // The previews pass Modifier as the base, so the result is just the weight with fill = true.
    // The spacer then absorbs any height left over when the cell is taller than its content, which
    // pushes the buttons to the bottom. The choice depends only on whether the lambda is non-null,
    // so a lambda that draws nothing still gets the weight.
    modifier.then(weightModifier)
} else {
    // The spacer has no content, so defaultMinSize resolves it to exactly the xlarge vertical
    // spacing. This is the same value as the title's top padding, which makes the space at the
    // bottom match the space above the title.
    modifier.defaultMinSize(minHeight = dimensionResource(id = AndroidResources.dimen.zuia_vertical_spacing_xlarge))
}
