package com.garrira.model;

import java.util.Calendar;
import java.util.Date;

/*
 * A reminder to use medication
 */
public class Reminder {
	/// <summary>
	/// The identifier for each reminder item
	/// </summary>
	private int Id;
	/// <summary>
	/// The time of day (AM/PM) of this reminder
	/// </summary>
	private ReminderType Type;
	/// <summary>
	/// The time, in string format (HHMM), of the reminder to take the medication
	/// </summary>
	private String TimeString;
	/// <summary>
	/// The time, as a Date, of the reminder to take the medication
	/// </summary>
	private Date Time;
	/// <summary>
	/// The time converted to UTC
	/// </summary>
	private int TimeUTC;
	/// <summary>
	/// The status of the reminder; 0 = disabled, 1 = enabled
	/// </summary>
	private int Enabled;
	/// <summary>
	/// The frequency with which this reminder will be issued to the user
	/// </summary>
	private ReminderFrequency Frequency;
	/// <summary>
	/// The time at which this reminder last went off
	/// </summary>
	private long LastTriggered;
	public static final int REMINDER_STATUS_DISABLED = 0;
	public static final int REMINDER_STATUS_ENABLED = 1;
	public static final int REMINDER_STATUS_NO_CHANGED = 3;

	/**
	 * Type and frequency are indexes into the enum value order, so an out-of-range value throws
	 * ArrayIndexOutOfBoundsException. The time is parsed at construction, so a malformed string
	 * fails here too.
	 */
	public Reminder(int id, int type, String time, int enabled,
			int frequency) {
		Id = id;
		Type = ReminderType.values()[type];
		TimeString = time;
		// TimeUTC is never set in this class, so it stays 0 until something else assigns it.
		Time = setTimeWithString(time);
		Enabled = enabled;
		Frequency = ReminderFrequency.values()[frequency];
		LastTriggered = 0;
	}

	public enum ReminderType {

		NotSet(0), AM(1), PM(2);

		// Constructor
		ReminderType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		private final int value;
	}

	/**
	 * The frequency with which a reminder will be issued to the user
	 */
	public enum ReminderFrequency {

		NotSet(0), Weekday(1), Weekend(2);

		// Constructor
		ReminderFrequency(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		private final int value;
	}

	public int getId() {
		return Id;
	}

	public ReminderType getType() {
		return Type;
	}

	public String getTimeString() {
		return TimeString;
	}

	public int getTimeUTC() {
		return TimeUTC;
	}

	public int getEnabled() {
		return Enabled;
	}

	public ReminderFrequency getFrequency() {
		return Frequency;
	}

	public long getLastTriggered() {
		return LastTriggered;
	}

	public Date getTime() {
		return Time;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setType(ReminderType reminderType) {
		Type = reminderType;
	}

	public void setEnabled(int enabled) {
		Enabled = enabled;
	}

	public void setFrequency(ReminderFrequency frequency) {
		Frequency = frequency;
	}

	public void setLastTriggered(long lastTriggered) {
		LastTriggered = lastTriggered;
	}

	public void setTime(Date time) {
		Time = time;
	}

	/**
	 * Expects "HHMM" or "-1". For example, "0730" gives today at 07:30:00 local time, with the
	 * milliseconds of the current time kept. "-1" gives the epoch, Date(0). Strings shorter than
	 * four characters throw StringIndexOutOfBoundsException, and non-digits throw
	 * NumberFormatException. This only returns a Date and does not update Time or TimeString.
	 */
	public Date setTimeWithString(String timeDate) {
		Date _date;
		if (timeDate.equals("-1")) // Not set
			_date = new Date(0);
		else {
			int hour = Integer.parseInt(timeDate.substring(0, 2));
			int minutes = Integer.parseInt(timeDate.substring(2, 4));
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minutes);
			calendar.set(Calendar.SECOND, 0);
			_date = calendar.getTime();
		}
		return _date;
	}
}
