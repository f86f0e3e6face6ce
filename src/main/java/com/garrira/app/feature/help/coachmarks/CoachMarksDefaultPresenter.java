package com.garrira.app.feature.help.coachmarks;

import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.CHART;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.CIRCLE;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.LONG_RECTANGLE;
import static com.garrira.app.feature.help.coachmarks.CoachMarksDefaultManager.RECTANGLE;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.garrira.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

/**
 * Receives dismissal callbacks from the showcase sequence; coach mark names are fetched once and
 * cached, as are the built views.
 */
public class CoachMarksDefaultPresenter implements CoachMarksPresenter,
        MaterialShowcaseSequence.OnSequenceItemDismissedByOverlayListener,
        MaterialShowcaseSequence.OnSequenceItemDismissedByButtonListener {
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
            MaterialShowcaseSequence sequence = buildCoachMarkSequence(activity);
            // With an empty item list the sequence is not started at all.
            if (coachMarkItems.size() > 0) {
                sequence.start();
            }
        }
    }


    @Override
    public void hide() {
        if (this.coachMarkItems != null) {
            for (MaterialShowcaseView item : coachMarkItems) {
                item.hide();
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
    private void addCoachMarks(Activity activity, MaterialShowcaseSequence sequence) {
        // Only builds items when none exist yet, so show's earlier call makes this a no-op.
        initCoachMarksItems(activity);

        for (MaterialShowcaseView item : coachMarkItems) {
            sequence.addSequenceItem(item);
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
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity)
                .setDismissOnTouch(true)
                .setDelay(DEFAULT_DELAY)
                .setContentText(getCoachMarkDescription(activity, coachMarkName))
                .setDismissText(activity.getResources().getString(R.string.coach_mark_dismiss_action))
                .renderOverNavigationBar();

        builder = setCoachMarkTargetAndShape(builder, coachMarkName);
        return builder.build();
    }

    /**
     * Build a coach mark sequence to display the coach marks.
     *
     * @param activity
     * @return (@link MaterialShowcaseSequence)
     */
    private MaterialShowcaseSequence buildCoachMarkSequence(Activity activity) {
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
        // Registering both listeners routes overlay and button dismissals back to this presenter.
        sequence.setOnItemDismissedByOverlayListener(this);
        sequence.setOnItemDismissedByButtonListener(this);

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

    private MaterialShowcaseView.Builder setCoachMarkTargetAndShape(MaterialShowcaseView.Builder builder, String coachMarkName) {
        View targetView;
        boolean accountForPadding;
        String shape = coachMarksManager.getCoachMarkShapeByName(coachMarkName);

        // A null shape throws NullPointerException; CHART differs from CIRCLE only by accounting
        // for padding. Unknown shapes leave no target set.
        switch (shape) {
            case CHART:
                accountForPadding = true;
                builder.withCircleShape();
                targetView = coachMarkMapping.get(coachMarkName);
                ViewTarget target = new ViewTarget(accountForPadding, targetView);
                builder.setTarget(target);
                break;
            case CIRCLE:
                accountForPadding = false;
                builder.withCircleShape();
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.setTarget(target);
                break;
            case LONG_RECTANGLE:
                accountForPadding = false;
                builder.withRectangleShape(true);
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.setTarget(target);
                break;
            case RECTANGLE:
                accountForPadding = false;
                builder.withRectangleShape(false);
                targetView = coachMarkMapping.get(coachMarkName);
                target = new ViewTarget(accountForPadding, targetView);
                builder.setTarget(target);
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
