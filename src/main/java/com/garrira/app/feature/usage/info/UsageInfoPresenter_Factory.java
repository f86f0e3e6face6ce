/*
 * Dagger factory that builds a new usage-info presenter on each get call. It constructs the
 * presenter with a data manager from the provider, then lets the members injector fill the
 * injected fields declared on the base presenter. An instance is complete only after both steps.
 */
package com.garrira.app.feature.usage.info;

import com.garrira.app.common.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageInfoPresenter_Factory implements Factory<UsageInfoPresenter> {
  private final MembersInjector<UsageInfoPresenter> usageInfoPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public UsageInfoPresenter_Factory(
      MembersInjector<UsageInfoPresenter> usageInfoPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.usageInfoPresenterMembersInjector = usageInfoPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UsageInfoPresenter get() {
    UsageInfoPresenter presenter = new UsageInfoPresenter(dataManagerProvider.get());
    // Member injection runs after construction, so fields set here are not yet set while the
    // constructor runs.
    usageInfoPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<UsageInfoPresenter> create(
      MembersInjector<UsageInfoPresenter> usageInfoPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new UsageInfoPresenter_Factory(usageInfoPresenterMembersInjector, dataManagerProvider);
  }
}
