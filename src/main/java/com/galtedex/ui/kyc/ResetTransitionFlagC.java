/*
 * Completion callback that clears KycActivity.transitionRunning. showDocumentStep uses code 0
 * after expanding step 1 and code 1 after shrinking step 3.
 */
package com.galtedex.ui.kyc;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetTransitionFlagC extends Lambda<Unit> implements Function0<Unit> {
   public final int action;
   public final Object owner;

   @Override
   public final Unit invoke() {
      switch(this.action) {
      case 0:
         ((KycActivity)this.owner).transitionRunning.set(false);
         return Unit.INSTANCE;
      case 1:
         ((KycActivity)this.owner).transitionRunning.set(false);
         return Unit.INSTANCE;
      default:
         // Codes other than 0 and 1 throw a NullPointerException.
         throw null;
      }
   }

   public ResetTransitionFlagC(int action, Object owner) {
      super(0);
      this.action = action;
      this.owner = owner;
   }
}
