package actions;

import com.garrira.app.feature.reminder.ui.view.ReminderNotificationRunnable;
import com.garrira.model.SmartinhalerReminder;

import java.util.ArrayList;

/**
 * One class implements many single-method callbacks; kind picks the behaviour in methods that
 * serve several of them.
 */
public final class ActionHandler {
    public final int kind;

    public ActionHandler(int i) {
        this.kind = i;
    }

    // rx.functions.Func1
    public Object call_2(Object obj) {
        switch (this.kind) {
            case 22:
                return ((SmartinhalerReminder) obj).getAlarms();
            default:
                // Unlisted kinds, including 4's neighbours not named here, expect an ArrayList.
                return ReminderNotificationRunnable.toIterable((ArrayList) obj);
        }
    }
}
