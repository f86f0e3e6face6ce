/*
 * Binds ManualLogActivity's labels, medication images, puff radio group and three clickable views,
 * and sends those clicks to the date, time and add handlers. The clickable views are kept so
 * unbind can remove their listeners as well as null the activity's fields. Construct after the
 * layout is set, because each lookup is required and throws if its id is missing.
 */
package com.garrira.app.feature.manuallog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public class ManualLogActivity_ViewBinding implements Unbinder {
  private ManualLogActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View btnDateView;

  private View btnTimeView;

  private View btnAddView;

  public ManualLogActivity_ViewBinding(ManualLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call it. findRequiredView followed by castView
   * gives separate errors for a missing view and for a view of the wrong type.
   */
  public ManualLogActivity_ViewBinding(final ManualLogActivity target, View source) {
    this.target = target;

    View view;
    target.txtMedName = Utils.findRequiredViewAsType(source, R.id.label_medication_name, "field 'txtMedName'", TextView.class);
    target.txtMedStrength = Utils.findRequiredViewAsType(source, R.id.label_medication_strength, "field 'txtMedStrength'", TextView.class);
    target.imgMedBackground = Utils.findRequiredViewAsType(source, R.id.background_medication_container, "field 'imgMedBackground'", ImageView.class);
    target.imgMedIcon = Utils.findRequiredViewAsType(source, R.id.icon_medication_container, "field 'imgMedIcon'", ImageView.class);
    target.radioGroupPuffs = Utils.findRequiredViewAsType(source, R.id.radio_puffs, "field 'radioGroupPuffs'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_date_taken, "field 'btnDate' and method 'onClickButtonDate'");
    target.btnDate = Utils.castView(view, R.id.btn_date_taken, "field 'btnDate'", TextView.class);
    btnDateView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // has run on the main thread, which guards against rapid duplicate taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_taken, "field 'btnTime' and method 'onClickButtonTime'");
    target.btnTime = Utils.castView(view, R.id.btn_time_taken, "field 'btnTime'", TextView.class);
    btnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_dose, "field 'btnAdd' and method 'onClickButtonAdd'");
    target.btnAdd = Utils.castView(view, R.id.btn_add_dose, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ManualLogActivity target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMedName = null;
    target.txtMedStrength = null;
    target.imgMedBackground = null;
    target.imgMedIcon = null;
    target.radioGroupPuffs = null;
    target.btnDate = null;
    target.btnTime = null;
    target.btnAdd = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    btnDateView.setOnClickListener(null);
    btnDateView = null;
    btnTimeView.setOnClickListener(null);
    btnTimeView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
