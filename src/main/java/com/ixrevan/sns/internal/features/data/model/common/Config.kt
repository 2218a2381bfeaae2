package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The applicant's config as the screens read it. */
typealias Config = DynamicRepository.Config
