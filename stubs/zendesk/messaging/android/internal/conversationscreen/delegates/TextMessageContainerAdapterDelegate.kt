// Stand-in for TextMessageContainerAdapterDelegate of the Zendesk messaging SDK (not in the first commit): the
// ViewHolder's rendering lambdas, which hand the message or text they get on to the rendering's state.
package zendesk.messaging.android.internal.conversationscreen.delegates

class TextMessageContainerAdapterDelegate {
  class ViewHolder {
    companion object {
      @JvmStatic
      fun b(value: Any): Any = value

      @JvmStatic
      fun i(value: Any): Any = value

      @JvmStatic
      fun c(value: String): String = value

      @JvmStatic
      fun d(value: String): String = value
    }
  }
}
