package zendesk.ui.compose.android.utils

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import zendesk.ui.android.compose.utils.applyFontPadding as uiApplyFontPadding
import zendesk.ui.android.compose.utils.floatResources as uiFloatResources
import zendesk.ui.android.compose.utils.mirror as uiMirror

/** Light and dark previews. */
@Preview(name = "Light", uiMode = 0x10)
@Preview(name = "Dark", uiMode = 0x20)
annotation class PreviewThemes

/** The ui module's text padding rule, for the compose module's texts. */
fun TextStyle.applyFontPadding(): TextStyle = uiApplyFontPadding()

/** Mirrors the content in right-to-left layouts, as the ui module does. */
fun Modifier.mirror(): Modifier = uiMirror()

/** A float dimension resource. */
@Composable
fun floatResources(@DimenRes id: Int): Float = uiFloatResources(id)
