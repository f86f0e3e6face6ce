/*
 * Contract for fetching a patient's usage document, for a start and end date, as a String.
 */
package com.garrira.app.feature.usage.common.network;

import rx.Single;

public interface UsageNetworkAgent {
  Single<String> getUsageDocument(int patientId, String startDate, String endDate);
}
