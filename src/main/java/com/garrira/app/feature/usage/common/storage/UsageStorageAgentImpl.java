/*
 * Keeps a server report, received as Base64 text, in one fixed-name PDF file and gives callers
 * that file's location. saveServerReportInFile decodes and writes lazily on each subscription,
 * then emits the absolute path or the write IOException. getMedicationUsageReportFile only
 * resolves the file through FileHelper with the same context and name as the save path.
 */
package com.garrira.app.feature.usage.common.storage;

import android.content.Context;
import android.util.Base64;

import com.garrira.app.common.data.FileHelper;

import java.io.File;
import java.io.IOException;

import rx.Single;
import rx.SingleSubscriber;

public class UsageStorageAgentImpl implements UsageStorageAgent {
    /**
     * Both methods use this one name, so the file read back is the one the last save wrote.
     */
    private static final String MEDICATION_REPORT_FILE_NAME = "medication_report.pdf";

    private Context context;

    public UsageStorageAgentImpl(Context context) {
        this.context = context;
    }

    @Override
    public Single<File> getMedicationUsageReportFile() {
        // The File is resolved when this method is called, not on subscription, because
        // Single.just takes a ready value; nothing here checks that a report was ever saved.
        File destinationFile = FileHelper.createFileInInternalDocumentDirectory(context,
                MEDICATION_REPORT_FILE_NAME);

        return Single.just(destinationFile);
    }

    @Override
    public Single<String> saveServerReportInFile(String encodedData) {
        // Single.create defers decoding and writing until subscription, and each new subscriber
        // repeats both.
        return Single.create(singleSubscriber ->
                writeReportFile(encodedData, singleSubscriber));
    }

    private void writeReportFile(String encodedData, SingleSubscriber<? super String> singleSubscriber) {
        // Flag 0 is Base64.DEFAULT.
        byte[] data = Base64.decode(encodedData, 0);
        File destinationFile = FileHelper.createFileInInternalDocumentDirectory(context,
                MEDICATION_REPORT_FILE_NAME);

        // delete the file in case it already exists
        if (FileHelper.isFileExists(destinationFile.getAbsolutePath())) {
            FileHelper.removeFile(destinationFile.getAbsolutePath());
        }

        try {
            FileHelper.writeByteDataIntoFile(data, destinationFile);
            // Emits the absolute path rather than the File; only an IOException from writing
            // reaches onError.
            singleSubscriber.onSuccess(destinationFile.getAbsolutePath());
        } catch (IOException e) {
            singleSubscriber.onError(e);
        }
    }
}
