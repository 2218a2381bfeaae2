package com.ixrevan.sns.internal.features.data.model.common

/** Where the chip is that the applicant holds the phone to: an ID card, or a passport's cover. */
enum class MRTDInstructionType { ECard, EPassportFrontCoverOutside, EPassportFrontCoverInside }
