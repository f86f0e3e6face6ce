/*
 * Builds a framed packet from an ASCII command and writes it once to the given characteristic over
 * an open connection. The outcome is only logged and is never reported to the caller.
 */
package app.ble;

import com.ixrovik.belredex.logging.ApplicationLogManager;
import com.polidea.rxandroidble3.RxBleConnection;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import bluetooth.BleGateway;
import util.UtcOffsetParser;

/**
 * Writes commands to the sensor's command characteristic, framed as 0xFE, the text, 0xFF and a
 * 16-bit checksum, high byte first.
 */
public final class Command {
    public final BleGateway gateway;
    public final RxBleConnection connection;
    public final UUID characteristic;

    public Command(BleGateway gateway, RxBleConnection connection, UUID characteristic) {
        this.gateway = gateway;
        this.connection = connection;
        this.characteristic = characteristic;
    }

    public void write(String command) {
        byte[] text = command.getBytes(StandardCharsets.US_ASCII);
        // The frame is four bytes longer than the text: a start marker, an end marker and two
        // checksum bytes, so "AB" makes FE 41 42 FF followed by the checksum.
        byte[] frame = new byte[text.length + 4];
        frame[0] = (byte) 0xFE;
        System.arraycopy(text, 0, frame, 1, text.length);
        frame[text.length + 1] = (byte) 0xFF;
        long checksum = UtcOffsetParser.checksum(text);
        // Only the low 16 bits of the checksum are sent: 0x1234 becomes 0x12, then 0x34.
        frame[text.length + 2] = (byte) ((checksum >> 8) & 0xFF);
        frame[text.length + 3] = (byte) (checksum & 0xFF);
        // The write starts here and the method returns at once; a failure only logs a warning, so
        // write() never throws for it.
        connection.writeCharacteristic(characteristic, frame).subscribe(
                written -> ApplicationLogManager.debug("Command written: " + command),
                error -> ApplicationLogManager.warn("Command write failed: " + error));
    }
}
