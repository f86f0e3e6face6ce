/*
 * Contract exposing a report file as a Single, under the medication-report method name.
 */
package com.garrira.app.feature.usage.preview.domain.usecase.contract;

import java.io.File;

import rx.Single;

public interface GetUsageReportFileUseCase {
  Single<File> getMedicationReportFile();
}
