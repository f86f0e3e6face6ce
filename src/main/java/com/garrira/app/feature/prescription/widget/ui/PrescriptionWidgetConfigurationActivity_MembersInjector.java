/*
 * Fills the analytics and dataManager fields of the configuration activity from Dagger providers.
 * injectMembers rejects a null instance, then calls get once on each provider for every injection.
 */
package com.garrira.app.feature.prescription.widget.ui;

import com.garrira.app.common.analytics.domain.Analytics;
import com.garrira.app.common.data.DataManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PrescriptionWidgetConfigurationActivity_MembersInjector implements MembersInjector<PrescriptionWidgetConfigurationActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Both providers are stored and read only when members are injected.
   */
  public PrescriptionWidgetConfigurationActivity_MembersInjector(Provider<Analytics> analyticsProvider, Provider<DataManager> dataManagerProvider) {  
	  this.analyticsProvider = analyticsProvider;	  this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(PrescriptionWidgetConfigurationActivity instance) {  
    // Fails before assigning anything, so a null instance leaves neither provider queried.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
        instance.analytics = analyticsProvider.get();    instance.dataManager = dataManagerProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<PrescriptionWidgetConfigurationActivity> create(Provider<Analytics> analyticsProvider, Provider<DataManager> dataManagerProvider) {        return new PrescriptionWidgetConfigurationActivity_MembersInjector(analyticsProvider, dataManagerProvider);  }
  
   /**
    * Sets a single field, with no null check on the instance.
    */
   public static void injectAnalytics(PrescriptionWidgetConfigurationActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }
   public static void injectDataManager(PrescriptionWidgetConfigurationActivity instance, Provider<DataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
