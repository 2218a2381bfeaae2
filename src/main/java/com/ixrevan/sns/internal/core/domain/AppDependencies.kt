package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository

/** What the SDK's screens and use cases get: the app context, the settings and the repositories. */
class AppDependencies(
    val context: Context,
    val settings: SettingsRepository,
    val applicantId: String,
) {
    private val applicantRepository by lazy { ApplicantRepository(settings, applicantId) }

    fun applicantRepository(): ApplicantRepository = applicantRepository
}
