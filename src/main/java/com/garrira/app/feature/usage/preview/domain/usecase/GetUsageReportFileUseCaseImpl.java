/*
 * Supplies a report file by passing through the repository's medication usage report Single. It
 * therefore yields the same file source as the medication report use case.
 */
package com.garrira.app.feature.usage.preview.domain.usecase;

import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.preview.domain.usecase.contract.GetUsageReportFileUseCase;

import java.io.File;

import rx.Single;

public class GetUsageReportFileUseCaseImpl implements GetUsageReportFileUseCase {
  private UsageRepository usageRepository;

  public GetUsageReportFileUseCaseImpl(UsageRepository usageRepository) {
    this.usageRepository = usageRepository;
  }

  @Override
  public Single<File> getMedicationReportFile() {
    return usageRepository.getMedicationUsageReportFile();
  }
}
