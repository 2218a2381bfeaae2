// Stand-in for events.EventNameSource, a shrunk react-native-screens interface (npm package built
// by Gradle only) under a short name: the event names of a prevented sheet dismissal.
package events

interface EventNameSource {
  val eventName: String

  val dismissPreventedEventName: String
}
