/*
 * Immutable pair of a report file and the patient email it is shared with, both set once in the
 * constructor and exposed only through getters.
 */
package com.garrira.app.feature.usage.common.domain.model;

import java.io.File;

public class SharedReport {

    private File sharedReportFile;
    private String patientEmailId;

    public SharedReport(final File sharedReportFile, final String patientEmailId) {
        this.sharedReportFile = sharedReportFile;
        this.patientEmailId = patientEmailId;
    }

    public String getPatientEmailId() {
        return patientEmailId;
    }

    public File getSharedReportFile() {
        return sharedReportFile;
    }
}
