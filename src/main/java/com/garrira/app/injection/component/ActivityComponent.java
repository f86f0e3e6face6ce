/*
 * Lists the activities and fragments that the activity-scoped graph can fill with dependencies,
 * one inject overload per target type. It also inherits further inject methods from the auth,
 * main-screen and dashboard activity components. Dagger chooses the overload by the argument's
 * static type. PdfPreviewActivity reaches its overload through getActivityComponent in onCreate.
 * Every target declared here needs all of its @Inject members bound in this graph or the build
 * fails.
 */
package com.garrira.app.injection.component;

import com.garrira.app.common.ui.view.error.AssignmentFailedActivity;
import com.garrira.app.common.ui.view.error.ContactSupportActivity;
import com.garrira.app.feature.auth.common.injection.component.AuthActivityComponent;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCodeFragment;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordCreatePasswordFragment;
import com.garrira.app.feature.auth.forgotpassword.ui.view.ForgotPasswordFragment;
import com.garrira.app.feature.auth.forgotusername.ui.view.ForgotUserNameFragment;
import com.garrira.app.feature.dashboard.common.injection.DashboardActivityComponent;
import com.garrira.app.feature.device.deviceinfo.DeviceInfoActivity;
import com.garrira.app.feature.device.pairing.BluetoothConnectivityActivity;
import com.garrira.app.feature.device.pairing.NetworkConnectivityActivity;
import com.garrira.app.feature.device.pairing.SensorListActivity;
import com.garrira.app.feature.device.pairing.discovery.DiscoveryActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsFragment;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupActivity;
import com.garrira.app.feature.help.newfeatures.NewFeaturesActivity;
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;
import com.garrira.app.feature.mainscreen.injection.component.MainActivityComponent;
import com.garrira.app.feature.manuallog.ManualLogActivity;
import com.garrira.app.feature.medication.connecteddevice.MedicationConnectedDeviceActivity;
import com.garrira.app.feature.medication.summary.MedicationActivity;
import com.garrira.app.feature.peakflow.ui.view.PeakflowInputActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupActivity;
import com.garrira.app.feature.prescription.setup.PrescriptionSetupCompletionActivity;
import com.garrira.app.feature.prescription.widget.ui.PrescriptionWidgetConfigurationActivity;
import com.garrira.app.feature.reminder.ui.view.AppReminderActivity;
import com.garrira.app.feature.settings.about.AboutActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordActivity;
import com.garrira.app.feature.settings.changepassword.ChangePasswordSuccessfulActivity;
import com.garrira.app.feature.settings.settings.LegacySettingsFragment;
import com.garrira.app.feature.settings.settings.SettingsActivity;
import com.garrira.app.feature.settings.settings.SettingsFragment;
import com.garrira.app.feature.usage.info.UsageInfoActivity;
import com.garrira.app.feature.usage.overview.ui.view.UsageFragment;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewActivity;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment;
import com.garrira.app.injection.PerActivity;
import com.garrira.app.ui.pairing.SelectionListActivity;

/**
 * Defines common UI classes graph. Also defines the type of object graphs that can be requested
 * when creating a view graph, scoped to an Activity.
 */
@PerActivity
public interface ActivityComponent extends AuthActivityComponent, MainActivityComponent, DashboardActivityComponent {
    void inject(AssignmentFailedActivity assignmentFailedActivity);

    void inject(ContactSupportActivity contactSupportActivity);

    void inject(ForgotPasswordCodeFragment forgotPasswordCodeFragment);

    void inject(ForgotPasswordCreatePasswordFragment forgotPasswordCreatePasswordFragment);

    void inject(ForgotPasswordFragment forgotPasswordFragment);

    void inject(ForgotUserNameFragment forgotUserNameFragment);

    void inject(DeviceInfoActivity deviceInfoActivity);

    void inject(BluetoothConnectivityActivity bluetoothConnectivityActivity);

    void inject(NetworkConnectivityActivity networkConnectivityActivity);

    void inject(SensorListActivity sensorListActivity);

    void inject(DiscoveryActivity discoveryActivity);

    void inject(InstructionsActivity instructionsActivity);

    void inject(InstructionsFragment instructionsFragment);

    void inject(DeviceSetupActivity deviceSetupActivity);

    void inject(NewFeaturesActivity newFeaturesActivity);

    @Override
    void inject(OnboardingActivity onboardingActivity);

    void inject(SupportActivity supportActivity);

    void inject(ManualLogActivity manualLogActivity);

    void inject(MedicationConnectedDeviceActivity medicationConnectedDeviceActivity);

    void inject(MedicationActivity medicationActivity);

    void inject(PeakflowInputActivity peakflowInputActivity);

    void inject(PrescriptionSetupActivity prescriptionSetupActivity);

    void inject(PrescriptionSetupCompletionActivity prescriptionSetupCompletionActivity);

    void inject(PrescriptionWidgetConfigurationActivity prescriptionWidgetConfigurationActivity);

    void inject(AppReminderActivity appReminderActivity);

    void inject(AboutActivity aboutActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(ChangePasswordSuccessfulActivity changePasswordSuccessfulActivity);

    void inject(LegacySettingsFragment legacySettingsFragment);

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsFragment settingsFragment);

    void inject(UsageInfoActivity usageInfoActivity);

    void inject(UsageFragment usageFragment);

    /**
     * Fills only pdfPreviewActivityPresenter; the fragment's presenter comes from its own inject
     * call.
     */
    void inject(PdfPreviewActivity pdfPreviewActivity);

    /**
     * PdfPreviewFragment.onCreate uses getFragmentComponent rather than this overload, but
     * declaring it here still requires this graph to bind PdfPreviewPresenter.
     */
    void inject(PdfPreviewFragment pdfPreviewFragment);

    void inject(SelectionListActivity selectionListActivity);
}
