/*
 * Links the configuration activity's view fields to views in a layout. The constructor looks up
 * five views by id in a source view and assigns them to the activity's fields.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and its message names
 * the field. unbind nulls those fields and forgets the activity, so a second call throws.
 */
package com.garrira.app.feature.prescription.widget.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrira.R;

public class PrescriptionWidgetConfigurationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses it as its guard against being
   * run twice.
   */
  private PrescriptionWidgetConfigurationActivity target;

  /**
   * The window's decor view is the source here, so the content view must already be set when this
   * runs.
   */
  public PrescriptionWidgetConfigurationActivity_ViewBinding(PrescriptionWidgetConfigurationActivity target) {    this(target, target.getWindow().getDecorView());  }
  
  public PrescriptionWidgetConfigurationActivity_ViewBinding(PrescriptionWidgetConfigurationActivity target, View source) {    this.target = target;
    
    // Each string names the field for error messages when a lookup fails.
    target.prescriptionsView = Utils.findRequiredViewAsType(source, R.id.prescriptions_view, "field 'prescriptionsView'", LinearLayout.class);
    target.prescriptionList = Utils.findRequiredViewAsType(source, R.id.prescriptions_to_choose, "field 'prescriptionList'", ListView.class);
    target.noPrescriptionsView = Utils.findRequiredViewAsType(source, R.id.no_prescriptions_view, "field 'noPrescriptionsView'", LinearLayout.class);
    target.noPrescriptionsText = Utils.findRequiredViewAsType(source, R.id.no_prescriptions_text, "field 'noPrescriptionsText'", TextView.class);
    target.launchApp = Utils.findRequiredViewAsType(source, R.id.launch_app, "field 'launchApp'", Button.class);
  }


  @Override  public void unbind() {    PrescriptionWidgetConfigurationActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds references to its views.
    target.prescriptionsView = null;
    target.prescriptionList = null;
    target.noPrescriptionsView = null;
    target.noPrescriptionsText = null;
    target.launchApp = null;
  }
}
