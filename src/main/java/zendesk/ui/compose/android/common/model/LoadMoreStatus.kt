package zendesk.ui.compose.android.common.model

/** State of the "load earlier messages" row: hidden, loading, or failed (tap to retry). */
enum class LoadMoreStatus { NONE, LOADING, FAILED }
