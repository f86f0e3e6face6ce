/*
 * Runs the screen where the user picks a rechargeable or non-rechargeable sensor for a model
 * number passed in the start intent, then opens the matching instructions screen. onCreate reads
 * the model number first, then builds the UI; for the Smart Turbo model,
 * setupSelectOptionsForSensorSubTypes swaps in different images and texts. Tapping either option
 * layout highlights it, stores the choice in isRechargeableSensorSelected and enables the Next
 * button. onNextClick uses both the model number and that flag to choose the next activity,
 * started with request code PAIRING_INITIATED. Bottom navigation taps and navigation results from
 * child screens are both sent back to the caller as an integer "NAVI" extra with result code 0,
 * and then this screen finishes.
 */
package com.garrira.app.feature.device.pairing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrira.R;
import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.common.data.DataManager;
import com.garrira.app.common.data.ResourceHelper;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.device.pairing.instructions.InstructionsActivity;
import com.garrira.app.feature.device.pairing.instructions.SetupSmartTouchFirstInstructionActivity;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

@SuppressLint("NonConstantResourceId")
public class SetupSmartTouchRechargableTypeActivity extends BaseActivity {

    /**
     * Intent extra key that getStartIntent writes and initSensorModelNumber reads.
     */
    private static final String MODEL_NUMBER = "model number";
    /**
     * Request code for both instruction screens; onActivityResult finishes this screen on
     * RESULT_OK only when the result carries this code.
     */
    private static final int PAIRING_INITIATED = 0;
    @BindView(R.id.rechargeable_sensor_layout)
    LinearLayout rechargeableSensorLayout;
    @BindView(R.id.non_rechargeable_sensor_layout)
    LinearLayout nonRechargeableSensorLayout;
    @BindView(R.id.device_sensor_next_button)
    Button sensorNextButton;
    @BindView(R.id.fist_selection_image)
    ImageView firstSelectionImage;
    @BindView(R.id.first_selection_txt)
    TextView firstSelectionTxt;
    @BindView(R.id.second_selection_image)
    ImageView secondSelectionImage;
    @BindView(R.id.second_selection_txt)
    TextView secondSelectionTxt;
    @BindView(R.id.sensor_type_helptext)
    TextView sensorTypeHelpText;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Starts as an empty string, so the equals checks against the Smart Turbo model number simply
     * fail when the activity was started without extras.
     */
    private String sensorModelNumber = "";
    /**
     * False until one of the two layouts is tapped; onNextClick passes it on or uses it to pick
     * the instructions model number.
     */
    private boolean isRechargeableSensorSelected;
    private DataManager mDataManager;


    /**
     * The model number decides both the option texts shown and which screen Next opens.
     */
    public static Intent getStartIntent(Context context, String modelNumber) {
        Intent intent = new Intent(context, SetupSmartTouchRechargableTypeActivity.class);
        intent.putExtra(MODEL_NUMBER, modelNumber);
        return intent;
    }

    /**
     * Initialize the click listeners of next button and sensor layouts
     */
    private void initButtonsListeners() {
        nonRechargeableSensorLayout.setOnClickListener(v -> onNonRechargeableClick(v));
        rechargeableSensorLayout.setOnClickListener(v -> onRechargeableClick(v));
        sensorNextButton.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Get the selected sensor model number
     */
    private void initSensorModelNumber() {
        // With no extras at all, sensorModelNumber keeps its empty default.
        if (getIntent().getExtras() != null) {
            sensorModelNumber = getIntent().getStringExtra(MODEL_NUMBER);
        }
    }


    /**
     * Initialize views i.e setContentView use butter knife for binding, set action bar title,
     * set up the sensor type options and the bottom navigation
     */
    private void initUi() {
        //Slide-in transition
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        //Set content view
        setContentView(R.layout.activity_sensor_type);
        //Butterknife binding
        ButterKnife.bind(this);
        //enable parent(up) navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //the home button in the actionbar will have the look and behavior of an "Up" button
        getSupportActionBar().setTitle(R.string.sensor_type_title);
        // Listeners are attached only after ButterKnife.bind, because the bound view fields are
        // null before that.
        initButtonsListeners();

        // Relies on sensorModelNumber, which onCreate sets before calling initUi.
        setupSelectOptionsForSensorSubTypes();

        mDataManager = SmartinhalerApplication.get(this).getComponent().dataManager();

        //rebuild the bottom menu and mark the devices item as selected
        bottomNavigationView.getMenu().clear();
        // The menu is cleared first so that inflating the layout chosen by the DataManager does
        // not append a second set of items.
        bottomNavigationView.inflateMenu(mDataManager.getBottomLayoutId());
        // The listener is attached only on the next line, so this programmatic selection does not
        // run onNavigationItemSelected, which would finish the screen straight away.
        bottomNavigationView.setSelectedItemId(R.id.action_devices);
        bottomNavigationView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    /**
     * Rechargeable sensor layout click listener
     */
    private void onRechargeableClick(View view) {
        selectRechargeable(true);
    }

    /**
     * Standard(Non-rechargeable) sensor layout click listener
     */
    private void onNonRechargeableClick(View view) {
        selectRechargeable(false);
    }

    /**
     * Select or un select the rechargeable or non-rechargeable colour
     *
     * @param isRechargable is rechargeable sensor or not
     */
    private void selectRechargeable(boolean isRechargable) {
        // Sets one layout to the highlight colour and the other to transparent, so exactly one
        // option is highlighted and tapping the other option switches the choice.
        int selectedColor = getResources().getColor(R.color.hailie_light);
        rechargeableSensorLayout.setBackgroundColor(isRechargable ? selectedColor : Color.TRANSPARENT);
        nonRechargeableSensorLayout.setBackgroundColor(isRechargable ? Color.TRANSPARENT : selectedColor);
        this.isRechargeableSensorSelected = isRechargable;
        // Runs on every selection; nothing in this class disables the button again afterwards.
        enableNextButton();
    }

    /**
     * Enable next button when user selects the sensor type
     */
    private void enableNextButton() {
        sensorNextButton.setEnabled(true);
        ColorStateList color = ContextCompat.getColorStateList(this, R.color.hailie);
        ViewCompat.setBackgroundTintList(sensorNextButton, color);
    }

    private void onNextClick(View view) {
        // For the Smart Turbo model, rechargeable opens the instructions for the new Smart Turbo
        // model number and non-rechargeable opens the Smart Turbo instructions; any other model
        // goes to the first-instruction screen with the flag and its own model number.
        if (sensorModelNumber.equals(ResourceHelper.getFirstModelNumberForSmartTurbo())) {
            //New Smart turbo selected , show instructions view based on sensor type rechargable or non-rechargeable
            if (isRechargeableSensorSelected) {
                //Show rechargeable instructions
                showInstructionsView(ResourceHelper.getFirstModelNumberForNewSmartTurbo());
            } else {
                //Show Smart Turbo instructions
                showInstructionsView(ResourceHelper.getFirstModelNumberForSmartTurbo());
            }

        } else {
            // Uses the same request code as showInstructionsView, so either path is handled the
            // same way in onActivityResult.
            startActivityForResult(SetupSmartTouchFirstInstructionActivity.getStartIntent(this, isRechargeableSensorSelected, sensorModelNumber), PAIRING_INITIATED);
        }
    }


    /**
     * Static hook that lets code outside the class trigger the private Next handling for a given
     * activity instance.
     */
    public static void onViewClick(SetupSmartTouchRechargableTypeActivity activity, View view) {
        activity.onNextClick(view);
    }

    private void showInstructionsView(String modelNumber) {
        startActivityForResult(InstructionsActivity.getStartIntent(this, modelNumber), PAIRING_INITIATED);
    }


    /**
     * Set Textview with required text and update the UI
     */
    private void setupSelectOptionsForSensorSubTypes() {
        // Only the Smart Turbo model changes the option images and texts; every other model keeps
        // what the layout defines.
        if (sensorModelNumber.equals(ResourceHelper.getFirstModelNumberForSmartTurbo())) {
            firstSelectionImage.setImageResource(R.drawable.ic_new_smart_turbo_type_1);
            firstSelectionTxt.setText(R.string._1_button);
            // The pixel size is multiplied by density and rounded; for a dimension of 30 px on a
            // density-2.0 screen, padding = (int)(30 * 2.0 + 0.5) = 60 px on each side.
            int padding = (int) (getResources().getDimensionPixelSize(R.dimen.row_height_15dp) * getResources().getDisplayMetrics().density + 0.5f);
            firstSelectionImage.setPadding(padding, padding, padding, padding); //need little padding around image
            secondSelectionImage.setImageResource(R.drawable.ic_new_smart_turbo_type_2);
            secondSelectionTxt.setText(R.string._3_buttons);
            sensorTypeHelpText.setText(R.string.new_turbu_help_text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUi, because the option setup there compares sensorModelNumber.
        initSensorModelNumber();
        initUi();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle the up(parent) navigation event
        if (item.getItemId() == android.R.id.home) {
            // Up navigation just finishes this screen; no result is set for the caller.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so this check and the result-code-0 block below never both apply to the
        // same result.
        if (requestCode == PAIRING_INITIATED && resultCode == RESULT_OK) {
            //finish this screen when the started pairing screen reports success
            finish();
        }
        //result code 0 carries the selected bottom menu item, pass it on to the caller
        if (resultCode == 0 && data != null) {

            // Known codes are passed on unchanged to this screen's caller and end the screen; an
            // unknown code, or a missing extra (which defaults to 0), leaves the screen open.
            int extraNaviItem = data.getIntExtra("NAVI", 0);
            switch (extraNaviItem) {
                case 11:
                    Intent sendIntent1 = new Intent();
                    sendIntent1.putExtra("NAVI", 11);
                    setResult(0, sendIntent1);
                    finish();
                    break;
                case 22:
                    Intent sendIntent2 = new Intent();
                    sendIntent2.putExtra("NAVI", 22);
                    setResult(0, sendIntent2);
                    finish();
                    break;
                case 33:
                    Intent sendIntent3 = new Intent();
                    sendIntent3.putExtra("NAVI", 33);
                    setResult(0, sendIntent3);
                    finish();
                    break;
                case 44:
                    Intent sendIntent4 = new Intent();
                    sendIntent4.putExtra("NAVI", 44);
                    setResult(0, sendIntent4);
                    finish();
                    break;
                case 55:
                    Intent sendIntent5 = new Intent();
                    sendIntent5.putExtra("NAVI", 55);
                    setResult(0, sendIntent5);
                    finish();
                    break;
                case 66:
                    Intent sendIntent6 = new Intent();
                    sendIntent6.putExtra("NAVI", 66);
                    setResult(0, sendIntent6);
                    finish();
                    break;
                case 77:
                    Intent sendIntent7 = new Intent();
                    sendIntent7.putExtra("NAVI", 77);
                    setResult(0, sendIntent7);
                    finish();
                    break;
                case 88:
                    Intent sendIntent8 = new Intent();
                    sendIntent8.putExtra("NAVI", 88);
                    setResult(0, sendIntent8);
                    finish();
                    break;
            }
        }
    }

    private boolean onNavigationItemSelected(MenuItem item) {
        // Each menu item maps to a fixed code, and the devices item also sends 33, so the caller
        // handles every tab, including the one this screen belongs to.
        switch (item.getItemId()) {
            case R.id.action_dashboard:
                Intent sendIntent1 = new Intent();
                sendIntent1.putExtra("NAVI", 11);
                setResult(0, sendIntent1);
                finish();
                break;
            case R.id.action_incentive:
                Intent sendIntent2 = new Intent();
                sendIntent2.putExtra("NAVI", 22);
                setResult(0, sendIntent2);
                finish();
                break;
            case R.id.action_devices:
                Intent sendIntent3 = new Intent();
                sendIntent3.putExtra("NAVI", 33);
                setResult(0, sendIntent3);
                finish();
                break;
            case R.id.action_adherence:
                Intent sendIntent4 = new Intent();
                sendIntent4.putExtra("NAVI", 44);
                setResult(0, sendIntent4);
                finish();
                break;
            case R.id.action_peakflow:
                Intent sendIntent5 = new Intent();
                sendIntent5.putExtra("NAVI", 55);
                setResult(0, sendIntent5);
                finish();
                break;
            case R.id.action_good_habits:
                Intent sendIntent6 = new Intent();
                sendIntent6.putExtra("NAVI", 77);
                setResult(0, sendIntent6);
                finish();
                break;
            case R.id.action_insights:
                Intent sendIntent7 = new Intent();
                sendIntent7.putExtra("NAVI", 88);
                setResult(0, sendIntent7);
                finish();
                break;
        }
        // Returning false tells BottomNavigationView not to mark the tapped item as selected,
        // which has no visible effect because the screen finishes in every handled case.
        return false;
    }

}
