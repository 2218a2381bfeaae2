/*
 * Second stage of showSelfieStep's walk back from step 4. Invoked after icon 4 fades to gold, it
 * fades the icon out and hands StepFiveCompletionEnd, built from itself, on as the next
 * completion.
 */
package com.galtedex.ui.kyc;

import com.galtedex.uikit.StepViewLayout;

import app.core.ui.kyc.StepFiveCompletionEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepFiveCompletion extends Lambda<Unit> implements Function0<Unit> {
   public final StepViewLayout layout;
   public final KycActivity activity;

   @Override
   public final Unit invoke() {
      this.layout.fadeOutStep4Icon(new StepFiveCompletionEnd(this));
      return Unit.INSTANCE;
   }

   public StepFiveCompletion(StepViewLayout layout, KycActivity activity) {
      super(0);
      this.layout = layout;
      this.activity = activity;
   }
}
