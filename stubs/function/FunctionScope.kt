// Stand-in for function.FunctionScope, a shrunk scope type of an outside library under a short name.
package function

interface FunctionScope
