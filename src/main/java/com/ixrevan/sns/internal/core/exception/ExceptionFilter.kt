/*
 * Decides whether to report a crash by walking its cause chain and matching each frame's class
 * name against package prefixes.
 */
package com.ixrevan.sns.internal.core.exception

/**
 * Tells the SDK's crashes from the host application's: a crash is the SDK's when a frame of the
 * exception or of one of its causes runs in a class of [packages] (or of a package under one).
 */
internal class ExceptionFilter(private val packages: Set<String>) {

    fun shouldReport(e: Throwable): Boolean {
        val seen = HashSet<Throwable>()
        var current: Throwable? = e
        // A cause chain may loop back on itself; each throwable is looked at once.
        while (current != null && seen.add(current)) {
            if (current.stackTrace.any { frame -> isSdkClass(frame.className) }) return true
            current = current.cause
        }
        return false
    }

    /**
     * The dot keeps a prefix from matching a longer sibling name: with com.example, com.example.B
     * matches but com.examples.C does not.
     */
    private fun isSdkClass(className: String): Boolean =
        packages.any { className == it || className.startsWith("$it.") }
}
