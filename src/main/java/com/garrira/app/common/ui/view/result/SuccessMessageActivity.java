/*
 * Shows a result screen whose title, description and optional user name come from intent extras,
 * and reports back to the caller how it was closed. The done button sets RESULT_OK and the toolbar
 * home item sets RESULT_CANCELED; both then finish the activity. Back presses are swallowed, so
 * the screen can only be left through one of those two controls. Callers build the launch intent
 * with getSuccessActivityIntent, which writes the extras under this class's key constants.
 */
package com.garrira.app.common.ui.view.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrira.R;
import com.garrira.app.common.ui.view.base.BaseActivity;

public class SuccessMessageActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "body";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String POSITIVE_BUTTON_INTENT = "positive";
    public static final String NEGATIVE_BUTTON_INTENT = "negative";
    public static final String SCREEN_NAME_INTENT = "screen_name";

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.description)
    public TextView description;

    @BindView(R.id.username_layout)
    public LinearLayout username_layout;

    @BindView(R.id.username)
    public TextView username;

    @BindView(R.id.btn_done)
    public TextView btn_done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_success);
        // Binding has to come after setContentView because the views are looked up in the inflated
        // layout; called earlier, the lookup would fail.
        ButterKnife.bind(this);

        configureViews();
    }

    private void configureViews() {
        // Set text
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        description.setText(getIntent().getStringExtra(EXTRA_DESCRIPTION));

        // The user-name row is made visible only when that extra is present; otherwise its
        // visibility is left as the layout defines it.
        if (getIntent().getStringExtra(EXTRA_USER_NAME) != null) {
            username_layout.setVisibility(View.VISIBLE);
            username.setText(getIntent().getStringExtra(EXTRA_USER_NAME));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item closes the screen with RESULT_CANCELED, and any other item falls through
        // to the base class.
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_done)
    public void onPositiveButtonPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each argument is stored as an extra even when null, so passing a null username means
     * configureViews finds no user-name extra and leaves the row as the layout sets it.
     */
    public static Intent getSuccessActivityIntent(Context context, String title, String description,
                                                  String btnTitle, String screenName, String username) {
        final Intent intent = new Intent(context, SuccessMessageActivity.class);
        intent.putExtra(SuccessMessageActivity.EXTRA_TITLE, title);
        intent.putExtra(SuccessMessageActivity.EXTRA_DESCRIPTION, description);
        intent.putExtra(SuccessMessageActivity.POSITIVE_BUTTON_INTENT, btnTitle);
        intent.putExtra(SuccessMessageActivity.SCREEN_NAME_INTENT, screenName);
        intent.putExtra(SuccessMessageActivity.EXTRA_USER_NAME, username);
        return intent;
    }

    /**
     * The empty body deliberately skips super, so the back press neither finishes the activity nor
     * sets a result.
     */
    @Override
    public void onBackPressed() {
    }
}
