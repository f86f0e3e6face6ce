/*
 * Builds the subject and body text of a report email from string resources. It fills in the
 * patient email and a date range that ends at Util.getStartDateTimeOfToday() and starts
 * USAGE_DURATION days earlier. Each string is formatted once and then reused.
 */
package com.garrira.app.feature.usage.common.data;

import android.content.Context;

import com.garrira.R;
import com.garrira.app.common.data.Util;

import org.joda.time.format.DateTimeFormat;

public class UsageEmailHelper {
    /**
     * Number of days between the start and end dates printed in the body, so a window ending on a
     * given day starts 30 days before it.
     */
    private static final int USAGE_DURATION = 30;
    private String body;
    private String subject;
    private Context context;

    public UsageEmailHelper(Context context) {
        this.context = context;
    }

    private String getEndDate() {
        return DateTimeFormat.shortDate().print(Util.getStartDateTimeOfToday());
    }

    private String getStartDate() {
        return DateTimeFormat.shortDate().print(Util.getStartDateTimeOfToday().minusDays(USAGE_DURATION));
    }

    public String getEmailBody(String email) {
        // The body is built only on the first call; later calls return the cached text even if a
        // different email is passed.
        if (body == null) {
            body = String.format(context.getString(R.string.share_medication_report_email_body), getStartDate(),
                    getEndDate(), email);
        }
        return body;
    }

    public String getEmailSubject(String email) {
        // The subject is cached the same way as the body, so only the first email passed appears
        // in it.
        if (subject == null) {
            subject = String.format(context.getString(R.string.share_medication_report_email_subject), email);
        }
        return subject;
    }
}
