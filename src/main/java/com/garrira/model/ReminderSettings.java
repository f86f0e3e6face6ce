/*
 * Holds a device's identifier and its reminder list; getReminders and setReminders read and write
 * the public ReminderItems field directly.
 */
package com.garrira.model;

import java.util.List;

/*
 * Holds the reminder settings of a device
 */
public class ReminderSettings {
    public List<Reminder> ReminderItems;
    public int Id;
	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

public List<Reminder> getReminders()
{
	return ReminderItems;
}

public void setReminders(List<Reminder> reminders)
{
	ReminderItems = reminders;
}
}
