/*
 * Calls showNoEmailAppError on the fragment given at construction, once per run, on whatever
 * thread runs it.
 */
package jb;

import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment;

/**
 * Run by EmailSender when no app can send the report: the preview says so.
 */
public final class SharedReportMapper implements Runnable {
    public final PdfPreviewFragment target;

    public SharedReportMapper(PdfPreviewFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.showNoEmailAppError();
    }
}
