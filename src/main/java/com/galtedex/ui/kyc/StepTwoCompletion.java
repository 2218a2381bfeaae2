/*
 * Second stage of showDocumentStep's forward move when step 2 is done. Invoked after the first bar
 * expands, it colors step 2 and hands StepTwoCompletionEnd, built from itself, on as the next
 * completion.
 */
package com.galtedex.ui.kyc;

import com.galtedex.uikit.StepViewLayout;

import app.core.ui.kyc.StepTwoCompletionEnd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StepTwoCompletion extends Lambda<Unit> implements Function0<Unit> {
   public final StepViewLayout layout;
   public final KycActivity activity;

   @Override
   public final Unit invoke() {
      this.layout.animateStep2Color(new StepTwoCompletionEnd(this));
      return Unit.INSTANCE;
   }

   public StepTwoCompletion(StepViewLayout layout, KycActivity activity) {
      super(0);
      this.layout = layout;
      this.activity = activity;
   }
}
