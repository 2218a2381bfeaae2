package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet

/** A form's title row. */
class SNSApplicantDataTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SNSApplicantDataTextRowView(context, attrs, 22f)
