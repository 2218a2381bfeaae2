/*
 * Second stage of showSelfieStep's forward move when step 3 is done. Invoked after the step 2 bar
 * expands, it colors step 3 and hands StepFourCompletionEnd, built from itself, on as the next
 * completion.
 */
package com.galtedex.ui.kyc;

import com.galtedex.uikit.StepViewLayout;

import app.core.ui.kyc.StepFourCompletionEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepFourCompletion extends Lambda<Unit> implements Function0<Unit> {
   public final StepViewLayout layout;
   public final KycActivity activity;

   @Override
   public final Unit invoke() {
      this.layout.animateStep3Color(new StepFourCompletionEnd(this));
      return Unit.INSTANCE;
   }

   public StepFourCompletion(StepViewLayout layout, KycActivity activity) {
      super(0);
      this.layout = layout;
      this.activity = activity;
   }
}
