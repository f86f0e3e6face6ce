/*
 * Declares reactive operations to save encoded report data and to obtain the report file.
 */
package com.garrira.app.feature.usage.common.storage;

import java.io.File;

import rx.Single;

public interface UsageStorageAgent {
    Single<String> saveServerReportInFile(String encodedData);

    Single<File> getMedicationUsageReportFile();
}
