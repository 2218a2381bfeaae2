// Stand-in for function.ValueFunction, a shrunk function interface of an outside library under a
// short name: called with a scope and a value, or with a value alone.
package function

interface ValueFunction {
  fun invokeWith(scope: FunctionScope, value: Any?): Any?

  fun transform(value: Any?): Any?
}
