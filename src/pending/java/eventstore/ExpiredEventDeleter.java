/*
 * Transaction that, for events older than cutoffMs, first records per-transport drop counts with
 * reason MESSAGE_TOO_OLD and then deletes those rows, returning the deleted-row count from
 * SQLiteDatabase.delete.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import app.event.Encoding;

public final class ExpiredEventDeleter implements SQLiteEventStore.Transaction {

  public final SQLiteEventStore store;
  public final long cutoffMs;

  public ExpiredEventDeleter(SQLiteEventStore store, long cutoffMs) {
    this.store = store;
    this.cutoffMs = cutoffMs;
  }

  @Override
  public Object apply(Object object) {
    SQLiteDatabase db = (SQLiteDatabase) object;
    // The same argument array feeds the count query and the delete, so both use one cutoff; the
    // comparison is strict, so with cutoff 1000 a timestamp of 999 is removed and 1000 is kept.
    String[] selectArgs = new String[] {String.valueOf(this.cutoffMs)};
    Cursor cursor = db.rawQuery(
        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
        selectArgs);
    try {
      Encoding encoding = SQLiteEventStore.ENCODING;
      while (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        String transportName = cursor.getString(1);
        store.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, transportName);
      }
    } finally {
      cursor.close();
    }
    return db.delete(
        "events",
        "timestamp_ms < ?",
        selectArgs);
  }
}
