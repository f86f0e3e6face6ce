package com.garrira.app.feature.help.coachmarks;

import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.CHART;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.CIRCLE;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.LONG_RECTANGLE;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.RECTANGLE;

import util.UtcOffsetParser;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.garrira.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import targets.ViewTarget;

import shapes.CircleShape;
import shapes.CommandManager;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.c_2;
import uk.co.deanwild.materialshowcaseview.f_2;
import uk.co.deanwild.materialshowcaseview.h_2;

/**
 * Receives dismissal callbacks from the showcase sequence; coach mark names are fetched once and
 * cached, as are the built views.
 */
public class CoachMarksDefaultPresenter implements CoachMarksPresenter, h_2.a_2, h_2.b_2 {
    private final int DEFAULT_DELAY = 250;

    private String screenName;
    private Map<String, View> coachMarkMapping;
    private CoachMarksManager coachMarksManager;
    private CoachMarksPersistenceHelper persistenceHelper;
    private String[] coachMarks;
    private List<MaterialShowcaseView> coachMarkItems;
    private int currentCoachMarkIndex = 0;

    public CoachMarksDefaultPresenter(String screenName, Map<String, View> coachMarkMapping) {
        this.screenName = screenName;
        this.coachMarkMapping = coachMarkMapping;
        coachMarksManager = new CoachMarksDefaultManager(screenName, coachMarkMapping.keySet());
        persistenceHelper = new CoachMarksPersistenceHelper();
    }

    @Override
    public void show(Activity activity) {
        // Clears any earlier views, but coachMarkItems stays non-null, so initCoachMarksItems will
        // not rebuild after a second show.
        hide();
        initCoachMarksItems(activity);
        if (hasCoachMarks()) {
            h_2 sequence = buildCoachMarkSequence(activity);
            // With an empty item list the sequence is not started at all.
            if (sequence.a.size() > 0) {
                sequence.b();
            }
        }
    }


    @Override
    public void hide() {
        if (this.coachMarkItems != null) {
            for (MaterialShowcaseView item : coachMarkItems) {
                item.h();
            }
            coachMarkItems.clear();
        }
    }

    @Override
    public boolean isVisible() {
        // Visible while fewer items have been dismissed than were built; the counter is never
        // reset by hide.
        return coachMarkItems != null && currentCoachMarkIndex < coachMarkItems.size();
    }

    @Override
    public void onDismissedByOverlayTouch(MaterialShowcaseView showcaseView, int index) {
        // Overlay dismissal ends the whole sequence, while a button dismissal lets the sequence
        // advance.
        markAsViewed(index);

        // Posted so that it runs after the current dismissal has completed.
        new Handler().post(this::hide);
    }

    @Override
    public void onDismissedByButtonTouch(MaterialShowcaseView showcaseView, int index) {
        markAsViewed(index);
    }

    /**
     * Add coach marks to a coach mark sequence which is responsible for displaying each
     * coach mark one after the other.
     *
     * @param activity
     * @param sequence
     */
    private void addCoachMarks(Activity activity, h_2 sequence) {
        // Only builds items when none exist yet, so show's earlier call makes this a no-op.
        initCoachMarksItems(activity);

        for (MaterialShowcaseView item : coachMarkItems) {
            sequence.a.add(item);
        }
    }

    /**
     * Build a new coach mark so that it can be added later on to a coach mark sequence.
     *
     * @param activity
     * @param coachMarkName
     * @return (@link MaterialShowcaseView)
     */
    private MaterialShowcaseView buildCoachMark(Activity activity, String coachMarkName) {
        MaterialShowcaseView.a_2 builder = new MaterialShowcaseView.a_2(activity);
        MaterialShowcaseView view = builder.c;

        MaterialShowcaseView.b(view);
        MaterialShowcaseView.a(view, DEFAULT_DELAY);
        MaterialShowcaseView.d(view, getCoachMarkDescription(activity, coachMarkName));
        MaterialShowcaseView.c(view, activity.getResources().getString(R.string.coach_mark_dismiss_action));
        MaterialShowcaseView.e(view);

        builder = setCoachMarkTargetAndShape(builder, coachMarkName);
        MaterialShowcaseView showcaseView = builder.c;
        // Pick the shape from the shape type unless one is already set
        if (showcaseView.g == null) {
            int shapeType = builder.b;
            if (shapeType != 0) {
                if (shapeType != 1) {
                    if (shapeType != 2) {
                        throw new IllegalArgumentException("Unsupported shape type: " + builder.b);
                    }
                    showcaseView.setShape(new UtcOffsetParser(0));
                } else {
                    showcaseView.setShape(new CommandManager(((ViewTarget) showcaseView.f).getBounds(), builder.a));
                }
            } else {
                showcaseView.setShape(new CircleShape(showcaseView.f));
            }
        }
        // Animation factory depends on the K flag when none has been set.
        if (showcaseView.I == null) {
            if (!showcaseView.K) {
                showcaseView.setAnimationFactory(new c_2());
            } else {
                showcaseView.setAnimationFactory(new f_2());
            }
        }
        return showcaseView;
    }

    /**
     * Build a coach mark sequence to display the coach marks.
     *
     * @param activity
     * @return (@link h_2)
     */
    private h_2 buildCoachMarkSequence(Activity activity) {
        h_2 sequence = new h_2(activity);
        // Registering both listeners routes overlay and button dismissals back to this presenter.
        sequence.d = this;
        sequence.e = this;

        addCoachMarks(activity, sequence);

        return sequence;
    }

    /**
     * Get description to be displayed for a given coach mark.
     *
     * @param activity
     * @param coachMarkName
     * @return (@link String)
     */
    private String getCoachMarkDescription(Activity activity, String coachMarkName) {
        int id = coachMarksManager.getCoachMarkIdByName(coachMarkName);
        return activity.getResources().getString(id);
    }

    /**
     * Return coach marks from (@link CoachMarksManager). If they were previously retrieved, simply
     * return the field value.
     *
     * @return (@link String[])
     */
    private String[] getCoachMarks() {
        // Cached so indices passed to markAsViewed keep matching the built items even after
        // persisted state changes.
        if (this.coachMarks == null) {
            this.coachMarks = this.coachMarksManager.getCoachMarks();
        }
        return this.coachMarks;
    }

    /**
     * Build all of the coach marks items and store in a field.
     *
     * @param activity
     */
    private void initCoachMarksItems(Activity activity) {
        if (coachMarkItems == null) {
            coachMarkItems = new ArrayList<>();
            for (String coachMarkName : this.getCoachMarks()) {
                coachMarkItems.add(buildCoachMark(activity, coachMarkName));
            }
        }
    }

    /**
     * Persist item at index in coach mark items as viewed.
     *
     * @param index
     */
    private void markAsViewed(int index) {
        // Counter advances for every dismissal; isVisible compares it against the item count.
        currentCoachMarkIndex++;
        String coachMarkName = getCoachMarks()[index];
        // Marking the screen means later visits show no coach marks for it, see getCoachMarks in
        // the manager.
        persistenceHelper.setCoachMarkScreenAsViewed(screenName);
        persistenceHelper.setCoachMarkAsViewed(coachMarkName);
    }


    /**
     * Check whether there are any coach marks to display.
     *
     * @return (@link boolean)
     */
    private boolean hasCoachMarks() {
        return getCoachMarks().length > 0;
    }

    private MaterialShowcaseView.a_2 setCoachMarkTargetAndShape(MaterialShowcaseView.a_2 builder, String coachMarkName) {
        View targetView;
        boolean accountForPadding;
        String shape = coachMarksManager.getCoachMarkShapeByName(coachMarkName);

        // A null shape throws NullPointerException; CHART differs from CIRCLE only by accounting
        // for padding. Unknown shapes leave no target set.
        switch (shape) {
            case CHART:
                accountForPadding = true;
                builder.b = 0;
                targetView = coachMarkMapping.get(coachMarkName);
                ViewTarget target = new ViewTarget(accountForPadding, targetView);
                builder.c.setTarget(target);
                break;
            case CIRCLE:
                accountForPadding = false;
                builder.b = 0;
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.c.setTarget(target);
                break;
            case LONG_RECTANGLE:
                accountForPadding = false;
                builder.b = 1;
                builder.a = true;
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.c.setTarget(target);
                break;
            case RECTANGLE:
                accountForPadding = false;
                builder.b = 1;
                builder.a = false;
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.c.setTarget(target);
                break;
        }

        return builder;
    }

    /**
     * Skip the rest of the coach marks sequence: mark the current coach mark as viewed and hide.
     */
    @Override
    public void cancel() {
        // When every item has been dismissed the index equals the array length and this throws
        // ArrayIndexOutOfBoundsException.
        markAsViewed(currentCoachMarkIndex);
        hide();
    }
}
