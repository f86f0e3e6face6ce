/*
 * Binds the settings screen's views to fields of a SettingsFragment and wires its rows, arrows and
 * buttons to the fragment's click methods. The constructor looks up every view under one root,
 * assigns the fields and attaches debounced click listeners, keeping each clicked view in a
 * private field of this class. unbind later reverses all of it. The binding and the fragment share
 * state only through the fragment's fields, so the constructor must run before any of them are
 * read, and unbind may be called only once afterward.
 */
package com.garrira.app.feature.settings.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null then marks the bindings as
   * cleared, so a second unbind call throws.
   */
  private SettingsFragment target;

  /**
   * Each view that gets a click listener is held in its own field. Most of them, the arrows and
   * rows, have no field on the fragment, and unbind needs these references to remove the
   * listeners.
   */
  private View viewServicesView;

  private View ivAccountArrowView;

  private View viewAccountView;

  private View ivSupportArrowView;

  private View viewSupportView;

  private View ivServicesArrowView;

  private View ivLegalArrowView;

  private View viewLegalView;

  private View ivFeedbackArrowView;

  private View viewFeedbackView;

  private View ivHelpArrowView;

  private View viewHelpView;

  private View ivAboutArrowView;

  private View viewAboutView;

  private View ivTermsOfServiceArrowView;

  private View viewTermsOfServiceView;

  private View ivPrivacyPolicyArrowView;

  private View viewPrivacyPolicyView;

  private View ivUserConsentArrowView;

  private View viewUserConsentView;

  private View buttonLogoutView;

  private View buttonChangePasswordView;

  /**
   * Resolves every view by id beneath source, normally the inflated root of the fragment's layout.
   * A required lookup throws IllegalStateException when the id is absent or the view has the wrong
   * class, and the quoted field or method text goes into the message. Fields assigned before that
   * point stay set on the fragment.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.textViewAppVersion = Utils.findRequiredViewAsType(source, R.id.textViewAppVersion, "field 'textViewAppVersion'", TextView.class);
    target.textViewOsVersion = Utils.findRequiredViewAsType(source, R.id.textViewOsVersion, "field 'textViewOsVersion'", TextView.class);
    // The five sub-panels and their toolbars are only stored as fields; nothing here changes their
    // visibility.
    target.subViewAccount = Utils.findRequiredViewAsType(source, R.id.subViewAccount, "field 'subViewAccount'", ConstraintLayout.class);
    target.subViewSupport = Utils.findRequiredViewAsType(source, R.id.subViewSupport, "field 'subViewSupport'", ConstraintLayout.class);
    target.subViewService = Utils.findRequiredViewAsType(source, R.id.subViewService, "field 'subViewService'", ConstraintLayout.class);
    target.subViewLegal = Utils.findRequiredViewAsType(source, R.id.subViewLegal, "field 'subViewLegal'", ConstraintLayout.class);
    target.subViewUserConsent = Utils.findRequiredViewAsType(source, R.id.subViewUserConsent, "field 'subViewUserConsent'", ConstraintLayout.class);
    target.toolbarMainSetting = Utils.findRequiredViewAsType(source, R.id.toolbarMainSetting, "field 'toolbarMainSetting'", Toolbar.class);
    target.toolbarAccountSetting = Utils.findRequiredViewAsType(source, R.id.toolbarAccountSetting, "field 'toolbarAccountSetting'", Toolbar.class);
    target.toolbarSupportSetting = Utils.findRequiredViewAsType(source, R.id.toolbarSupportSetting, "field 'toolbarSupportSetting'", Toolbar.class);
    target.toolbarServiceSetting = Utils.findRequiredViewAsType(source, R.id.toolbarServiceSetting, "field 'toolbarServiceSetting'", Toolbar.class);
    target.toolbarLegalSetting = Utils.findRequiredViewAsType(source, R.id.toolbarLegalSetting, "field 'toolbarLegalSetting'", Toolbar.class);
    target.toolbarUserConsent = Utils.findRequiredViewAsType(source, R.id.toolbarUserConsent, "field 'toolbarUserConsent'", Toolbar.class);
    target.textViewUsername = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'textViewUsername'", TextView.class);
    target.textViewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.textViewPhoneNumber, "field 'textViewPhoneNumber'", TextView.class);
    target.textViewEmailAddress = Utils.findRequiredViewAsType(source, R.id.textViewEmailAddress, "field 'textViewEmailAddress'", TextView.class);
    target.textViewRegion = Utils.findRequiredViewAsType(source, R.id.textViewRegion, "field 'textViewRegion'", TextView.class);
    target.textViewGroupId = Utils.findRequiredViewAsType(source, R.id.textViewGroupId, "field 'textViewGroupId'", TextView.class);
    target.switchPeakFlow = Utils.findRequiredViewAsType(source, R.id.switchPeakFlow, "field 'switchPeakFlow'", SwitchCompat.class);
    // The field progressBar is bound to the id progress_bar and must be a RelativeLayout, not a
    // ProgressBar, or the type check fails.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
    // Reused for every click-bound view below. Each lookup's result is copied into its dedicated
    // field straight away, so reassigning this variable loses nothing.
    View view;
    // viewServices is both a fragment field and a click target, so it is found untyped first and
    // then cast. The description names both uses, so a missing view reports either one.
    view = Utils.findRequiredView(source, R.id.viewServices, "field 'viewServices' and method 'ivServicesArrowOnClick'");
    target.viewServices = Utils.castView(view, R.id.viewServices, "field 'viewServices'", RelativeLayout.class);
    viewServicesView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts after the
    // previous click, so a quick double tap calls the fragment method once. Its flag is shared by
    // all such listeners, so taps on two rows within that window run only the first. The anonymous
    // listener captures target, which is why unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the fragment method with no arguments; the clicked view is not passed on.
        target.ivServicesArrowOnClick();
      }
    });
    // The permission check images and texts are plain fields; no listener is set on them.
    target.ivPermissionNotificationCheck = Utils.findRequiredViewAsType(source, R.id.ivPermissionNotificationCheck, "field 'ivPermissionNotificationCheck'", ImageView.class);
    target.ivPermissionBluetoothAllowedCheck = Utils.findRequiredViewAsType(source, R.id.ivPermissionBluetoothAllowedCheck, "field 'ivPermissionBluetoothAllowedCheck'", ImageView.class);
    target.textViewBluetoothPermissionText = Utils.findRequiredViewAsType(source, R.id.textViewBluetoothPermissionText, "field 'textViewBluetoothPermissionText'", TextView.class);
    target.ivPermissionBluetoothEnableCheck = Utils.findRequiredViewAsType(source, R.id.ivPermissionBluetoothEnableCheck, "field 'ivPermissionBluetoothEnableCheck'", ImageView.class);
    target.textViewUserConsent = Utils.findRequiredViewAsType(source, R.id.textViewUserConsent, "field 'textViewUserConsent'", TextView.class);
    target.textViewPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.textViewPrivacyPolicy, "field 'textViewPrivacyPolicy'", TextView.class);
    target.textViewTerm = Utils.findRequiredViewAsType(source, R.id.textViewTerm, "field 'textViewTerm'", TextView.class);
    // The id bottom_navigation differs from the field name bottomNavigationView, so renaming
    // either one does not rename the other.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    // From here on, each section has an arrow image and a row view that both call the same
    // fragment method, so tapping either has the same effect. For example, ivAccountArrow and
    // viewAccount both run ivAccountArrowOnClick.
    view = Utils.findRequiredView(source, R.id.ivAccountArrow, "method 'ivAccountArrowOnClick'");
    ivAccountArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAccountArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAccount, "method 'ivAccountArrowOnClick'");
    viewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAccountArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSupportArrow, "method 'ivSupportArrowOnClick'");
    ivSupportArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivSupportArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSupport, "method 'ivSupportArrowOnClick'");
    viewSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivSupportArrowOnClick();
      }
    });
    // The services arrow joins viewServices, wired earlier, as a second trigger for
    // ivServicesArrowOnClick.
    view = Utils.findRequiredView(source, R.id.ivServicesArrow, "method 'ivServicesArrowOnClick'");
    ivServicesArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivServicesArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLegalArrow, "method 'ivLegalArrowOnClick'");
    ivLegalArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivLegalArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLegal, "method 'ivLegalArrowOnClick'");
    viewLegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivLegalArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFeedbackArrow, "method 'ivFeedbackArrowOnClick'");
    ivFeedbackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivFeedbackArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFeedback, "method 'ivFeedbackArrowOnClick'");
    viewFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivFeedbackArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHelpArrow, "method 'ivHelpArrowOnClick'");
    ivHelpArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivHelpArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHelp, "method 'ivHelpArrowOnClick'");
    viewHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivHelpArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAboutArrow, "method 'ivAboutArrowOnClick'");
    ivAboutArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAboutArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAbout, "method 'ivAboutArrowOnClick'");
    viewAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivAboutArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTermsOfServiceArrow, "method 'ivTermsOfServiceArrowOnClick'");
    ivTermsOfServiceArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivTermsOfServiceArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTermsOfService, "method 'ivTermsOfServiceArrowOnClick'");
    viewTermsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivTermsOfServiceArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPrivacyPolicyArrow, "method 'ivPrivacyPolicyArrowOnClick'");
    ivPrivacyPolicyArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivPrivacyPolicyArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPrivacyPolicy, "method 'ivPrivacyPolicyArrowOnClick'");
    viewPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivPrivacyPolicyArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserConsentArrow, "method 'ivUserConsentArrowOnClick'");
    ivUserConsentArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivUserConsentArrowOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewUserConsent, "method 'ivUserConsentArrowOnClick'");
    viewUserConsentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivUserConsentArrowOnClick();
      }
    });
    // The logout and change-password buttons have no fragment field and are bound only for their
    // click methods.
    view = Utils.findRequiredView(source, R.id.buttonLogout, "method 'onButtonLogOutClicked'");
    buttonLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonLogOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonChangePassword, "method 'onButtonChangePasswordClicked'");
    buttonChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonChangePasswordClicked();
      }
    });
  }

  /**
   * Undoes the constructor by nulling every view field on the fragment and removing each click
   * listener. It throws IllegalStateException when called a second time, because target is already
   * null by then.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the field resets after this.target is
    // cleared.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later call to unbind throws instead of
    // running again.
    this.target = null;

    // After this, code that reads these fragment fields sees null rather than views from the
    // layout this binding used.
    target.textViewAppVersion = null;
    target.textViewOsVersion = null;
    target.subViewAccount = null;
    target.subViewSupport = null;
    target.subViewService = null;
    target.subViewLegal = null;
    target.subViewUserConsent = null;
    target.toolbarMainSetting = null;
    target.toolbarAccountSetting = null;
    target.toolbarSupportSetting = null;
    target.toolbarServiceSetting = null;
    target.toolbarLegalSetting = null;
    target.toolbarUserConsent = null;
    target.textViewUsername = null;
    target.textViewPhoneNumber = null;
    target.textViewEmailAddress = null;
    target.textViewRegion = null;
    target.textViewGroupId = null;
    target.switchPeakFlow = null;
    target.progressBar = null;
    // Only the field is cleared here. The listener on the same view is removed further down
    // through viewServicesView.
    target.viewServices = null;
    target.ivPermissionNotificationCheck = null;
    target.ivPermissionBluetoothAllowedCheck = null;
    target.textViewBluetoothPermissionText = null;
    target.ivPermissionBluetoothEnableCheck = null;
    target.textViewUserConsent = null;
    target.textViewPrivacyPolicy = null;
    target.textViewTerm = null;
    target.bottomNavigationView = null;

    // Each listener holds the fragment through its captured target, so detaching it drops the
    // reference from the views back to the fragment. These fields cannot be null here, because an
    // instance exists only if the constructor finished every lookup.
    viewServicesView.setOnClickListener(null);
    viewServicesView = null;
    ivAccountArrowView.setOnClickListener(null);
    ivAccountArrowView = null;
    viewAccountView.setOnClickListener(null);
    viewAccountView = null;
    ivSupportArrowView.setOnClickListener(null);
    ivSupportArrowView = null;
    viewSupportView.setOnClickListener(null);
    viewSupportView = null;
    // The services arrow is detached here, apart from viewServicesView above, matching the order
    // in which the constructor wired them.
    ivServicesArrowView.setOnClickListener(null);
    ivServicesArrowView = null;
    ivLegalArrowView.setOnClickListener(null);
    ivLegalArrowView = null;
    viewLegalView.setOnClickListener(null);
    viewLegalView = null;
    ivFeedbackArrowView.setOnClickListener(null);
    ivFeedbackArrowView = null;
    viewFeedbackView.setOnClickListener(null);
    viewFeedbackView = null;
    ivHelpArrowView.setOnClickListener(null);
    ivHelpArrowView = null;
    viewHelpView.setOnClickListener(null);
    viewHelpView = null;
    ivAboutArrowView.setOnClickListener(null);
    ivAboutArrowView = null;
    viewAboutView.setOnClickListener(null);
    viewAboutView = null;
    ivTermsOfServiceArrowView.setOnClickListener(null);
    ivTermsOfServiceArrowView = null;
    viewTermsOfServiceView.setOnClickListener(null);
    viewTermsOfServiceView = null;
    ivPrivacyPolicyArrowView.setOnClickListener(null);
    ivPrivacyPolicyArrowView = null;
    viewPrivacyPolicyView.setOnClickListener(null);
    viewPrivacyPolicyView = null;
    ivUserConsentArrowView.setOnClickListener(null);
    ivUserConsentArrowView = null;
    viewUserConsentView.setOnClickListener(null);
    viewUserConsentView = null;
    buttonLogoutView.setOnClickListener(null);
    buttonLogoutView = null;
    buttonChangePasswordView.setOnClickListener(null);
    buttonChangePasswordView = null;
  }
}
