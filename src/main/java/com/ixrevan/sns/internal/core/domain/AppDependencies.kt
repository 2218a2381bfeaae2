/*
 * Bundles the session's context, settings and applicant id, and creates each repository lazily on
 * first use, so each AppDependencies holds one instance of each. DynamicRepository wraps
 * CommonRepository, so asking for the dynamic one builds the common one first. The accessor
 * functions only return these same lazy instances under other names.
 */
package com.ixrevan.sns.internal.core.domain

import android.content.Context
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository

/** What the SDK's screens and use cases get: the app context, the settings and the repositories. */
class AppDependencies(
    val context: Context,
    val settings: SettingsRepository,
    val applicantId: String,
) {
    /**
     * Built from the same settings and applicant id as CommonRepository, but a separate object.
     */
    private val applicantRepository by lazy { ApplicantRepository(settings, applicantId) }

    val commonRepository: CommonRepository by lazy { CommonRepository(settings, applicantId) }

    val dynamicRepository: DynamicRepository by lazy { DynamicRepository(commonRepository) }

    val textMarkupParser: TextMarkupParser by lazy { TextMarkupParser() }

    fun applicantRepository(): ApplicantRepository = applicantRepository

    /** The repositories and settings under the names that the Java factories call. */
    fun commonRepository(): CommonRepository = commonRepository

    fun dynamicRepository(): DynamicRepository = dynamicRepository

    fun textMarkupParser(): TextMarkupParser = textMarkupParser

    fun appConfig(): AppConfig = appConfig

    /**
     * Lazy, so Locale.getDefault() is read when appConfig() is first called, not when the
     * dependencies are built.
     */
    private val appConfig by lazy { AppConfig() }

    /** The dynamic repository under the name that the capture screens use. */
    fun getDataRepository(): DynamicRepository = dynamicRepository

    fun getSettingsRepository(): SettingsRepository = settings
}
