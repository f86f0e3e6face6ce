/*
 * Shows a single-choice list of names read from the launching intent and returns the checked name,
 * or cancels. The confirm button stays disabled until a row is checked, or starts enabled when
 * only one name exists. Back, the home arrow and the skip button all lead to onSkipClicked, so
 * every exit without a confirmation answers RESULT_CANCELED.
 */
package com.garrira.app.ui.pairing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.device.pairing.setup.DeviceSetupActivity;

/**
 * Lets the user pick one of the given names ("medication_names") under the given title
 * ("medication_info"); answers RESULT_OK with the pick as "selected_value", or RESULT_CANCELED
 * when skipped.
 */
public class SelectionListActivity extends BaseActivity {

    public static final String SELECTED_VALUE = "selected_value";

    private ListView selectionList;
    private Button confirmButton;
    private String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is set, so injected members are ready when the views
        // are wired.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_selection_list);
        getSupportActionBar().setTitle(R.string.label_confirm_medication);

        Intent intent = getIntent();
        names = intent.getStringArrayExtra(DeviceSetupActivity.SELECTION_NAMES);
        // With no extra the list is empty, confirm stays disabled, and only skipping can close the
        // screen.
        if (names == null) {
            names = new String[0];
        }
        String title = intent.getStringExtra(DeviceSetupActivity.SELECTION_TITLE);
        ((TextView) findViewById(R.id.selection_title)).setText(title);

        selectionList = findViewById(R.id.selection_list);
        selectionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        confirmButton = findViewById(R.id.selection_confirm_button);
        // A single name is already the one meant; otherwise one has to be picked first.
        if (names.length == 1) {
            selectionList.setItemChecked(0, true);
        }
        confirmButton.setEnabled(names.length == 1);
        // A tap checks a row in single-choice mode, so enabling confirm here means a checked
        // position exists whenever confirm can be pressed.
        selectionList.setOnItemClickListener((parent, view, position, id) -> confirmButton.setEnabled(true));
        confirmButton.setOnClickListener(v -> onConfirmClicked());
        findViewById(R.id.selection_skip_button).setOnClickListener(v -> onSkipClicked());
    }

    private void onConfirmClicked() {
        int position = selectionList.getCheckedItemPosition();
        // Guards against a click with nothing checked; no result is set then, and the screen stays
        // open.
        if (position == ListView.INVALID_POSITION) {
            return;
        }
        Intent result = new Intent();
        // The checked position indexes the same array the adapter was built from; for example,
        // position 2 of {"A","B","C"} returns "C".
        result.putExtra(SELECTED_VALUE, names[position]);
        setResult(RESULT_OK, result);
        finish();
    }

    private void onSkipClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        onSkipClicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onSkipClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
