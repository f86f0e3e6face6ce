/*
 * Shows the contact-support screen, records it as a screen view, and on its button opens the
 * support screen and finishes itself. The analytics field is filled by the activity component's
 * inject call, so that call must run before trackScreen reads the field.
 */
package com.garrira.app.common.ui.view.error;

import android.os.Bundle;

import com.garrira.R;
import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.help.support.ui.view.SupportActivity;

import javax.inject.Inject;

/**
 * Shown when something went wrong that the user cannot mend: asks them to contact support, which
 * its button opens, and closes.
 */
public class ContactSupportActivity extends BaseActivity {

    @Inject
    Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_contact_support);
        analytics.trackScreen(this, "Contact support");

        // Finishing after starting support means that pressing back from support skips this
        // screen.
        findViewById(R.id.button_contact_support).setOnClickListener(view -> {
            startActivity(SupportActivity.Companion.getIntent(this));
            finish();
        });
    }
}
