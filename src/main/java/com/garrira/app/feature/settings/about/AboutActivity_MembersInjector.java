/*
 * Asks the provider for a new use case on every injectMembers call. create and the constructor
 * only store the provider, so nothing is resolved until injection.
 */
package com.garrira.app.feature.settings.about;

import com.garrira.app.common.domain.usecase.contract.GetVersionNumberUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the version use case field of an AboutActivity from the provider.
 */
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider;

  public AboutActivity_MembersInjector(Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider) {
    this.getVersionNumberUseCaseProvider = getVersionNumberUseCaseProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<GetVersionNumberUseCase> getVersionNumberUseCaseProvider) {
    return new AboutActivity_MembersInjector(getVersionNumberUseCaseProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // The check runs before get(), so a null target never reaches the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getVersionNumberUseCase = getVersionNumberUseCaseProvider.get();
  }
}
