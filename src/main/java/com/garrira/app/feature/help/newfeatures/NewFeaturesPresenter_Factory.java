/*
 * Creates NewFeaturesPresenter instances for injection: it constructs each one and then runs
 * member injection so the inherited fields are set before the presenter is returned.
 */
package com.garrira.app.feature.help.newfeatures;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NewFeaturesPresenter_Factory implements Factory<NewFeaturesPresenter> {
  private final MembersInjector<NewFeaturesPresenter> newFeaturesPresenterMembersInjector;

  public NewFeaturesPresenter_Factory(
      MembersInjector<NewFeaturesPresenter> newFeaturesPresenterMembersInjector) {
    this.newFeaturesPresenterMembersInjector = newFeaturesPresenterMembersInjector;
  }

  @Override
  public NewFeaturesPresenter get() {
    // A presenter built with new alone would lack its base-class fields; the member injection on
    // the next line supplies them.
    NewFeaturesPresenter presenter = new NewFeaturesPresenter();
    // Runs on every get(), so each presenter receives its own provider lookup.
    newFeaturesPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<NewFeaturesPresenter> create(
      MembersInjector<NewFeaturesPresenter> newFeaturesPresenterMembersInjector) {
    return new NewFeaturesPresenter_Factory(newFeaturesPresenterMembersInjector);
  }
}
