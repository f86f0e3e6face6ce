/*
 * Fetches a report string through the network agent and hands each non-empty result to the storage
 * agent to write to a file. Reading the stored file goes straight to the storage agent.
 */
package com.garrira.app.feature.usage.common.data;

import com.garrira.app.feature.usage.common.network.UsageNetworkAgent;
import com.garrira.app.feature.usage.common.storage.UsageStorageAgent;

import java.io.File;

import rx.Single;

public class UsageRepositoryImpl implements UsageRepository {

    private UsageNetworkAgent networkAgent;

    private UsageStorageAgent storageAgent;

    public UsageRepositoryImpl(final UsageNetworkAgent networkAgent,
                               final UsageStorageAgent storageAgent) {
        this.networkAgent = networkAgent;
        this.storageAgent = storageAgent;
    }

    @Override
    public Single<String> getUsageReport(final int siliveId,
                                         final String startDate,
                                         final String endDate) {
        // flatMap chains the save onto the download, so the returned Single completes only after
        // saveServerReport's Single does.
        return networkAgent.getUsageDocument(siliveId, startDate, endDate)
                           .flatMap(this::saveServerReport);
    }

    private Single saveServerReport(String report) {
        // A null or empty report skips storage and emits null, so subscribers must handle a null
        // value.
        if (report == null || report.isEmpty()) {
            return Single.just(null);
        }
        return storageAgent.saveServerReportInFile(report);
    }

    @Override
    public Single<File> getMedicationUsageReportFile() {
        return storageAgent.getMedicationUsageReportFile();
    }
}
