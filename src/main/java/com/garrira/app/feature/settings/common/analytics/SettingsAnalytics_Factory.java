/*
 * Dagger factory that creates a new SettingsAnalytics on each get(), passing the Analytics the
 * provider supplies at that moment. create() is a static shortcut for the constructor.
 */
package com.garrira.app.feature.settings.common.analytics;

import com.garrira.app.common.analytics.domain.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsAnalytics_Factory implements Factory<SettingsAnalytics> {
	private final Provider<Analytics> analyticsProvider;

	public SettingsAnalytics_Factory(Provider<Analytics> analyticsProvider) {
		this.analyticsProvider = analyticsProvider;
	}

	@Override
	public SettingsAnalytics get() {
		return new SettingsAnalytics(analyticsProvider.get());
	}

	public static Factory<SettingsAnalytics> create(Provider<Analytics> analyticsProvider) {
		return new SettingsAnalytics_Factory(analyticsProvider);
	}
}
