package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet

/** A form's description row: body text. */
class SNSApplicantDataDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataTextRowView(context, attrs, 14f)
