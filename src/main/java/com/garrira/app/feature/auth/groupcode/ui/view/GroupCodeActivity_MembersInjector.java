/*
 * Sets GroupCodeActivity's groupCodePresenter field from its provider when injectMembers is
 * called. The field has the presenter contract type, so whichever implementation the provider
 * returns is assigned. A null activity causes a NullPointerException before the provider is used.
 */
package com.garrira.app.feature.auth.groupcode.ui.view;

import com.garrira.app.feature.auth.groupcode.ui.presenter.contract.GroupCodePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GroupCodeActivity_MembersInjector implements MembersInjector<GroupCodeActivity> {
  private final Provider<GroupCodePresenter> groupCodePresenterProvider;

  public GroupCodeActivity_MembersInjector(
      Provider<GroupCodePresenter> groupCodePresenterProvider) {  
    this.groupCodePresenterProvider = groupCodePresenterProvider;
  }

  @Override
  public void injectMembers(GroupCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupCodePresenter = groupCodePresenterProvider.get();
  }

  /**
   * Static shortcut for the constructor.
   */
  public static MembersInjector<GroupCodeActivity> create(
      Provider<GroupCodePresenter> groupCodePresenterProvider) {  
      return new GroupCodeActivity_MembersInjector(groupCodePresenterProvider);
  }
}
