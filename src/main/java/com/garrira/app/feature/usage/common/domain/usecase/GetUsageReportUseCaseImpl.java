/*
 * Requests the usage report for the last USAGE_PERIOD days. It formats now and now minus 30 days
 * as strings, blocks until the active account is read from DataManager, then asks the repository
 * for that account's report. The account lookup runs on the calling thread before any Single is
 * returned.
 */
package com.garrira.app.feature.usage.common.domain.usecase;

import org.joda.time.DateTime;

import com.garrira.app.common.data.DataManager;
import com.garrira.app.feature.auth.account.data.model.Account;
import com.garrira.app.feature.usage.common.data.UsageRepository;
import com.garrira.app.feature.usage.common.domain.usecase.contract.GetUsageReportUseCase;

import java.text.SimpleDateFormat;

import rx.Single;
import rx.singles.BlockingSingle;

public class GetUsageReportUseCaseImpl implements GetUsageReportUseCase {

    /**
     * Gives second precision and a numeric zone offset from SimpleDateFormat's Z, in the
     * formatter's default time zone.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final int USAGE_PERIOD = 30;
    private DataManager dataManager;
    private UsageRepository usageRepository;

    public GetUsageReportUseCaseImpl(final DataManager dataManager, final UsageRepository usageRepository) {
        this.dataManager = dataManager;
        this.usageRepository = usageRepository;
    }

    @Override
    public Single<String> getUsageDocument() {
        // Get medication related usage information from network call
        DateTime today = new DateTime();
        // The start is exactly 30 days before the current instant, keeping the time of day rather
        // than moving to midnight.
        DateTime previousDate = getPreviousDateFromGiven(today, USAGE_PERIOD);
        String currentDateString = convertDateFormat(today, DATE_FORMAT);
        String previousDateString = convertDateFormat(previousDate, DATE_FORMAT);
        // Blocks until the active account is available
        Single activeAccount = dataManager.getActiveAccount();
        // BlockingSingle waits for the account Single to emit; an error from it surfaces here as
        // an exception instead of reaching the returned Single.
        Account account = (Account) BlockingSingle.from(activeAccount).value();
        return usageRepository.getUsageReport(account.siliveId(), previousDateString, currentDateString);
    }

    private DateTime getPreviousDateFromGiven(DateTime currentDate, int day) {
        if (currentDate == null) {
            // A null input is passed back as null, and convertDateFormat then turns it into a null
            // string.
            return currentDate;
        }
        return currentDate.minusDays(day);
    }

    private String convertDateFormat(DateTime date, String dateFormat) {
        if (date == null || dateFormat == null || dateFormat.isEmpty()) {
            return null;
        }
        String result = null;
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared between calls.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        try {
            result = dateFormatter.format(date.toDate());
        } catch (Exception exception) {
            // Leave the result null when formatting fails
        }
        return result;
    }
}
