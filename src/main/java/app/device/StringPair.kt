package app.device

internal data class StringPair(val first: String, val second: String) {
    /**
     * The empty toString keeps both strings out of logs and string templates.
     */
    override fun toString(): String = ""
}
