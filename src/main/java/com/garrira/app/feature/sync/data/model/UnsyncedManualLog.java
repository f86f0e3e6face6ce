/*
 * Abstract value type for a manual log that has not yet been synced: a prescription id, a
 * timestamp string, an operation type and an optional id. Static factories fill a Builder and call
 * build. Operation 0 marks an add and 1 a delete. The delete factories pass an empty timestamp
 * because build requires one.
 */
package com.garrira.app.feature.sync.data.model;

public abstract class UnsyncedManualLog
{
    /**
     * These constants match the literals 0 and 1 that the factories and predicates below use
     * directly.
     */
    private static final int OP_ADD = 0;
    private static final int OP_DELETE = 1;
    
    /**
     * Leaves id unset, so the built log has a null id.
     */
    public static UnsyncedManualLog create(final int n, final String s, final int n2) {
        return builder().prescriptionId(n).timeStamp(s).opType(n2).build();
    }
    
    public static UnsyncedManualLog create(final int n, final int n2, final String s, final int n3) {
        final Builder builder = builder();
        // The int id is autoboxed into the Integer the Builder expects.
        return builder.id(n).prescriptionId(n2).timeStamp(s).opType(n3).build();
    }
    
    public static Builder builder() {
        return new AutoValue_UnsyncedManualLog.Builder();
    }
    
    public static UnsyncedManualLog createAdd(final int n, final String s) {
        return create(n, s, 0);
    }
    
    public static UnsyncedManualLog createAdd(final int n, final int n2, final String s) {
        return create(n, n2, s, 0);
    }
    
    /**
     * The empty timestamp satisfies build's non-null check without giving a real time.
     */
    public static UnsyncedManualLog createDelete(final int n) {
        return create(n, "", 1);
    }
    
    public static UnsyncedManualLog createDelete(final int n, final int n2) {
        return create(n, n2, "", 1);
    }
    
    /**
     * An opType outside 0 and 1 makes both isAdded and isDeleted return false.
     */
    public static boolean isAdded(final UnsyncedManualLog unsyncedManualLog) {
        return unsyncedManualLog.opType() == 0;
    }
    
    public static boolean isDeleted(final UnsyncedManualLog unsyncedManualLog) {
        return unsyncedManualLog.opType() == 1;
    }
    
    public abstract Integer id();
    
    public abstract int opType();
    
    public abstract int prescriptionId();
    
    public abstract String timeStamp();
    
    public abstract static class Builder
    {
        public abstract UnsyncedManualLog build();
        
        public abstract Builder id(final Integer p0);
        
        public abstract Builder opType(final int p0);
        
        public abstract Builder prescriptionId(final int p0);
        
        public abstract Builder timeStamp(final String p0);
    }
}
