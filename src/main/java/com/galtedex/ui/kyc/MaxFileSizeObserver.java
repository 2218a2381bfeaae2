/*
 * Observes the view model's fileTooLarge flag. On TRUE it shows a short max-file-size toast and
 * posts null back, so the message appears once per signal; null and FALSE are ignored.
 */
package com.galtedex.ui.kyc;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.galtedex.android.R;

import app.core.common.android.ext.AppUtils;
import app.core.ui.kyc.KycViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MaxFileSizeObserver<T> implements Observer {
   public final KycViewModel viewModel;
   public final KycActivity activity;

   @Override
   public void onChanged(Object value) {
      if (Intrinsics.areEqual((Boolean) value, Boolean.TRUE)) {
         KycActivity currentActivity = this.activity;
         Toast toast = Toast.makeText(currentActivity, AppUtils.INSTANCE.getString(currentActivity, R.string.max_file_size, null, 2), Toast.LENGTH_SHORT);
         toast.show();
         // Posting null clears the flag, so the null update that follows shows nothing.
         this.viewModel.getFileTooLarge().postValue(null);
      }

   }

   public MaxFileSizeObserver(KycViewModel viewModel, KycActivity activity) {
      this.viewModel = viewModel;
      this.activity = activity;
   }
}
