/*
 * Shows the first SmartTouch step, with an image and text chosen by whether the sensor is
 * rechargeable, then opens InstructionsActivity for the model's remaining steps. The start intent
 * carries the model number and the rechargeable flag. The outcome of InstructionsActivity is
 * relayed back to whoever started this screen, and the result decides whether this screen closes.
 */
package com.garrira.app.feature.device.pairing.instructions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;

/**
 * The first step of a SmartTouch sensor's instructions, which differs for a rechargeable and a
 * standard sensor; the model's other steps follow in InstructionsActivity.
 */
public class SetupSmartTouchFirstInstructionActivity extends BaseActivity {

    /**
     * Extra keys; getStartIntent writes them and onCreate reads them.
     */
    private static final String MODEL_NUMBER = "model number";
    private static final String IS_RECHARGEABLE = "is rechargeable";
    /**
     * onActivityResult ignores results that arrive with any other request code.
     */
    private static final int PAIRING_INITIATED = 0;

    /**
     * Kept in a field so the Next button's listener can pass it to InstructionsActivity.
     */
    private String modelNumber;

    public static Intent getStartIntent(Context context, boolean isRechargeable, String modelNumber) {
        Intent intent = new Intent(context, SetupSmartTouchFirstInstructionActivity.class);
        intent.putExtra(IS_RECHARGEABLE, isRechargeable);
        intent.putExtra(MODEL_NUMBER, modelNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_first_instruction);
        // Requires a theme with an action bar; without one, getSupportActionBar returns null and
        // this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.device_instructions_title_wake_up);

        modelNumber = getIntent().getStringExtra(MODEL_NUMBER);
        // A missing extra defaults to false and shows the standard sensor's image and text.
        boolean isRechargeable = getIntent().getBooleanExtra(IS_RECHARGEABLE, false);
        ((ImageView) findViewById(R.id.first_instruction_image)).setImageResource(isRechargeable
                ? R.drawable.ic_smarttouch_rechargeable_instruction_1 : R.drawable.ic_smarttouch_instruction_1);
        ((TextView) findViewById(R.id.first_instruction_text)).setText(isRechargeable
                ? R.string.device_instructions_smarttouch_rechargeable_1 : R.string.device_instructions_smarttouch_1);
        // Started for a result so that the pairing outcome comes back to onActivityResult.
        findViewById(R.id.first_instruction_next_button).setOnClickListener(v ->
                startActivityForResult(InstructionsActivity.getStartIntent(this, modelNumber), PAIRING_INITIATED));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow only finishes, which returns to the screen below without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the InstructionsActivity result is handled.
        if (requestCode != PAIRING_INITIATED) {
            return;
        }
        // Success, or the tab to show next (NAVI), is passed on to the sensor type screen.
        if (resultCode == RESULT_OK) {
            // Success passes straight through, and this screen closes.
            setResult(RESULT_OK);
            finish();
        } else if (data != null && data.hasExtra("NAVI")) {
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }
}
