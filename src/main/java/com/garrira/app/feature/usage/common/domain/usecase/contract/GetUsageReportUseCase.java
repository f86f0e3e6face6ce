/*
 * Supplies the usage report text as a Single, with no arguments from the caller.
 */
package com.garrira.app.feature.usage.common.domain.usecase.contract;

import rx.Single;

public interface GetUsageReportUseCase {
    Single<String> getUsageDocument();
}
