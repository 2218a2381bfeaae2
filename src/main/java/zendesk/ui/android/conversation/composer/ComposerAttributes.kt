package zendesk.ui.android.conversation.composer

import y0.O_2

internal object ComposerAttributes {
    /**
     * Built once on first access to the object; every reader shares this single instance.
     */
    val keyboardOptions: O_2 =
        O_2(true, 1, 1, 112)
    const val MaxWeight: Float = 1f
}
