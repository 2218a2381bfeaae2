package zendesk.ui.android.conversation.carousel

/**
 * One button of a carousel card. A tap hands the action to its own [clickListener], so one
 * listener can tell several actions apart; a loading action can't be tapped again.
 */
data class CarouselAction(
    val id: String,
    val text: String,
    val url: String? = null,
    val isLoading: Boolean = false,
    val clickListener: (CarouselAction) -> Unit = {},
)
