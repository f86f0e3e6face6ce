package eventstore;

import android.database.sqlite.SQLiteDatabase;

import com.ixrovik.belredex.comms.BelreDexInterfaceBle;
import com.ixrovik.belredex.logging.ApplicationLogManager;

import app.ble.BleConnection;
import app.ble.DeviceScanner;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.Map;

import rx.functions.Action1;

/**
 * The four fields serve two entry points with different types. apply reads them as an
 * SQLiteEventStore, a Map, an EventDropCounts.Listener and SQL text; the Action1 call, built in
 * src/main/java's copy, reads them as the constructor's types.
 */
public final class DeviceConnectedHandler implements SQLiteEventStore.Transaction {

    public final Object device;
    public final Object listener;
    public final Object owner;
    public final String deviceAddress;

    public DeviceConnectedHandler(final String tag, final DeviceScanner scanner, final BleConnection connection, final BelreDexInterfaceBle.DeviceConnectionListener connectionListener) {
        owner = scanner;
        deviceAddress = tag;
        device = connection;
        listener = connectionListener;
    }

    @Override
    public Object apply(Object db) {
        SQLiteEventStore eventStore = ((SQLiteEventStore)owner);
        Map map = (Map) device;
        ClientMetrics.Builder listener = (ClientMetrics.Builder) this.listener;
        SQLiteDatabase database = (SQLiteDatabase) db;
        // deviceAddress is run as the query itself, with no bind arguments.
        Object obj = SQLiteEventStore.queryDropCounts(database.rawQuery(deviceAddress, new String[0]),
                new DropCountsReader(eventStore, map, listener));
        return obj;
    }

}
