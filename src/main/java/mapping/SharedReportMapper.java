/*
 * Maps each patient email id emitted into an Rx chain to a SharedReport for one fixed file, built
 * through PdfPreviewPresenterImpl.createSharedReport.
 */
package mapping;

import com.garrira.app.feature.usage.common.domain.model.SharedReport;
import com.garrira.app.feature.usage.preview.ui.presenter.PdfPreviewPresenterImpl;

import java.io.File;

import rx.functions.Func1;

/**
 * Pairs the report file with the patient email id it is shared for.
 */
public final class SharedReportMapper implements Func1<String, SharedReport> {
    /**
     * Set once in the constructor and reused for every email id the mapper receives.
     */
    public final File file;

    public SharedReportMapper(File file) {
        this.file = file;
    }

    @Override
    public SharedReport call(String patientEmailId) {
        return PdfPreviewPresenterImpl.createSharedReport(file, patientEmailId);
    }
}
