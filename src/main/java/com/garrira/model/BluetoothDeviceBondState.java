package com.garrira.model;

import android.bluetooth.BluetoothDevice;

/**
 * This class represents the bluetooth device and its bond state
 */
public class BluetoothDeviceBondState {

    /**
     * The M prev state.
     */
    private int mPrevState;
    /**
     * The M current state.
     */
    private int mCurrentState;
    /**
     * The M device.
     */
    private BluetoothDevice mDevice;

    /**
     * Instantiates a new Bluetooth device bond state.
     *
     * @param device    the device
     * @param prevState the prev state
     * @param newState  the new state
     */
    public BluetoothDeviceBondState(BluetoothDevice device, int prevState, int newState) {
        // Holds one bond-state change: the state before and after, with the device it belongs to.
        // Values are set only here and have no setters.
        mPrevState = prevState;
        mCurrentState = newState;
        mDevice = device;
    }

    /**
     * Get current state.
     *
     * @return the int
     */
    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Get device.
     *
     * @return the bluetooth device
     */
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Get prev state.
     *
     * @return the int
     */
    public int getPrevState() {
        return mPrevState;
    }
}
