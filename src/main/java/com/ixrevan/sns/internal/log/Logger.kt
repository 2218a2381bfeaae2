/*
 * Routes log lines to the device log and, for loggers of the remote type, into a shared in-memory
 * list. Every level method leads into write, which appends the error's stack trace to the message.
 * The list is shared by all Logger instances, and access to it is guarded by locking on it.
 * AppLogger logs only to the device, and withTypes builds a logger that always includes the device
 * log.
 */
package com.ixrevan.sns.internal.log

import android.util.Log

/** Where a log line goes: the device log, or also the remote (Kibana) log collection. */
enum class LoggerType { LOGCAT, KIBANA }

/**
 * The SDK's logger for the given destinations. Every line goes to the device log under its tag;
 * lines for KIBANA are also kept in [remoteLines] until the log sender takes them.
 */
open class Logger(val types: Set<LoggerType>) {

    fun v(tag: String, message: String, error: Throwable? = null) = write(Log.VERBOSE, tag, message, error)

    fun d(tag: String, message: String, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)

    fun i(tag: String, message: String, error: Throwable? = null) = write(Log.INFO, tag, message, error)

    fun w(tag: String, message: String, error: Throwable? = null) = write(Log.WARN, tag, message, error)

    fun e(tag: String, message: String, error: Throwable? = null) = write(Log.ERROR, tag, message, error)

    fun error(tag: String, message: String, error: Throwable?) = e(tag, message, error)

    private fun write(priority: Int, tag: String, message: String, error: Throwable?) {
        // For example, the message "failed" with an IOException gives "failed", a newline and the
        // stack trace, all in one string.
        val line = if (error == null) message else message + '\n' + Log.getStackTraceString(error)
        Log.println(priority, tag, line)
        if (LoggerType.KIBANA in types) {
            // Stored as "tag: line". Readers must lock on remoteLines as well, because the list
            // itself is not synchronized.
            synchronized(remoteLines) { remoteLines.add("$tag: $line") }
        }
    }

    companion object {
        /** Lines waiting for the remote log sender. */
        @JvmField
        val remoteLines = ArrayList<String>()
    }
}

/** Logs to the device log through the SDK-wide logger, for callers that name the class. */
fun Logger.Companion.v(tag: String, message: String, error: Throwable? = null) = AppLogger.v(tag, message, error)

/** The SDK-wide logger (device log); [withTypes] gives one for other destinations. */
object AppLogger : Logger(setOf(LoggerType.LOGCAT)) {
    val logger: Logger get() = this

    // LOGCAT is always included, so withTypes() with no arguments gives the same types as
    // AppLogger.
    fun withTypes(vararg types: LoggerType): Logger = Logger(setOf(LoggerType.LOGCAT) + types)

    fun forTypes(vararg types: LoggerType): Logger = withTypes(*types)
}

/** The log tag of an object: its class's simple name (the outer class's for anonymous ones). */
val Any.logTag: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.').substringBefore('$') }

/**
 * Same value as the logTag property. An anonymous class such as a.b.Outer$1 has an empty simple
 * name, so it gives Outer.
 */
fun logTag(owner: Any): String = owner.logTag

/** Same as [logTag], under the name that the preview screens use. */
val Any.tag: String
    get() = logTag

/** The log tag of an object, for the Java callers. */
object LogTagProvider {
    @JvmStatic
    fun getTag(owner: Any): String = owner.logTag
}
