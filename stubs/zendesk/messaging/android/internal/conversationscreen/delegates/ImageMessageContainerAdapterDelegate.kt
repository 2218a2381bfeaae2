// Stand-in for ImageMessageContainerAdapterDelegate of the Zendesk messaging SDK (not in the first commit): the
// ViewHolder's rendering lambdas, which hand the message or text they get on to the rendering's state.
package zendesk.messaging.android.internal.conversationscreen.delegates

class ImageMessageContainerAdapterDelegate {
  class ViewHolder {
    companion object {
      @JvmStatic
      fun i(value: Any): Any = value

      @JvmStatic
      fun b(value: String): String = value

      @JvmStatic
      fun g(value: Any): Any = value
    }
  }
}
