/*
 * Second stage of showDocumentStep's walk back from a completed step 3. Invoked after the step 3
 * color reverses, it shrinks step 3's progress and hands StepThreeCompletionEnd, built from
 * itself, on as the next completion.
 */
package com.galtedex.ui.kyc;

import com.galtedex.uikit.StepViewLayout;

import app.core.ui.kyc.StepThreeCompletionEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepThreeCompletion extends Lambda<Unit> implements Function0<Unit> {
   public final StepViewLayout layout;
   public final KycActivity activity;

   @Override
   public final Unit invoke() {
      this.layout.shrinkStep3Progress(new StepThreeCompletionEnd(this));
      return Unit.INSTANCE;
   }

   public StepThreeCompletion(StepViewLayout layout, KycActivity activity) {
      super(0);
      this.layout = layout;
      this.activity = activity;
   }
}
