package com.ixrevan.sns.internal.features.domain.videoident

/** The applicant's video call with an operator: its state and the room to join. */
data class VideoIdentApplicantData(val status: String, val roomId: String?, val languages: List<String>)
