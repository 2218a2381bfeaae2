// Stand-in for FileMessageContainerAdapterDelegate of the Zendesk messaging SDK (not in the first commit): the
// ViewHolder's rendering lambdas, which hand the message or text they get on to the rendering's state.
package zendesk.messaging.android.internal.conversationscreen.delegates

class FileMessageContainerAdapterDelegate {
  class ViewHolder {
    companion object {
      @JvmStatic
      fun i(value: String): String = value
    }
  }
}
