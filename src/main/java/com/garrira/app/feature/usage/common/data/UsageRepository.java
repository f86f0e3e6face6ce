/*
 * Fetches a usage report for an account and date range, and reads back the stored report file.
 */
package com.garrira.app.feature.usage.common.data;

import java.io.File;

import rx.Single;

public interface UsageRepository {

   Single<String> getUsageReport(int siliveId, String startDate, String endDate);

   Single<File> getMedicationUsageReportFile();
}
