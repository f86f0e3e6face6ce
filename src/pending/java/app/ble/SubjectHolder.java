package app.ble;

public final class SubjectHolder {
    public static final r9.a_2<sa.d_2> stateSubject;

    static {
        r9.d_2 stateSubj = new r9.d_2<>();
        // The same instance is passed as both arguments to r9.a_2.
        stateSubject = new r9.a_2<>(stateSubj, stateSubj);
    }
}
