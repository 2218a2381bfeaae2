package zendesk.core.android.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as [pattern] (a [SimpleDateFormat] pattern) gives it in [locale]. */
fun Date.formatTimestamp(pattern: String, locale: Locale): String = SimpleDateFormat(pattern, locale).format(this)
