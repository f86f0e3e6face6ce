package app.ble;

public final class SubjectHolder {
    public static final com.jakewharton.rxrelay.PublishRelay<com.polidea.rxandroidble3.scan.ScanResult> stateSubject;

    static {
        // PublishRelay.create() passes one new subscription manager as both constructor arguments.
        stateSubject = com.jakewharton.rxrelay.PublishRelay.create();
    }
}
