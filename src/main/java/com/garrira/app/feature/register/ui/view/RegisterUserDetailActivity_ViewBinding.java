/*
 * Connects RegisterUserDetailActivity to its layout. The constructor finds every view by id,
 * stores it in the activity's fields and attaches click handlers, and unbind undoes all of it
 * once. Twelve views are clickable: a text field and a row view for each of date of birth, gender,
 * weight, height, ethnicity and smoking. All twelve call the single method genderClick with the
 * clicked view; only btn_next has its own handler, nextOnclick. The unit toggle groups and their
 * buttons are only looked up, and no listener is attached to them here.
 */
package com.garrira.app.feature.register.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrira.R;

public final class RegisterUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null here is how unbind detects that
   * it already ran.
   */
  private RegisterUserDetailActivity target;

  /**
   * One kept reference for each view given a listener, so unbind can take the listener off after
   * the activity's fields are nulled.
   */
  private View viewTxtDateOfBirth;

  private View viewTxtGender;

  private View viewTxtWeight;

  private View viewTxtHeight;

  private View viewTxtEthnicity;

  private View viewTxtSmoking;

  private View viewDateOfBirth;

  private View viewGender;

  private View viewWeight;

  private View viewHeight;

  private View viewEthnicity;

  private View viewSmoking;

  private View viewBtnNext;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs or
   * the first required lookup throws.
   */
  public RegisterUserDetailActivity_ViewBinding(RegisterUserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written, and the first required view that is missing or of the wrong
   * class throws, naming its field. The activity then keeps only the fields bound before that
   * point.
   */
  public RegisterUserDetailActivity_ViewBinding(final RegisterUserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description text is only stored for the activity to fill; nothing here sets its text.
    target.register_user_detail_description = Utils.findRequiredViewAsType(source, R.id.register_user_detail_description, "field 'register_user_detail_description'", TextView.class);
    // The description string names genderClick because this field's click is routed there and not
    // to a method of its own; the same holds for every clickable entry below.
    view = Utils.findRequiredView(source, R.id.txt_date_of_birth, "field 'txt_date_of_birth' and method 'genderClick'");
    target.txt_date_of_birth = Utils.castView(view, R.id.txt_date_of_birth, "field 'txt_date_of_birth'", EditText.class);
    viewTxtDateOfBirth = view;
    // genderClick gets the clicked view itself, so a tap here arrives with the id
    // R.id.txt_date_of_birth, and the handler must branch on that id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gender, "field 'txt_gender' and method 'genderClick'");
    target.txt_gender = Utils.castView(view, R.id.txt_gender, "field 'txt_gender'", EditText.class);
    viewTxtGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_weight, "field 'txt_weight' and method 'genderClick'");
    target.txt_weight = Utils.castView(view, R.id.txt_weight, "field 'txt_weight'", EditText.class);
    viewTxtWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_height, "field 'txt_height' and method 'genderClick'");
    target.txt_height = Utils.castView(view, R.id.txt_height, "field 'txt_height'", EditText.class);
    viewTxtHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ethnicity, "field 'txt_ethnicity' and method 'genderClick'");
    target.txt_ethnicity = Utils.castView(view, R.id.txt_ethnicity, "field 'txt_ethnicity'", EditText.class);
    viewTxtEthnicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_smoking, "field 'txt_smoking' and method 'genderClick'");
    target.txt_smoking = Utils.castView(view, R.id.txt_smoking, "field 'txt_smoking'", EditText.class);
    viewTxtSmoking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    // The six error labels are only looked up; showing, hiding or filling them is left to the
    // activity.
    target.error_date_of_birth = Utils.findRequiredViewAsType(source, R.id.error_date_of_birth, "field 'error_date_of_birth'", TextView.class);
    target.error_gender = Utils.findRequiredViewAsType(source, R.id.error_gender, "field 'error_gender'", TextView.class);
    target.error_weight = Utils.findRequiredViewAsType(source, R.id.error_weight, "field 'error_weight'", TextView.class);
    target.error_height = Utils.findRequiredViewAsType(source, R.id.error_height, "field 'error_height'", TextView.class);
    target.error_ethnicity = Utils.findRequiredViewAsType(source, R.id.error_ethnicity, "field 'error_ethnicity'", TextView.class);
    target.error_smoking = Utils.findRequiredViewAsType(source, R.id.error_smoking, "field 'error_smoking'", TextView.class);
    // The row views date_of_birth through smoking are RelativeLayouts bound to the same
    // genderClick. The handler can therefore see two ids per entry, such as R.id.date_of_birth and
    // R.id.txt_date_of_birth, and must treat both.
    view = Utils.findRequiredView(source, R.id.date_of_birth, "field 'date_of_birth' and method 'genderClick'");
    target.date_of_birth = Utils.castView(view, R.id.date_of_birth, "field 'date_of_birth'", RelativeLayout.class);
    viewDateOfBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    // The view_ entries are bound as plain View, so any view class under these ids passes the type
    // check.
    target.view_date_of_birth = Utils.findRequiredViewAsType(source, R.id.view_date_of_birth, "field 'view_date_of_birth'", View.class);
    view = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'genderClick'");
    target.gender = Utils.castView(view, R.id.gender, "field 'gender'", RelativeLayout.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    target.view_gender = Utils.findRequiredViewAsType(source, R.id.view_gender, "field 'view_gender'", View.class);
    // weight_layout and height_layout are bound as LinearLayout containers with no listener of
    // their own.
    target.weight_layout = Utils.findRequiredViewAsType(source, R.id.weight_layout, "field 'weight_layout'", LinearLayout.class);
    // Each clickable row binds in the same three steps: find the required view, cast it to its
    // field's class, then keep it in its reference before the listener goes on, so unbind can
    // always reach it.
    view = Utils.findRequiredView(source, R.id.weight, "field 'weight' and method 'genderClick'");
    target.weight = Utils.castView(view, R.id.weight, "field 'weight'", RelativeLayout.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    target.view_weight = Utils.findRequiredViewAsType(source, R.id.view_weight, "field 'view_weight'", View.class);
    // The unit toggle group and its two buttons get no listener here; the activity must listen for
    // selection changes itself.
    target.weight_unit = Utils.findRequiredViewAsType(source, R.id.weight_unit, "field 'weight_unit'", MaterialButtonToggleGroup.class);
    target.weight_metric = Utils.findRequiredViewAsType(source, R.id.weight_metric, "field 'weight_metric'", MaterialButton.class);
    target.weight_imperial = Utils.findRequiredViewAsType(source, R.id.weight_imperial, "field 'weight_imperial'", MaterialButton.class);
    target.height_layout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'height_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.height, "field 'height' and method 'genderClick'");
    target.height = Utils.castView(view, R.id.height, "field 'height'", RelativeLayout.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    target.view_height = Utils.findRequiredViewAsType(source, R.id.view_height, "field 'view_height'", View.class);
    target.height_unit = Utils.findRequiredViewAsType(source, R.id.height_unit, "field 'height_unit'", MaterialButtonToggleGroup.class);
    target.height_metric = Utils.findRequiredViewAsType(source, R.id.height_metric, "field 'height_metric'", MaterialButton.class);
    target.height_imperial = Utils.findRequiredViewAsType(source, R.id.height_imperial, "field 'height_imperial'", MaterialButton.class);
    view = Utils.findRequiredView(source, R.id.ethnicity, "field 'ethnicity' and method 'genderClick'");
    target.ethnicity = Utils.castView(view, R.id.ethnicity, "field 'ethnicity'", RelativeLayout.class);
    viewEthnicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    target.view_ethnicity = Utils.findRequiredViewAsType(source, R.id.view_ethnicity, "field 'view_ethnicity'", View.class);
    view = Utils.findRequiredView(source, R.id.smoking, "field 'smoking' and method 'genderClick'");
    target.smoking = Utils.castView(view, R.id.smoking, "field 'smoking'", RelativeLayout.class);
    viewSmoking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderClick(p0);
      }
    });
    target.view_smoking = Utils.findRequiredViewAsType(source, R.id.view_smoking, "field 'view_smoking'", View.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'nextOnclick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // Clicks here are debounced like the rest: a second tap before the main thread has handled the
    // first is dropped, so a double tap runs nextOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserDetailActivity target = this.target;
    // The check comes before anything is nulled, and target is cleared right after, so every later
    // unbind throws without touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Non-clickable fields are reset as well, so the activity cannot reach any view of the old
    // layout through them after unbind.
    target.toolbar = null;
    target.register_user_detail_description = null;
    target.txt_date_of_birth = null;
    target.txt_gender = null;
    target.txt_weight = null;
    target.txt_height = null;
    target.txt_ethnicity = null;
    target.txt_smoking = null;
    target.error_date_of_birth = null;
    target.error_gender = null;
    target.error_weight = null;
    target.error_height = null;
    target.error_ethnicity = null;
    target.error_smoking = null;
    target.date_of_birth = null;
    target.view_date_of_birth = null;
    target.gender = null;
    target.view_gender = null;
    target.weight_layout = null;
    target.weight = null;
    target.view_weight = null;
    target.weight_unit = null;
    target.weight_metric = null;
    target.weight_imperial = null;
    target.height_layout = null;
    target.height = null;
    target.view_height = null;
    target.height_unit = null;
    target.height_metric = null;
    target.height_imperial = null;
    target.ethnicity = null;
    target.view_ethnicity = null;
    target.smoking = null;
    target.view_smoking = null;
    target.btn_next = null;

    // Listeners are taken off through the kept references because the activity's fields are
    // already null; each kept reference is then cleared too.
    viewTxtDateOfBirth.setOnClickListener(null);
    viewTxtDateOfBirth = null;
    viewTxtGender.setOnClickListener(null);
    viewTxtGender = null;
    viewTxtWeight.setOnClickListener(null);
    viewTxtWeight = null;
    viewTxtHeight.setOnClickListener(null);
    viewTxtHeight = null;
    viewTxtEthnicity.setOnClickListener(null);
    viewTxtEthnicity = null;
    viewTxtSmoking.setOnClickListener(null);
    viewTxtSmoking = null;
    viewDateOfBirth.setOnClickListener(null);
    viewDateOfBirth = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewEthnicity.setOnClickListener(null);
    viewEthnicity = null;
    viewSmoking.setOnClickListener(null);
    viewSmoking = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
