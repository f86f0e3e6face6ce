/*
 * Mutable record for one log entry inside a LogContainer. It holds a device log id, an event
 * date-time kept as a string, an event id, an id, a deleted marker stored as an int, a serial
 * number and a source code. The accessors read and write the fields with no validation. Unset ints
 * read as 0 and unset strings as null.
 */
package com.garrira.app.feature.sync.data.network.model;

/**
 * Sub model Log for LogContainer.
 */
public class Log
{
    /**
     * Unlike the Moshi models beside it, these fields carry no annotations and keep their
     * capitalised names.
     */
    private int DeviceLogId;
    private String EventDateTime;
    private int EventId;
    private int Id;
    /**
     * An int rather than a boolean, so any value is accepted, not only 0 or 1.
     */
    private int IsDeleted;
    private String SerialNumber;
    private int Source;
    
    public int getDeviceLogId() {
        return this.DeviceLogId;
    }
    
    public String getEventDateTime() {
        return this.EventDateTime;
    }
    
    public int getEventId() {
        return this.EventId;
    }
    
    public int getId() {
        return this.Id;
    }
    
    public int getIsDeleted() {
        return this.IsDeleted;
    }
    
    public String getSerialNumber() {
        return this.SerialNumber;
    }
    
    public int getSource() {
        return this.Source;
    }
    
    public void setDeviceLogId(final int deviceLogId) {
        this.DeviceLogId = deviceLogId;
    }
    
    public void setEventDateTime(final String eventDateTime) {
        this.EventDateTime = eventDateTime;
    }
    
    public void setEventId(final int eventId) {
        this.EventId = eventId;
    }
    
    public void setId(final int id) {
        this.Id = id;
    }
    
    public void setIsDeleted(final int isDeleted) {
        this.IsDeleted = isDeleted;
    }
    
    public void setSerialNumber(final String serialNumber) {
        this.SerialNumber = serialNumber;
    }
    
    public void setSource(final int source) {
        this.Source = source;
    }
}
