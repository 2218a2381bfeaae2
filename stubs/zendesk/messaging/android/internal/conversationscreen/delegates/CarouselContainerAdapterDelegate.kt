// Stand-in for CarouselContainerAdapterDelegate of the Zendesk messaging SDK (not in the first
// commit): ViewHolder.a(action) is the rendering lambda that hands a carousel action on to the
// rendering's state.
package zendesk.messaging.android.internal.conversationscreen.delegates

class CarouselContainerAdapterDelegate {
  class ViewHolder {
    companion object {
      @JvmStatic
      fun a(action: Any): Any = action
    }
  }
}
