/*
 * Holds a last-updated string and a list of Log records. setLogs keeps the list reference it is
 * given, and getLogs returns null until a list is set.
 */
package com.garrira.app.feature.sync.data.network.model;

import java.util.List;

/**
 * Model to store logs response of WebService
 */
public class LogContainer
{
    private String LastUpdated;
    private List<Log> Logs;
    
    public String getLastUpdated() {
        return this.LastUpdated;
    }
    
    public List<Log> getLogs() {
        return this.Logs;
    }
    
    public void setLastUpdated(final String lastUpdated) {
        this.LastUpdated = lastUpdated;
    }
    
    public void setLogs(final List<Log> logs) {
        this.Logs = logs;
    }
}
