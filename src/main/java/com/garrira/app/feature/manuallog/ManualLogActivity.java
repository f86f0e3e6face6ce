/*
 * Screen for logging doses of one prescription by hand. The start intent carries the
 * prescription's id, name, strength, colour and start date. onCreate shows the medication and sets
 * the dose time to now. The date and time pickers adjust that time within limits, and the radio
 * group picks one to four puffs. The add button sends id, time and puffs to the presenter, and
 * onDosesAdded closes the screen with RESULT_OK.
 */
package com.garrira.app.feature.manuallog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogMvpView;
import com.garrira.app.feature.manuallog.ui.presenter.contract.ManualLogPresenter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import javax.inject.Inject;

public class ManualLogActivity extends BaseActivity implements ManualLogMvpView {

    /**
     * getStartIntent and initFields must share these keys, otherwise values read back fall to
     * their defaults.
     */
    private static final String PRESCRIPTION_ID = "prescription_id";
    private static final String MED_NAME = "medication_name";
    private static final String MED_STRENGTH = "medication_strength";
    private static final String MED_COLOR = "medication_color";
    private static final String MED_START_DATE = "medication_start_date";

    @BindView(R.id.btn_add_dose)
    Button btnAdd;
    @BindView(R.id.btn_date_taken)
    TextView btnDate;
    @BindView(R.id.btn_time_taken)
    TextView btnTime;
    @BindView(R.id.label_medication_name)
    TextView txtMedName;
    @BindView(R.id.label_medication_strength)
    TextView txtMedStrength;
    @BindView(R.id.background_medication_container)
    ImageView imgMedBackground;
    @BindView(R.id.icon_medication_container)
    ImageView imgMedIcon;
    @BindView(R.id.radio_puffs)
    RadioGroup radioGroupPuffs;

    @Inject
    ManualLogPresenter presenter;

    private DateTime prescriptionStartDate;

    private String medName, medStrength, medColor;
    private int prescriptionId;
    /**
     * Joda DateTime is immutable, so each picker choice replaces this field with a new value.
     */
    private DateTime takenTime;

    /**
     * startDate must be text DateTime.parse accepts, such as ISO-8601. color must be one
     * Color.parseColor accepts, such as #RRGGBB. Otherwise onCreate throws.
     */
    public static Intent getStartIntent(Context context,
                                        int prescriptionId,
                                        String name, String strength,
                                        String color, String startDate) {
        Intent intent = new Intent(context, ManualLogActivity.class);
        intent.putExtra(PRESCRIPTION_ID, prescriptionId);
        intent.putExtra(MED_NAME, name);
        intent.putExtra(MED_STRENGTH, strength);
        intent.putExtra(MED_COLOR, color);
        intent.putExtra(MED_START_DATE, startDate);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        initUi();
    }

    /**
     * Injection runs first so the presenter exists for later steps. A missing prescription id
     * reads as -1.
     */
    private void initFields() {
        getActivityComponent().inject(this);
        medName = getIntent().getStringExtra(MED_NAME);
        medStrength = getIntent().getStringExtra(MED_STRENGTH);
        medColor = getIntent().getStringExtra(MED_COLOR);
        prescriptionId = getIntent().getIntExtra(PRESCRIPTION_ID, -1);
        prescriptionStartDate = DateTime.parse(getIntent().getStringExtra(MED_START_DATE));
        takenTime = new DateTime();
    }

    /**
     * setContentView and ButterKnife.bind must come before the init helpers, since the bound view
     * fields stay null until then.
     */
    private void initUi() {
        setContentView(R.layout.activity_manual_log);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initTakeTimeUi();
        initPuffsUi();
        initMedicationUi();
    }

    private void initMedicationUi() {
        txtMedName.setText(medName);
        txtMedStrength.setText(medStrength);
        // The background must be a shape drawable (GradientDrawable) for this cast to succeed; its
        // fill becomes the prescription colour.
        GradientDrawable drawable = (GradientDrawable) imgMedBackground.getDrawable();
        drawable.setColor(Color.parseColor(medColor));
        imgMedIcon.setImageResource(R.drawable.ic_medication_generic_v2);
    }

    private void initPuffsUi() {
        // The listener is set before the default check, so selecting the first option at startup
        // already calls presenter.onPuffOptionClicked.
        radioGroupPuffs.setOnCheckedChangeListener(new PuffCountChangeListener());
        radioGroupPuffs.check(R.id.radio_puffs_1);
    }

    private void initTakeTimeUi() {
        // Both labels are refreshed after every picker change; for example, 14:05 shows as 2:05 PM
        // with the h:mm aa pattern.
        btnDate.setText(takenTime.toString(DateTimeFormat.forPattern("d MMM yyyy")));
        btnTime.setText(takenTime.toString(DateTimeFormat.forPattern("h:mm aa")));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop ties the presenter's view to the visible lifetime
        // of the screen.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @OnClick(R.id.btn_add_dose)
    public void onClickButtonAdd() {
        presenter.addDoses(prescriptionId, takenTime, getPuffs());
    }

    @OnClick(R.id.btn_date_taken)
    public void onClickButtonDate() {
        DatePickerDialog dialog = new DatePickerDialog(this,
                R.style.Ixrovik_DatePicker,
                (datePicker, year, month, day) -> {
                    takenTime =
                            takenTime.withYear(year)
                                    .withMonthOfYear(month + 1)
                                    .withDayOfMonth(day);
                    initTakeTimeUi();
                }, takenTime.getYear(),
                takenTime.getMonthOfYear() - 1,
                takenTime.getDayOfMonth());
        // Selectable dates run from the prescription start up to today.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.getDatePicker().setMinDate(prescriptionStartDate.getMillis());
        dialog.show();
    }

    @OnClick(R.id.btn_time_taken)
    public void onClickButtonTime() {
        // Opens a 12-hour picker (last argument false) at the current taken hour and minute.
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(this,
                R.style.Ixrovik_TimePicker,
                (timePicker, h, m) -> {
                    takenTime = takenTime.withHourOfDay(h).withMinuteOfHour(m);
                    initTakeTimeUi();
                }, takenTime.getHourOfDay(), takenTime.getMinuteOfHour(), false);
        long now = System.currentTimeMillis();
        // On today's date the time can be chosen up to now; on an earlier day any hour and minute.
        if (takenTime.withTimeAtStartOfDay().getMillis() == new DateTime(now).withTimeAtStartOfDay().getMillis()) {
            DateTime nowTime = new DateTime(now);
            // Example: at 09:30 today, choosing 10:00 is refused and the picker returns to the
            // last accepted time.
            dialog.setMax(nowTime.getHourOfDay(), nowTime.getMinuteOfHour());
        }
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private int getPuffs() {
        // Only options 2 to 4 are matched explicitly; the first option, or no selection, counts as
        // one puff.
        switch (radioGroupPuffs.getCheckedRadioButtonId()) {
            case R.id.radio_puffs_2:
                return 2;
            case R.id.radio_puffs_3:
                return 3;
            case R.id.radio_puffs_4:
                return 4;
            default:
                return 1;
        }
    }

    @Override
    public void onDosesAdded(int doses) {
        // RESULT_OK lets the screen that launched this one react to the new doses.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Inner class so it can reach the presenter; it reports every puff selection change, including
     * the default check at startup.
     */
    private class PuffCountChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            presenter.onPuffOptionClicked();
        }
    }
}
