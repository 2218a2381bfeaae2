package com.ixrevan.sns.internal.features.data.model.common.remote

/** The applicant's proof of a payment method ([paymentMethod], such as "bankCard"), sent once its photos passed. */
data class UploadRequest(val paymentMethod: String)
