package app.common

/** A string key with its value, which may be null (a header, a query or form field). */
data class StringPair(val key: String, val value: String?)
