package com.ixrevan.sns.internal.core.domain

import java.util.Locale

/** The session's presentation settings: the applicant's locale (for texts and dates shown). */
class AppConfig(val locale: Locale = Locale.getDefault())
