/*
 * Subclass installed as the shared BelreDexInterface instance; it empties clearCommands, adds a
 * device-state step after cancelListen, and the other overrides call the base methods unchanged.
 */
package com.ixrovik.belredex.comms;

import com.garrira.model.SmartInhalerDevice;

/**
 * Fills in the shared BelreDexInterface singleton. Most overrides only pass through to the base
 * class.
 */
public class BelreDexInterfaceImpl extends BelreDexInterface {

    /**
     * Creates the instance on the first call only; once the base class's static instance is set it
     * is returned as is, whatever its class.
     */
    public static BelreDexInterface getInstance() {
        if (BelreDexInterface.instance == null) {
            BelreDexInterface.instance = new BelreDexInterfaceImpl();
        }

        return BelreDexInterface.instance;
    }

    @Override
    public void clearCommands() {

    }

    @Override
    public void cancelListen() {
        super.cancelListen();
        this.clearDeviceState();
    }

    public final void clearDeviceState() {

    }

    @Override
    public void closeDeviceConnection() {
        super.closeDeviceConnection();
    }

    @Override
    public void startScan() {
        super.startScan();
    }

    @Override
    public void listen() {
        super.listen();
    }

    @Override
    public void connect(SmartInhalerDevice device) {
        super.connect(device);
    }

    @Override
    public void sendCommand(BelreDexCommand command) {
        super.sendCommand(command);
    }

    @Override
    public void pair(SmartInhalerDevice device) {
        super.pair(device);
    }

}
