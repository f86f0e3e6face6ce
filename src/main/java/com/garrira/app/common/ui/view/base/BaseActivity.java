/*
 * Builds the activity's dependency component once per activity instance, from the application-wide
 * component and a module holding this activity; a recreated activity gets a new one.
 */
package com.garrira.app.common.ui.view.base;

import androidx.appcompat.app.AppCompatActivity;

import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.injection.component.ActivityComponent;
import com.garrira.app.injection.component.DaggerActivityComponent;
import com.garrira.app.injection.module.ActivityModule;

/**
 * Base of the app's activities: hands out the activity component, built on first use from the
 * application component and this activity.
 */
public class BaseActivity extends AppCompatActivity {

    private ActivityComponent activityComponent;

    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            // Needs the activity to be attached, because it reads the application context; call it
            // from onCreate or later.
            activityComponent = DaggerActivityComponent.builder()
                    .applicationComponent(SmartinhalerApplication.get(this).getComponent())
                    .activityModule(new ActivityModule(this))
                    .build();
        }
        return activityComponent;
    }
}
