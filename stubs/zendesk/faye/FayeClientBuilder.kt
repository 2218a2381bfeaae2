// Stand-in for FayeClientBuilder of the Zendesk Faye client (zendesk.faye, not in the first
// commit): a(holder) gives the options that a builder lambda applies to a new client.
package zendesk.faye

import samplewindows.SampleWindowHolder

class FayeClientBuilder {
  companion object {
    @JvmStatic
    fun a(holder: SampleWindowHolder): Map<String, Any?> = HashMap(holder.options)
  }
}
