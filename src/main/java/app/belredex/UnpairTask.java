/*
 * Carries one device address into a CallbackTask whose doInBackground unpairs that device through
 * BelreDexImpl's shared interface and wraps the result in a TaskResult for the callback passed to
 * the constructor.
 */
package app.belredex;

import com.ixrovik.belredex.comms.CallbackTask;
import com.ixrovik.belredex.comms.ResultCallback;
import com.ixrovik.belredex.comms.TaskResult;

public final class UnpairTask extends CallbackTask {
    public final String deviceAddress;

    @Override
    public final TaskResult doInBackground(Object... params) {
        return new TaskResult(BelreDexImpl.belreDexInterface.unpair(this.deviceAddress));
    }

    public UnpairTask(ResultCallback resultCallback, String deviceAddress) {
        super(resultCallback);
        this.deviceAddress = deviceAddress;
    }
}
