/*
 * A non-cancelable alert dialog whose title, message and up to three button labels come from the
 * arguments bundle, or from the saved-state bundle when there are no arguments. A button is added
 * only when its label passes Util.isNullOrWhiteSpace. Each click first removes the fragment tagged
 * "ALERT_DIALOG_FRAGMENT_TAG" through Util.removeFragmentByTag, then calls the listener stored for
 * that button, if any. onSaveInstanceState writes the labels under the same keys that
 * onCreateDialog reads, but the click listeners live only in fields and are not saved, so a
 * recreated fragment has none until they are set again.
 */
package com.garrira.app.common.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.garrira.app.common.data.Util;

public class AlertDialogFragment extends DialogFragment {
   private String dialogMessageText;
   private String dialogTitleText;
   private String positiveButtonText;
   private String negativeButtonText;
   private String neutralButtonText;

   /**
    * When one of these is null, a click on that button only removes the fragment.
    */
   private DialogInterface.OnClickListener positiveClickListener;
   private DialogInterface.OnClickListener negativeClickListener;
   private DialogInterface.OnClickListener neutralClickListener;

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Marking the fragment non-cancelable keeps back presses and outside touches from dismissing
      // the dialog.
      setCancelable(false);

      if (getArguments() != null) {
         // Arguments, when present, replace the saved state entirely, so labels always come from
         // arguments for a fragment created with them.
         savedInstanceState = getArguments();
      }

      if (savedInstanceState != null) {
         // Each containsKey check leaves the field unchanged when its key is absent.
         if (savedInstanceState.containsKey("MESSAGE_TEXT_BUNDLE_KEY")) {
            dialogMessageText = savedInstanceState.getString("MESSAGE_TEXT_BUNDLE_KEY");
         }

         if (savedInstanceState.containsKey("TITLE_TEXT_BUNDLE_KEY")) {
            dialogTitleText = savedInstanceState.getString("TITLE_TEXT_BUNDLE_KEY");
         }

         if (savedInstanceState.containsKey("POSITIVE_BUTTON_TEXT_BUNDLE_KEY")) {
            positiveButtonText = savedInstanceState.getString("POSITIVE_BUTTON_TEXT_BUNDLE_KEY");
         }

         if (savedInstanceState.containsKey("NEGATIVE_BUTTON_TEXT_BUNDLE_KEY")) {
            negativeButtonText = savedInstanceState.getString("NEGATIVE_BUTTON_TEXT_BUNDLE_KEY");
         }

         if (savedInstanceState.containsKey("NEUTRAL_BUTTON_TEXT_BUNDLE_KEY")) {
            neutralButtonText = savedInstanceState.getString("NEUTRAL_BUTTON_TEXT_BUNDLE_KEY");
         }
      }

      // getActivity must be non-null here, so the fragment has to be attached when the dialog is
      // built.
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // Title, message and cancelable flag are written straight into the builder's params
      builder.setTitle(dialogTitleText);
      builder.setMessage(dialogMessageText);
      builder.setCancelable(false);

      if (!Util.isNullOrWhiteSpace(positiveButtonText)) {
         builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // The cast requires an AppCompatActivity host, and the fragment is removed before
               // the listener runs.
               Util.removeFragmentByTag((AppCompatActivity)getActivity(), "ALERT_DIALOG_FRAGMENT_TAG");
               // The listener is read when the click happens, so one set after the dialog is built
               // still applies.
               if (getPositiveClickListener(AlertDialogFragment.this) != null) {
                  getPositiveClickListener(AlertDialogFragment.this).onClick(dialog, which);
               }

            }
         });
      }

      if (!Util.isNullOrWhiteSpace(negativeButtonText)) {
         builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Util.removeFragmentByTag((AppCompatActivity)getActivity(), "ALERT_DIALOG_FRAGMENT_TAG");
               if (getNegativeClickListener(AlertDialogFragment.this) != null) {
                  getNegativeClickListener(AlertDialogFragment.this).onClick(dialog, which);
               }

            }
         });
      }

      if (!Util.isNullOrWhiteSpace(neutralButtonText)) {
         // This is the same field as neutralButtonText; the this qualifier makes no difference.
         builder.setNeutralButton(this.neutralButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               Util.removeFragmentByTag((AppCompatActivity)getActivity(), "ALERT_DIALOG_FRAGMENT_TAG");
               if (getNeutralClickListener(AlertDialogFragment.this) != null) {
                  getNeutralClickListener(AlertDialogFragment.this).onClick(dialog, which);
               }

            }
         });
      }

      return builder.create();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Null labels are stored too: containsKey is then true on restore and getString returns
      // null, which isNullOrWhiteSpace is expected to reject, so that button is left out.
      outState.putString("MESSAGE_TEXT_BUNDLE_KEY", dialogMessageText);
      outState.putString("TITLE_TEXT_BUNDLE_KEY", dialogTitleText);
      outState.putString("POSITIVE_BUTTON_TEXT_BUNDLE_KEY", positiveButtonText);
      outState.putString("NEGATIVE_BUTTON_TEXT_BUNDLE_KEY", negativeButtonText);
      outState.putString("NEUTRAL_BUTTON_TEXT_BUNDLE_KEY", neutralButtonText);
   }

   public void setPositiveClickListener(DialogInterface.OnClickListener listener) {
      positiveClickListener = listener;
   }

   public void setNegativeClickListener(DialogInterface.OnClickListener listener) {
      negativeClickListener = listener;
   }

   public void setNeutralClickListener(DialogInterface.OnClickListener listener) {
      neutralClickListener = listener;
   }

   /**
    * These static accessors take the fragment instance and are what the button handlers use to
    * reach the listeners.
    */
   public static DialogInterface.OnClickListener getPositiveClickListener(AlertDialogFragment alertDialogFragment) {
      return alertDialogFragment.positiveClickListener;
   }

   public static DialogInterface.OnClickListener getNegativeClickListener(AlertDialogFragment alertDialogFragment) {
      return alertDialogFragment.negativeClickListener;
   }

   public static DialogInterface.OnClickListener getNeutralClickListener(AlertDialogFragment alertDialogFragment) {
      return alertDialogFragment.neutralClickListener;
   }

   @Override
   public CreationExtras getDefaultViewModelCreationExtras() {
      // ViewModel factories using this fragment's defaults get an empty CreationExtras, so nothing
      // from the fragment is passed to them.
      return CreationExtras.Empty.INSTANCE;
   }
}
