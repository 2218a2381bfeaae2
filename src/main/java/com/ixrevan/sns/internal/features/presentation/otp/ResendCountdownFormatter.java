/*
 * Fills the resend-countdown template from dynamic strings with the remaining time, as formatted
 * by TimeFormatter.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.presentation.utils.TimeFormatter;

import kotlin.text.StringsKt;

public final class ResendCountdownFormatter {
    public static final ResendCountdownFormatter INSTANCE = new ResendCountdownFormatter();

    public final String formatResendCountdown(DynamicRepository.DynamicStrings dynamicStrings, long remainingTime) {
        // The duration is formatted before the null checks, so this work is done even when null is
        // returned for missing strings or a missing key.
        String formatDuration = TimeFormatter.INSTANCE.formatDuration(remainingTime);
        if (dynamicStrings == null) {
            return null;
        }
        String str = dynamicStrings.get("sns_confirmation_code_resendCountdown");
        if (str == null) {
            return null;
        }
        // Replaces every {time} placeholder, matching case exactly because ignoreCase is false.
        return StringsKt.replace(str, "{time}", formatDuration, false);
    }
}
