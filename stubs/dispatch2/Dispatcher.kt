// Stand-in for dispatch2.Dispatcher, a shrunk flag supplier of Play services measurement under a
// short name: the value of one flag.
package dispatch2

interface Dispatcher {
  fun getFlagValue(): Any
}
