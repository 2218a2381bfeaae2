// Stand-in for the shrunk builder of play-services-wallet's ButtonOptions (not served here) under
// a short name: it holds the options it builds.
package holder

class ButtonOptionsHolder(@JvmField val options: Any)
