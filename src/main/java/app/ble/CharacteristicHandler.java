/*
 * Callback with two behaviours chosen by mode. Mode 0 takes a new connection, opens a Command
 * session on the command characteristic and writes the initial request. Any other mode treats the
 * value as notification bytes, logs them and hands them to the listener.
 */
package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;

import com.polidea.rxandroidble3.RxBleConnection;

import java.util.UUID;

import rx.functions.Action1;

public final class CharacteristicHandler implements Action1
{
    public final BleConnection connection;
    public final int mode;

    public CharacteristicHandler(BleConnection bleConnection, int mode)
    {
        this.mode = mode;
        connection = bleConnection;
    }

    public final void call(Object t)
    {
        switch(mode){
            case 0:{
                RxBleConnection reading = (RxBleConnection)t;
                BleConnection conn = (BleConnection)connection;

                UUID cmdUUID = BleConnection.commandCharacteristicUuid;
                ApplicationLogManager.debug("writing to characteristic: " + cmdUUID);
                Command session = new Command(conn.adapterGateway, reading, cmdUUID);
                conn.session = session;
                // ready is set only after the write returns, so a write that throws leaves the
                // connection marked not ready.
                session.write("<REQ__ALL></REQ__ALL>");
                conn.ready = true;
                break;
            }
            default:{
                byte data[] = (byte[])t;
                BleConnection conn = (BleConnection)connection;
                ApplicationLogManager.debug((new StringBuilder()).append("onNotificationReceived: ").append(new String(data)).toString());
                conn.listener.onData(data);
                break;
            }
        }
    }
}
