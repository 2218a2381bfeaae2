// Stand-in for observers.Observer, a shrunk logger interface of an outside library under a short
// name: it receives one log line.
package observers

interface Observer {
  fun log(s: String)
}
