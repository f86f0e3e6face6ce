/*
 * Application-wide singleton graph that merges the feature-level components it extends. It exposes
 * the application Context and the Application object to the graphs and classes built from it.
 */
package com.garrira.app.injection.component;

import android.app.Application;
import android.content.Context;

import com.garrira.app.common.injection.component.CommonComponent;
import com.garrira.app.feature.auth.common.injection.component.AuthComponent;
import com.garrira.app.feature.mainscreen.injection.component.MainComponent;
import com.garrira.app.feature.manuallog.common.injection.ManualLogComponent;
import com.garrira.app.feature.prescription.common.injection.PrescriptionComponent;
import com.garrira.app.feature.reminder.common.injection.ReminderComponent;
import com.garrira.app.feature.usage.common.injection.component.UsageComponent;
import com.garrira.app.injection.ApplicationContext;

import javax.inject.Singleton;

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton
public interface ApplicationComponent extends UsageComponent, AuthComponent, CommonComponent, MainComponent, PrescriptionComponent, ReminderComponent, ManualLogComponent {

  @ApplicationContext
  Context context();

  Application application();

}
