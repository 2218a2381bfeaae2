package com.ixrevan.sns.internal.fingerprint.tools.threading.safe

/** A frame of the stack of a thread that ran too long. */
internal typealias ThreadStackElement = StackTraceElement

/** One frame as "Class.method(File:line)". */
internal val threadStackTraceFormatter: (ThreadStackElement) -> CharSequence = { it.toString() }
