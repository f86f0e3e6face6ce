// Stand-in for MaterialShowcaseView, written for this project: hands on to plain Android views.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Shows its items one after the other: each dismissal tells the listeners, then the next item shows. */
public class MaterialShowcaseSequence
{
    public interface OnSequenceItemDismissedByOverlayListener
    {
        void onDismissedByOverlayTouch(MaterialShowcaseView showcaseView, int index);
    }

    public interface OnSequenceItemDismissedByButtonListener
    {
        void onDismissedByButtonTouch(MaterialShowcaseView showcaseView, int index);
    }

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private OnSequenceItemDismissedByOverlayListener overlayListener;
    private OnSequenceItemDismissedByButtonListener buttonListener;

    public MaterialShowcaseSequence(Activity activity)
    {
        this.activity = activity;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item)
    {
        item.sequence = this;
        items.add(item);
        return this;
    }

    public void setOnItemDismissedByOverlayListener(OnSequenceItemDismissedByOverlayListener listener)
    {
        overlayListener = listener;
    }

    public void setOnItemDismissedByButtonListener(OnSequenceItemDismissedByButtonListener listener)
    {
        buttonListener = listener;
    }

    /**
     * Shows the first item on every call; the library's sequence, when given a single-use id, can
     * skip a sequence already seen, and this stub has no way to set one.
     */
    public void start()
    {
        showItem(0);
    }

    private void showItem(int index)
    {
        if (index < items.size() && !activity.isFinishing())
        {
            items.get(index).show();
        }
    }

    void onItemDismissed(MaterialShowcaseView item, boolean byButton)
    {
        int index = items.indexOf(item);
        if (byButton && buttonListener != null)
        {
            buttonListener.onDismissedByButtonTouch(item, index);
        }
        else if (!byButton && overlayListener != null)
        {
            overlayListener.onDismissedByOverlayTouch(item, index);
        }
        showItem(index + 1);
    }
}
