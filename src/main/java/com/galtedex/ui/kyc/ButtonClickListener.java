/*
 * Handles the four buttons of the identity verification screen. The action code it was built with
 * picks the branch: 0 shows the requirements dialog, 1 advances or submits, 2 goes back a step,
 * and 3 acts as the back key. Everything it reads or changes lives on the owning KycActivity. That
 * activity's targetStep, step, nextEnabled and transitionRunning decide what the Next button does.
 * On the selfie page, Next collects the view model's field values and photo URIs and hands them to
 * the submit use case.
 */
package com.galtedex.ui.kyc;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.galtedex.android.R;

import app.core.ui.kyc.KycViewModel;
import app.core.ui.kyc.RequirementsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * One instance is made per button in KycActivity.setupViews. The owner is cast to KycActivity on
 * every click, so it must be one.
 */
public final class ButtonClickListener implements View.OnClickListener {
   public final int action;
   public final Object owner;

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0: {
         KycActivity activity = (KycActivity) this.owner;
         // The dialog is created once and kept on the activity, so later taps reuse the same
         // instance.
         if (activity.infoFragment == null) {
            activity.infoFragment = new RequirementsDialog();
         }

         Fragment dialog = activity.infoFragment;
         // The isAdded check keeps a second tap from trying to add the same dialog fragment again
         // while it is still attached.
         if (dialog != null && !dialog.isAdded()) {
            DialogFragment requirements = activity.infoFragment;
            if (requirements != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               // The tag passed to show is the dialog's own current tag, which stays null until
               // the dialog has been shown once.
               String tag = null;
               Fragment shown = activity.infoFragment;
               if (shown != null) {
                  tag = shown.getTag();
               }

               requirements.show(fragmentManager, tag);
            }
         }

         return;
      }
      case 1: {
         KycActivity activity = (KycActivity) this.owner;
         // A disabled Next still receives clicks, because setNextEnabled only recolors the button.
         if (activity.nextEnabled) {
            // Taps made while a step indicator animation runs are dropped, so a page change never
            // starts in the middle of an animation.
            if (!activity.transitionRunning.get()) {
               int target = activity.targetStep;
               // targetStep is the page on screen and step is the highest step the data allows.
               // For example, targetStep 2 with step 1 means the document is unfinished, so
               // nothing happens.
               if (target <= activity.step) {
                  // Pages 1 and 2 show the next page and then move targetStep one ahead. Page 3,
                  // the selfie page, submits instead of moving on.
                  if (target == 1) {
                     activity.showDocumentStep();
                     activity.targetStep = 2;
                  } else if (target == 2) {
                     activity.showSelfieStep();
                     activity.targetStep = 3;
                  } else if (target == 3) {
                     KycViewModel model = activity.model;
                     // LinkedHashMap keeps keys in insertion order, so the submitted fields follow
                     // the order of the puts below.
                     Map<String, String> fields = new LinkedHashMap<>();
                     KycViewModel.InputField birthField = (KycViewModel.InputField) model.getBirthDate().getValue();
                     long expirationMillis = 0L;
                     String birthRaw;
                     Long birthParsed;
                     long birthMillis;
                     // The dates are held as epoch milliseconds in text form. A birth date that is
                     // missing or not a whole number leaves birthMillis at 0.
                     if (birthField != null && (birthRaw = (String) birthField.value) != null && (birthParsed = StringsKt.toLongOrNull(birthRaw)) != null) {
                        birthMillis = birthParsed;
                     } else {
                        birthMillis = 0L;
                     }

                     KycViewModel.InputField expirationField = (KycViewModel.InputField) model.getExpirationDate().getValue();
                     if (expirationField != null) {
                        String expirationRaw = (String) expirationField.value;
                        if (expirationRaw != null) {
                           Long expirationParsed = StringsKt.toLongOrNull(expirationRaw);
                           if (expirationParsed != null) {
                              expirationMillis = expirationParsed;
                           }
                        }
                     }

                     // SimpleDateFormat uses the default time zone. So 0 millis formats as
                     // 1970-01-01 in UTC and as a day earlier west of it, and 946684800000 formats
                     // as 2000-01-01 in UTC.
                     String birthDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthMillis));
                     String expirationDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(expirationMillis));
                     // Each text field maps to its value, or to an empty string when the LiveData
                     // holds no InputField or its value is null. So each of these keys is always
                     // present.
                     KycViewModel.InputField field = (KycViewModel.InputField) model.getFirstName().getValue();
                     String text;
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("first_name", text);
                     field = (KycViewModel.InputField) model.getLastName().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("last_name", text);
                     field = (KycViewModel.InputField) model.getMiddleName().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("middle_name", text);
                     field = (KycViewModel.InputField) model.getGender().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("gender", text);
                     field = (KycViewModel.InputField) model.getCountry().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("country", text);
                     field = (KycViewModel.InputField) model.getCity().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("city", text);
                     // birth_date is sent even when no birth date was entered, in which case it
                     // carries the formatted 0 millis.
                     fields.put("birth_date", birthDate.toString());
                     field = (KycViewModel.InputField) model.getStreetAddress().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("street_address", text);
                     field = (KycViewModel.InputField) model.getHouse().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("house", text);
                     field = (KycViewModel.InputField) model.getApartment().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("apartament", text);
                     field = (KycViewModel.InputField) model.getZip().getValue();
                     if (field == null || (text = (String) field.value) == null) {
                        text = "";
                     }

                     fields.put("zip", text);
                     // The expirationDate key, formatted above, is added only when the entered
                     // expiration text is non-empty.
                     KycViewModel.InputField expirationCheck = (KycViewModel.InputField) model.getExpirationDate().getValue();
                     if ((expirationCheck != null ? (String) expirationCheck.value : null) != null) {
                        KycViewModel.InputField expirationValue = (KycViewModel.InputField) model.getExpirationDate().getValue();
                        if (expirationValue != null) {
                           String expirationText = (String) expirationValue.value;
                           if (expirationText != null && expirationText.length() > 0) {
                              fields.put("expirationDate", expirationDate.toString());
                           }
                        }
                     }

                     // Photos are added in a fixed order and only when set, so the list may be
                     // empty. Each pair holds the part name and the image URI.
                     List<Pair<String, Uri>> files = new ArrayList<>();
                     Uri photo = (Uri) model.getPassportPhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("passport", photo));
                     }

                     photo = (Uri) model.getSelfiePhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("selfie", photo));
                     }

                     photo = (Uri) model.getIdCardBackPhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("idCardBack", photo));
                     }

                     photo = (Uri) model.getIdCardFrontPhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("idCardFront", photo));
                     }

                     photo = (Uri) model.getDriverLicenseBackPhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("driverLicenseBack", photo));
                     }

                     photo = (Uri) model.getDriverLicenseFrontPhoto().getValue();
                     if (photo != null) {
                        files.add(new Pair<>("driverLicenseFront", photo));
                     }

                     // The result is not read here. The post-submit flow runs in StepStatusHandler
                     // when the model's submitted value turns true.
                     model.submitUseCase.execute(fields, files);
                  }
               }
            }
         } else {
            // Next is disabled: let the current page react, e.g. by showing its validation errors
            // The live page of the current item: the pager's adapter tags it "f" + its position.
            ViewPager2 pager = (ViewPager2) activity._$_findCachedViewById(R.id.view_pager);
            Object page = activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            // If no page is found under that tag, or the page does not implement StepNextHandler,
            // the tap does nothing.
            KycActivity.StepNextHandler handler = page instanceof KycActivity.StepNextHandler ? (KycActivity.StepNextHandler) page : null;
            if (handler != null) {
               handler.onNextPressed();
            }
         }

         return;
      }
      case 2: {
         KycActivity activity = (KycActivity) this.owner;
         int initialStep = KycActivity.INITIAL_STEP;
         // goToPreviousStep itself ignores the tap while an indicator animation is running.
         activity.goToPreviousStep();
         return;
      }
      // This branch uses the activity's back rules, so the toolbar arrow behaves like the system
      // back key.
      case 3:
         ((KycActivity) this.owner).onBackPressed();
         return;
      default:
         // Any other action code throws a NullPointerException.
         throw null;
      }
   }

   /**
    * action must be 0 to 3 to match a branch of onClick.
    */
   public ButtonClickListener(int action, Object owner) {
      this.action = action;
      this.owner = owner;
   }
}
