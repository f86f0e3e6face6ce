/*
 * Shows the app version and closes on a button tap, with a different closing slide depending on
 * where it was opened from. onCreate injects the use case first, reads the origin flag, binds the
 * views, then loads the version on an io thread. The result is observed on the main thread and
 * handed to an ActionDispatcher, while a failure is only logged and the text stays as laid out.
 * updateVersionText and onViewClick are static and take the activity as their first argument.
 */
package com.garrira.app.feature.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garrira.R;
import com.garrira.app.common.data.ViewClickListener;
import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;
import com.garrira.app.common.ui.view.base.BaseActivity;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * About the app: its version and the OS version. Opened from either settings screen; from the
 * legacy one (oldView) it closes with the legacy screen's slide.
 */
public class AboutActivity extends BaseActivity {

    private static final String ABOUT_ORIGIN = "about_origin";

    @Inject
    GetVersionNumberUseCase getVersionNumberUseCase;

    private TextView versionText;
    private boolean oldView;

    public static Intent newInstance(Context context, boolean oldView) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(ABOUT_ORIGIN, oldView);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the version use case is used later in this method.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_about);
        // A missing extra reads as false, so an intent built without newInstance closes without
        // the legacy slide.
        oldView = getIntent().getBooleanExtra(ABOUT_ORIGIN, false);
        versionText = findViewById(R.id.about_version);
        findViewById(R.id.about_close).setOnClickListener(new ViewClickListener(this, 4));

        getVersionNumberUseCase.getVersionNumber("about")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionDispatcher(this, 0), throwable -> Timber.e(throwable, "No version"));
    }

    public static void updateVersionText(AboutActivity activity, String version) {
        // The version string is passed as the format argument of R.string.version.
        activity.versionText.setText(activity.getString(R.string.version, version));
    }

    public static void onViewClick(AboutActivity activity, View view) {
        activity.finish();
        if (activity.oldView) {
            // Called right after finish(), so the slide replaces the default animation of this
            // close.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
