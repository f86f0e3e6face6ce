/*
 * Reassembles framed replies from notification byte chunks, keeping its state across receive calls
 * so that one frame may span several chunks. After a 0xFE start marker, bytes are buffered until
 * the first 0xFF and two checksum bytes have arrived. The payload before the 0xFF is then checked
 * against the big-endian trailer, and a match clears sendPending and notifies the observers.
 */
package sync;

import com.ixrovik.belredex.comms.BelreDexInterface;
import com.ixrovik.belredex.comms.BelreDexNotification;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Observable;

import util.UtcOffsetParser;

/**
 * Puts the sensor's notification bytes back into replies. A reply is framed as the commands are:
 * 0xFE, the text, 0xFF, a 16-bit checksum. Each whole reply whose checksum matches goes to the
 * observers as text; a damaged one asks for the command again.
 */
public final class SmartInhalerDataSource extends Observable {
    public static final int MAX_RESENDS = 2;

    public static final class ReceiveState {
        public int count;
    }

    public static final class RetryState {
        public int retryCount;
    }

    public final ReceiveState receiveState = new ReceiveState();
    public final RetryState commandQueue = new RetryState();
    public boolean awaitingStart = true;
    public boolean sendPending;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();

    public void receive(byte[] bytes) {
        for (byte b : bytes) {
            if (awaitingStart) {
                // The marker itself is not buffered, and the buffer and count are cleared only
                // here, so stray bytes that arrive before a start marker never reach a frame.
                if (b == (byte) 0xFE) {
                    awaitingStart = false;
                    frame.reset();
                    receiveState.count = 0;
                }
                continue;
            }
            frame.write(b);
            receiveState.count++;
            byte[] received = frame.toByteArray();
            int end = indexOfEnd(received);
            // A frame is complete once exactly two bytes follow the first 0xFF; for payload "OK"
            // the buffer holds 'O', 'K', 0xFF, hi, lo, so end is 2 and the length is 5.
            if (end >= 0 && received.length == end + 3) {
                awaitingStart = true;
                onFrame(received, end);
            }
        }
    }

    private static int indexOfEnd(byte[] received) {
        for (int i = 0; i < received.length; i++) {
            if (received[i] == (byte) 0xFF) {
                return i;
            }
        }
        return -1;
    }

    private void onFrame(byte[] received, int end) {
        byte[] payload = new byte[end];
        System.arraycopy(received, 0, payload, 0, end);
        // Example: "OK" sums to 79 + 75 = 154, so a valid trailer is 0x00, 0x9A.
        long checksum = ((received[end + 1] & 0xFF) << 8) | (received[end + 2] & 0xFF);
        if (checksum == UtcOffsetParser.checksum(payload)) {
            sendPending = false;
            setChanged();
            notifyObservers(new String(payload, StandardCharsets.US_ASCII));
        } else if (commandQueue.retryCount++ < MAX_RESENDS) {
            BelreDexInterface.getInstance().postNotification(
                    BelreDexNotification.create(BelreDexNotification.NotificationType.COMMAND_RESEND));
        }
    }
}
