/*
 * Transaction whose behaviour depends on mode: mode 0 treats its input as a database, empties
 * log_event_dropped and stamps last_metrics_upload_ms with the store clock; any other mode treats
 * the input as a cursor and records drops.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class DroppedEventsFunction implements SQLiteEventStore.Transaction {
    public final int mode;
    public final SQLiteEventStore store;

    public DroppedEventsFunction(final SQLiteEventStore store, final int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public Object apply(Object src) {
        switch(mode) {
            default:
                Cursor cursor = (Cursor) src;
                // Each row must carry the count in column 0 and the backend name in column 1; an
                // empty cursor records nothing.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String backendName = cursor.getString(1);
                    // these events are dropped as max_attempts_reached
                    this.store.recordDropped(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, backendName);
                }
                return null;
            case 0:
                SQLiteDatabase db = (SQLiteDatabase) src;
                db.compileStatement("DELETE FROM log_event_dropped").execute();
                db
                        .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute();
                return null;
        }
    }
}
