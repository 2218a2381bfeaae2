// Stand-in for sinks.ValueSink, a shrunk marker interface of an outside library under a short
// name; nothing of it is called.
package sinks

interface ValueSink
