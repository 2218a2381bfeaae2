package app.core.picker

/** The pairs that match the stock picked in the filter, kept until the filter is reset. */
class PairsCache(val stock: String, val pairs: List<Pair<String, String>>)
