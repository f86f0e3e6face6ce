/*
 * Hosts the settings screen. On first creation it picks LegacySettingsFragment or SettingsFragment
 * by mDataManager.isLiteApp() and adds it to the content view, passing along whether
 * getPrivacyPolicyIntent asked for the privacy policy. Back presses go first to the current
 * fragment if it implements IOnBackPressed. The navigation callbacks finish the activity with a
 * "NAVI" code in the result intent for the caller to read. onCreate must inject mDataManager
 * before anything reads it.
 */
package com.garrira.app.feature.settings.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.garrira.R;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.ui.view.base.BaseActivity;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements SettingsNavigationInterface {

  /**
   * Extra key shared by getPrivacyPolicyIntent and initSettingsFragment, so both must use this
   * same constant.
   */
  private static final String SHOW_PRIVACY_POLICY = "show privacy policy";
  @Inject
  DataManager mDataManager;

  public static Intent getPrivacyPolicyIntent(Activity activity) {
    Intent intent = new Intent(activity, SettingsActivity.class);
    intent.putExtra(SHOW_PRIVACY_POLICY, true);
    return intent;
  }

  private void initSettingsFragment() {
    // Defaults to false when the activity was started by an intent other than
    // getPrivacyPolicyIntent.
    final boolean showPrivacyPolicy = getIntent()
        .getBooleanExtra(SHOW_PRIVACY_POLICY, false);

    // Uses the same isLiteApp check as onCreate to choose the fragment type. Both branches add to
    // android.R.id.content, which is where onBackPressed looks for the fragment.
    if (mDataManager.isLiteApp()) {
      LegacySettingsFragment settingsFragment = LegacySettingsFragment
          .newInstance(showPrivacyPolicy);

      getSupportFragmentManager()
          .beginTransaction().add(android.R.id.content, settingsFragment)
          .commit();

    } else {
      SettingsFragment settingsFragment = SettingsFragment
          .newInstance(showPrivacyPolicy);

      getSupportFragmentManager()
          .beginTransaction().add(android.R.id.content, settingsFragment)
          .commit();
    }
  }

  @Override
  public void onBackPressed() {

    final Fragment currentFragment = getSupportFragmentManager()
        .findFragmentById(android.R.id.content);

    // A fragment that returns true has consumed the back press, so the activity stays open and the
    // exit animation is not applied.
    if (currentFragment instanceof IOnBackPressed) {
      if (((IOnBackPressed) currentFragment).onBackPressed()) {
        return;
      }
    }
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before the isLiteApp call below, because mDataManager is unset until this injection
    // fills it.
    getActivityComponent().inject(this);

    if (mDataManager.isLiteApp()) {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    } else {
      setTheme(R.style.Ixrovik);
    }

    // Runs only on a fresh start. After recreation the fragment manager restores the fragment it
    // already had, and adding another would stack a second one on android.R.id.content.
    if (savedInstanceState == null) {
      initSettingsFragment();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // There is no break, so after finishing, control still reaches the call to super below.
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * The six navigation callbacks differ only in the NAVI value (11, 22, 33, 44, 55, 88). The
   * receiving activity tells the target apart by that value, since every one returns
   * RESULT_CANCELED.
   */
  @Override
  public void onclickAdherence() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 44);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }

  @Override
  public void onclickDashBoard() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 11);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }

  @Override
  public void onclickDevice() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 33);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }

  @Override
  public void onclickIncentive() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 22);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }

  @Override
  public void onclickInsights() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 88);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }

  @Override
  public void onclickPeakFlow() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("NAVI", 55);
    setResult(Activity.RESULT_CANCELED, returnIntent);
    finish();
  }
}
