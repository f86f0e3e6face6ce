/*
 * Connects the activity's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each view by id and expected type and assigns it directly to the
 * activity's package-visible field; unbind sets those fields to null and can be called only once.
 */
package com.garrira.app.feature.device.pairing;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;

public class SetupSmartTouchRechargableTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private SetupSmartTouchRechargableTypeActivity target;

  public SetupSmartTouchRechargableTypeActivity_ViewBinding(
      SetupSmartTouchRechargableTypeActivity target) {
    // Searches the window's decor view by default, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetupSmartTouchRechargableTypeActivity_ViewBinding(
      SetupSmartTouchRechargableTypeActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and class; the quoted field description is used in
    // the exception ButterKnife throws when the view is missing or has another type.
    target.rechargeableSensorLayout =
        Utils.findRequiredViewAsType(
            source, R.id.rechargeable_sensor_layout, "field 'rechargeableSensorLayout'",
            LinearLayout.class);
    target.nonRechargeableSensorLayout =
        Utils.findRequiredViewAsType(
            source, R.id.non_rechargeable_sensor_layout, "field 'nonRechargeableSensorLayout'",
            LinearLayout.class);
    target.sensorNextButton =
        Utils.findRequiredViewAsType(
            source, R.id.device_sensor_next_button, "field 'sensorNextButton'", Button.class);
    target.firstSelectionImage =
        Utils.findRequiredViewAsType(
            source, R.id.fist_selection_image, "field 'firstSelectionImage'", ImageView.class);
    target.firstSelectionTxt =
        Utils.findRequiredViewAsType(
            source, R.id.first_selection_txt, "field 'firstSelectionTxt'", TextView.class);
    target.secondSelectionImage =
        Utils.findRequiredViewAsType(
            source, R.id.second_selection_image, "field 'secondSelectionImage'", ImageView.class);
    target.secondSelectionTxt =
        Utils.findRequiredViewAsType(
            source, R.id.second_selection_txt, "field 'secondSelectionTxt'", TextView.class);
    target.sensorTypeHelpText =
        Utils.findRequiredViewAsType(
            source, R.id.sensor_type_helptext, "field 'sensorTypeHelpText'", TextView.class);
    target.bottomNavigationView =
        Utils.findRequiredViewAsType(
            source, R.id.bottom_navigation, "field 'bottomNavigationView'",
            BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    SetupSmartTouchRechargableTypeActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views after unbinding.
    target.rechargeableSensorLayout = null;
    target.nonRechargeableSensorLayout = null;
    target.sensorNextButton = null;
    target.firstSelectionImage = null;
    target.firstSelectionTxt = null;
    target.secondSelectionImage = null;
    target.secondSelectionTxt = null;
    target.sensorTypeHelpText = null;
    target.bottomNavigationView = null;
  }
}
