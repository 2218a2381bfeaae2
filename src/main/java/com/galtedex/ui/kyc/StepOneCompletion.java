/*
 * Second stage of showFirstStep's walk back from a completed step 2. Invoked after the step 2
 * color reverses, it shrinks step 2's progress and hands StepOneCompletionEnd, built from itself,
 * on as the next completion.
 */
package com.galtedex.ui.kyc;

import com.galtedex.uikit.StepViewLayout;

import app.core.ui.kyc.StepOneCompletionEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepOneCompletion extends Lambda<Unit> implements Function0<Unit> {
   public final StepViewLayout layout;
   public final KycActivity activity;

   @Override
   public final Unit invoke() {
      this.layout.shrinkStep2Progress(new StepOneCompletionEnd(this));
      return Unit.INSTANCE;
   }

   public StepOneCompletion(StepViewLayout layout, KycActivity activity) {
      super(0);
      this.layout = layout;
      this.activity = activity;
   }
}
