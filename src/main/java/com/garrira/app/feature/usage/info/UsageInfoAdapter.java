/*
 * Turns a flat list of medication usage logs into RecyclerView rows grouped under date headers,
 * and handles swipe-to-delete on those rows. setLogs keeps a copy of the logs and builds the
 * display list: each log becomes one record row, preceded by a header whenever its day changes,
 * plus a footer at the dose cap. The two lists stay in step because record rows appear in log
 * order, so a row's log is found by counting the record rows above it. On a reported swipe, the
 * row and its log are removed together and the outcome goes to the swipe listener.
 */
package com.garrira.app.feature.usage.info;

import org.joda.time.DateTime;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrira.R;
import com.garrira.app.common.data.Util;
import com.garrira.app.feature.medication.common.data.model.MedicationUsageByTime;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

public class UsageInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UsageInfoRecordItemTouchHelper.UsageRecordItemTouchListener {

    /**
     * Log count at which the footer row is appended; only an exact match adds it.
     */
    private static final int MAX_DOSES = 1000;

    /**
     * Display rows: headers (type 0), records (types 1 and 2) and at most one footer, indexed by
     * adapter position.
     */
    private List<MedicationRecordListItemModel> items = new ArrayList<>();

    // used to keep track of medication usage record model list
    // medication usage record model is not used for displaying list directly
    // medication usage record list contains all items
    private List<MedicationUsageByTime> logs = new ArrayList<>();

    private final UsageInfoOnSwipedListener listener;

    public UsageInfoAdapter(UsageInfoOnSwipedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the result of a swipe: the deleted log's identifiers on success, or a bare failure
     * when the swipe was denied or no log matched the row.
     */
    public interface UsageInfoOnSwipedListener {
        void onSwiped(String deviceSerial, int deviceLogId, int prescriptionId);

        void onSwipedFailed();
    }

    /**
     * Called after a record was removed, so position now points at the row that followed it. It is
     * true only when that row and the one above it are both headers, meaning the upper header has
     * no records left under it.
     */
    private boolean shouldRemoveDateHeader(int position) {
        return (position > 0
                && position < items.size()
                && isDateHeader(items.get(position).getItemType())
                && isDateHeader(items.get(position - 1).getItemType()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's view type matches no case, so footer rows are never bound.
        switch (holder.getItemViewType()) {
            case 0:
                MedicationRecordHeaderViewHolder headerViewHolder = (MedicationRecordHeaderViewHolder) holder;
                headerViewHolder.bind((MedicationRecordHeaderModel) items.get(position));
                break;
            case 1:
            case 2:
                MedicationRecordViewHolder medicationRecordViewHolder = (MedicationRecordViewHolder) holder;
                medicationRecordViewHolder.bind((MedicationRecordItemModel) items.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_info_date_header, parent, false);
                holder = new MedicationRecordHeaderViewHolder(view);
                break;

            case 1:
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_info_record, parent, false);
                holder = new MedicationRecordViewHolder(view);
                break;

            default:
                // any other type is the footer
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_info_footer, parent, false);
                holder = new MedicationRecordFooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // The row is removed before the log index is computed, but only rows above position are
        // counted, so the removal does not change the result. For example, with items [header,
        // rec, rec, header, rec] a swipe at 4 gives log index 2.
        MedicationRecordItemModel recordItemModel = (MedicationRecordItemModel) items.remove(position);
        MedicationUsageByTime model = null;
        // Records appear in the same order as logs, so the log index is the count of records
        // above this position. If it is out of range, model stays null and the failure callback
        // fires.
        int logIndex = logIndexOf(position);
        if (logIndex < logs.size()) {
            model = logs.remove(logIndex);
        }

        // Removing the record can leave two headers next to each other; the upper one, now empty,
        // is dropped.
        if (shouldRemoveDateHeader(position)) {
            items.remove(position - 1);
        }

        if (model != null) {
            listener.onSwiped(model.deviceSerial(), model.deviceLogId(), model.prescriptionId());
        } else {
            listener.onSwipedFailed();
        }
        // A full refresh is used because up to two rows may be gone and every row after them has
        // shifted.
        notifyDataSetChanged();
    }

    @Override
    public void onSwipeDenied(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Non-deletable records are only reported as a failure; both lists are left unchanged.
        listener.onSwipedFailed();
    }

    public void setLogs(List<MedicationUsageByTime> logs) {
        // Both lists are rebuilt from scratch, so rows from an earlier call never remain.
        this.items.clear();
        this.logs.clear();
        this.logs.addAll(logs);

        // Starting from today's date means a first log from today gets its header through the
        // empty-list check, and any other first log gets one through the date check. Either way, a
        // non-empty list always opens with a header.
        DateTime lastRecordDate = Util.getStartDateTimeOfToday();

        for (int i = 0; i < logs.size(); i++) {
            MedicationUsageByTime medicationLog = logs.get(i);
            DateTime currentRecordDate = Util.getStartDateTimeFromMillis(medicationLog.timeStamp());
            boolean needToAddHeader = false;
            // Days are compared with the time truncated to midnight. For example, logs at today
            // 9:00, today 8:00 and yesterday 20:00 give header(today), record, record,
            // header(yesterday), record.
            if (lastRecordDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).getMillis() != currentRecordDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).getMillis()) {
                lastRecordDate = currentRecordDate.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
                needToAddHeader = true;
            } else if (items.size() == 0) {
                needToAddHeader = true;
            }

            if (needToAddHeader) {
                items.add(MedicationRecordHeaderModel.create(lastRecordDate));
            }

            MedicationRecordItemModel recordModel = MedicationRecordItemModel.create(
                    medicationLog.medicationName(),
                    medicationLog.medicationStrength(),
                    medicationLog.medicationColor(),
                    medicationLog.medicationUnit(),
                    TextUtils.isEmpty(medicationLog.hardwareModel()) ? medicationLog.deviceType() : medicationLog.hardwareModel(),
                    currentRecordDate,
                    needToAddHeader,
                    i,
                    medicationLog.source()
            );
            items.add(recordModel);
        }

        if (logs.size() == MAX_DOSES) {
            // show footer view when reaches the 1000 limit
            items.add(new MedicationRecordFooterModel());
        }

        notifyDataSetChanged();
    }


    private boolean isDateHeader(int itemType) {
        return itemType == 0;
    }

    /**
     * Counts the non-header rows before position, which equals the matching log's index because
     * records were added in log order. The result ranges from 0 up to position.
     */
    private int logIndexOf(int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (!isDateHeader(items.get(i).getItemType())) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types come straight from the row models, so the values 0, 1 and 2 checked here and in
        // the touch helper must match what those models return.
        return items.get(position).getItemType();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes affect which log a
     * later swipe removes.
     */
    public List<MedicationUsageByTime> getLogs() {
        return logs;
    }

    public class MedicationRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.divider_usage_info)
        View divider;

        @BindView(R.id.icon_device_record)
        ImageView iconDevice;

        @BindView(R.id.background_device_record)
        ImageView backgroundDevice;

        @BindView(R.id.label_record_info)
        TextView recordInfo;

        @BindView(R.id.label_record_timestamp)
        TextView recordTime;

        @BindView(R.id.view_background)
        RelativeLayout viewBackground;
        @BindView(R.id.view_foreground)
        RelativeLayout viewForeground;

        public MedicationRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MedicationRecordItemModel medicationRecordItemModel) {
            // shortTime prints only the time of day, in the locale's short style.
            DateTimeFormatter dateFormatter = DateTimeFormat.shortTime();
            recordInfo.setText(
                    medicationRecordItemModel.medicationName() + " " + medicationRecordItemModel.medicationStrength() + " " + medicationRecordItemModel.medicationUnit());
            recordTime.setText(dateFormatter.print(medicationRecordItemModel.recordTime()));

            // Rows flagged to hide the divider make it invisible, which keeps its space in the
            // layout. Next, the device badge drawable is mutated before recoloring so that views
            // sharing it keep their color. Color.parseColor throws if the stored color is not
            // valid hex.
            divider.setVisibility(medicationRecordItemModel.hideDivider() ? View.INVISIBLE : View.VISIBLE);

            ((GradientDrawable) backgroundDevice.getDrawable().mutate()).setColor(Color.parseColor("#" + medicationRecordItemModel.medicationColor()));

            // Non-deletable records show an icon chosen from their device type; deletable ones
            // show the generic medication icon.
            if (!medicationRecordItemModel.isDeletable()) {
                iconDevice.setImageResource(Util.getDeviceIconResource(medicationRecordItemModel.deviceType(), medicationRecordItemModel.deviceType()));
            } else {
                iconDevice.setImageResource(R.drawable.ic_medication_generic_v2);
            }
        }
    }

    public class MedicationRecordHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_record_date_header)
        TextView recordDate;

        public MedicationRecordHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MedicationRecordHeaderModel medicationRecordHeaderModel) {
            DateTimeFormatter dateFormatter = DateTimeFormat.longDate();
            // "EEEE" prints the full weekday name, so a header reads as the weekday followed by
            // the locale's long date.
            recordDate.setText(medicationRecordHeaderModel.recordDate().toString("EEEE") + " " + dateFormatter.print(medicationRecordHeaderModel.recordDate()));
        }
    }

    /**
     * The footer has nothing to fill; it only shows its inflated layout.
     */
    public class MedicationRecordFooterViewHolder extends RecyclerView.ViewHolder {
        public MedicationRecordFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
