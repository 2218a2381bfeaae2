// Stand-in for app.concurrent.ButtonClickLambda, a shrunk library's lock interface under a renamed
// name (SneakyRethrower is its no-op lock).
package app.concurrent

interface ButtonClickLambda {
    fun lock()

    fun unlock()
}
