/*
 * Shows one reminder row for an alarm type: a title, a label, a time text in HH:MM form and an
 * on/off switch. Tapping the time opens a dialog with hour (1 to 12) and minute (0 to 59) pickers
 * seeded from the current text. Confirming the dialog rewrites the time and notifies the listener
 * with the type and the switch state. Flipping the switch greys out the time, stops it taking taps
 * and also notifies. The listener must be set before the switch changes or a time is confirmed,
 * because both paths call it directly.
 */
package com.garrira.app.common.ui.view.control;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrira.R;
import com.garrira.model.Alarm;

import timber.log.Timber;

public class ReminderView extends LinearLayout {

    /**
     * Receives the alarm type and the current switch state whenever the switch flips or a new time
     * is confirmed.
     */
    public interface OnRemindersChanged {
        void onRemindersChanged(Alarm.AlarmType type, boolean enabled);
    }

    /**
     * Cancelling only logs; the shown time and the listener stay untouched.
     */
    private static void onDialogCancelled(DialogInterface dialog, int which) {
        Timber.d("Dialog was cancelled");
    }
    private final int HOURS_MIN = 1;
    private final int HOURS_MAX = 12;
    private final int MINUTE_MIN = 0;
    private final int MINUTE_MAX = 59;
    /**
     * Zero-pads to two digits, so 7 becomes 07.
     */
    private final String TIME_FORMAT = "%02d";
    @BindView(R.id.reminder_time)
    TextView time;
    @BindView(R.id.period_label)
    TextView label;
    @BindView(R.id.period_title)
    TextView title;
    @BindView(R.id.reminder_enabled)
    SwitchCompat enabled;
    private OnRemindersChanged mChangeListener;
    private Alarm.AlarmType type;

    public ReminderView(Context context, Alarm.AlarmType type, boolean enabled) {
        super(context);
        this.type = type;

        // Inflation and binding must come first, because setToggled uses the bound switch and text
        // views.
        init();

        // Runs before the switch listener is attached, so the initial state does not notify
        // anyone.
        setToggled(enabled);
        this.enabled.setOnCheckedChangeListener((compoundButton, b) -> {
            setToggled(b);
            mChangeListener.onRemindersChanged(type, b);
        });

    }


    private void buildAlarm(LinearLayout view, NumberPicker hourPicker, NumberPicker minuteTime) {
        AlertDialog.Builder timePickerAlertDialogBuilder =
                new AlertDialog.Builder(getContext(), R.style.IxrovikDialog)
                        .setTitle(R.string.alarm_time)
                        .setCancelable(true)
                        .setView(view)
                        .setPositiveButton(R.string.set,
                                (DialogInterface dialog, int which) -> {
                                    // Reads the picker values at the moment the positive button is
                                    // pressed.
                                    onTimeSet(hourPicker.getValue(), minuteTime.getValue());
                                })
                        .setNegativeButton(R.string.cancel, ReminderView::onDialogCancelled);
        AlertDialog timePickerDialog = timePickerAlertDialogBuilder.create();
        timePickerDialog.show();
    }

    private String getFormattedTime(int time) {
        return String.format(TIME_FORMAT, time);
    }

    private String getHour() {
        // Relies on the HH:MM text that setTime writes: the first two characters are the hour, and
        // everything after index 2 is the minute.
        return time.getText().toString().substring(0, 2);
    }

    private String getMinute() {
        return time.getText().toString().substring(3);
    }

    private void onTimeSet(int hour, int minute) {
        // For example, hour 9 and minute 5 give 0905, which setTime shows as 09:05.
        setTime(getFormattedTime(hour).concat(getFormattedTime(minute)));
        mChangeListener.onRemindersChanged(type, enabled.isChecked());
    }

    private int setTimePiker(int min, int max) {
        return (Integer.parseInt(this.time.getText().toString().substring(min, min)));
    }

    private void setTimePicker(NumberPicker timePiker1, int min, int max, String defaultValue) {
        timePiker1.setMinValue(min);
        timePiker1.setMaxValue(max);
        // While the text is still the empty-reminder placeholder, the picker keeps its own default
        // value instead of parsing the placeholder.
        if (!this.time.getText().toString().equals(this.time.getContext().getString(R.string.empty_reminder_time))) {
            timePiker1.setValue(Integer.parseInt(defaultValue));
        }
    }

    private void setViewEnabled(boolean enabled) {
        if (enabled) {
            // Clickability follows the switch, so the time does not take taps while the reminder
            // is off.
            time.setClickable(true);

            time.setTextColor(ContextCompat.getColor(time.getContext(), R.color.textPrimary));
            label.setTextColor(ContextCompat.getColor(time.getContext(), R.color.textPrimary));
        } else {
            time.setClickable(false);

            time.setTextColor(ContextCompat.getColor(time.getContext(), R.color.disabledGrey));
            label.setTextColor(ContextCompat.getColor(time.getContext(), R.color.disabledGrey));
        }
    }

    private void showTimePicker() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog becomes its container.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.time_picker, null);
        ((TextView) view.findViewById(R.id.type)).setText(label.getText());
        NumberPicker hourPicker = view.findViewById(R.id.hourPicker);
        setTimePicker(hourPicker, HOURS_MIN, HOURS_MAX, getHour());
        NumberPicker minutePicker = view.findViewById(R.id.minuteTime);
        setTimePicker(minutePicker, MINUTE_MIN, MINUTE_MAX, getMinute());
        // Makes the minute wheel show two digits, such as 05, to match the time text.
        minutePicker.setFormatter(i -> getFormattedTime(i));
        buildAlarm(view, hourPicker, minutePicker);
    }

    public void init() {
        View.inflate(getContext(), R.layout.item_reminder, this);
        ButterKnife.bind(this);
    }

    public boolean getEnabled() {
        return this.enabled.isChecked();
    }

    public String getTime() {
        return this.time.getText().toString();
    }

    public Alarm.AlarmType getType() {
        return type;
    }

    @OnClick(R.id.reminder_time)
    public void onTimeClicked() {
        showTimePicker();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public void setOnReminderChangedEventListener(OnRemindersChanged changeListener) {
        mChangeListener = changeListener;
    }

    public void setTime(String time) {
        // The placeholder is shown as it is. Any other value is taken as four digits with an
        // optional colon, so both 07:30 and 0730 display as 07:30.
        if (time.equals(this.time.getContext().getString(R.string.empty_reminder_time))) {
            this.time.setText(time);
        } else {
            if (time.contains(":")) {
                time = time.replace(":", "");
            }
            this.time.setText(
                    String.format("%s:%s", time.substring(0, 2), time.substring(2)));
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        this.title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToggled(boolean enabled) {
        this.enabled.setChecked(enabled);
        // After construction, a change here also fires the switch listener, which notifies
        // mChangeListener.
        setViewEnabled(enabled);

    }

}
