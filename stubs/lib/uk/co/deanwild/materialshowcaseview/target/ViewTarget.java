// Stand-in for MaterialShowcaseView, written for this project: hands on to plain Android views.
package uk.co.deanwild.materialshowcaseview.target;

import android.graphics.Rect;
import android.view.View;

/** The view a showcase highlights; with accountForPadding the highlight leaves out its padding. */
public class ViewTarget
{
    private final boolean accountForPadding;
    private final View view;

    public ViewTarget(boolean accountForPadding, View view)
    {
        this.accountForPadding = accountForPadding;
        this.view = view;
    }

    public View getView()
    {
        return view;
    }

    /** The bounds of the view in window coordinates. */
    public Rect getBounds()
    {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (accountForPadding)
        {
            bounds.left += view.getPaddingLeft();
            bounds.top += view.getPaddingTop();
            bounds.right -= view.getPaddingRight();
            bounds.bottom -= view.getPaddingBottom();
        }
        return bounds;
    }
}
