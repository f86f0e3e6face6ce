/*
 * Builds one RecyclerView list from either devices or inhalers, with a header row before each
 * non-empty group. setDevice splits devices into paired and unpaired groups, and setInhalers
 * splits inhalers into current and past groups. Each of them clears and rebuilds the shared items
 * list and refreshes the view, so the list shows whichever was set last. An item's getItemType
 * decides both which view holder is created and how it is bound. Row taps are forwarded to the
 * Callback.
 */
package com.garrira.app.feature.inhaler.device.ui.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.garrira.R;
import com.garrira.app.feature.device.common.domain.model.DeviceComparator;
import com.garrira.app.feature.device.common.domain.model.DeviceItemHeaderModel;
import com.garrira.app.feature.device.common.domain.model.DevicePresentationModel;
import com.garrira.app.feature.device.common.ui.presenter.model.PairedDeviceList;
import com.garrira.app.feature.device.common.ui.presenter.model.mapper.PairedDeviceListMapper;
import com.garrira.app.feature.device.common.ui.view.adapter.DeviceItemHeaderViewHolder;
import com.garrira.app.feature.device.common.ui.view.adapter.DeviceViewHolder;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerDeviceListItemModel;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerItemHeaderModel;
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel;
import com.garrira.app.feature.inhaler.device.ui.presenter.InhalerDevicePresenterManager;
import com.garrira.app.feature.inhaler.device.ui.presenter.model.CurrentInhalerList;
import com.garrira.app.feature.inhaler.device.ui.presenter.model.mapper.CurrentInhalerListMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InhalerDeviceAdapter extends Adapter<ViewHolder> {

    /**
     * Receives device and inhaler taps; it is set only in the constructor.
     */
    private Callback callback;
    private InhalerDevicePresenterManager presenterManager;
    /**
     * Copies of the last lists passed to setDevice and setInhalers.
     */
    private List<DevicePresentationModel> devices = new ArrayList<>();
    private List<InhalerPresentationModel> inhalers = new ArrayList<>();
    /**
     * The flattened rows, headers included, in display order; every position the RecyclerView asks
     * about indexes into this list.
     */
    private List<InhalerDeviceListItemModel> items = new ArrayList<>();

    public InhalerDeviceAdapter(Callback callback) {
        this.callback = callback;
    }

    /**
     * Adds nothing for an empty group, so no header appears without rows under it. The passed list
     * is sorted in place with DeviceComparator before its rows are appended after the header.
     */
    private void addDeviceItems(List<DevicePresentationModel> devices, boolean paired) {
        if (devices.size() > 0) {
            items.add(DeviceItemHeaderModel.builder().headerForPaired(paired).build());
            Collections.sort(devices, new DeviceComparator());
            items.addAll(devices);
        }
    }

    /**
     * Works like addDeviceItems but keeps the inhalers in the order the mapper returned them.
     */
    private void addInhalerItems(List<InhalerPresentationModel> inhalers, boolean currentTrue) {
        if (inhalers.size() > 0) {
            items.add(InhalerItemHeaderModel.create(currentTrue));
            items.addAll(inhalers);
        }
    }

    /**
     * The cast depends on getItemViewType having reported the device header type for this
     * position; any other item here throws ClassCastException.
     */
    private void bindDeviceItemHeaderViewHolder(ViewHolder holder, int pos) {
        DeviceItemHeaderViewHolder header = (DeviceItemHeaderViewHolder) holder;
        header.bind((DeviceItemHeaderModel) items.get(pos));
    }

    /**
     * A tap is forwarded as serial number, registration flag and hardwareModel, and the last of
     * these arrives in the Callback's version parameter.
     */
    private void bindDeviceViewHolder(ViewHolder holder, int pos) {
        ((DeviceViewHolder) holder).bind((DevicePresentationModel) items.get(pos),
                new DeviceViewHolder.OnDeviceClickListener() {
                    @Override
                    public void onDeviceClick(DevicePresentationModel device) {
                            callback.onDeviceClick(device.serialNumber(),
                                    device.isRegistered(),
                                    device.hardwareModel());
                    }
                });
    }

    private void bindInhalerItemHeaderView(ViewHolder viewHolder, int pos) {
        InhalerItemHeaderViewHolder header = (InhalerItemHeaderViewHolder) viewHolder;
        header.bind((InhalerItemHeaderModel) items.get(pos));
    }

    /**
     * The position given to the callback is the one InhalerViewHolder reports, passed on
     * unchanged.
     */
    private void bindInhalerViewHolder(ViewHolder holder, int pos) {
    	((InhalerViewHolder) holder).bind((InhalerPresentationModel) items.get(pos),
                new InhalerViewHolder.OnInhalerClickListener() {
            @Override
            public void onInhalerClick(int pos) {
                    callback.onInhalerClick(pos);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // A type outside 0 to 3 leaves the holder unbound.
        final int viewType = getItemViewType(pos);

        // View types: 1 device header, 0 device, 2 inhaler, 3 inhaler header
        if (viewType == 1) {
            bindDeviceItemHeaderViewHolder(holder, pos);
        } else if (viewType == 0) {
            bindDeviceViewHolder(holder, pos);
        } else if (viewType == 2) {
            bindInhalerViewHolder(holder, pos);
        } else if (viewType == 3) {
            bindInhalerItemHeaderView(holder, pos);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1) {
        	View view = inflater.inflate(R.layout.item_device_header, parent, false);
			return new DeviceItemHeaderViewHolder(view);		

        } else if (viewType == 0) {
        	View view = inflater.inflate(R.layout.item_device, parent, false);
			return new DeviceViewHolder(view);

        } else if (viewType == 2) {
        	View view = inflater.inflate(R.layout.item_inhaler, parent, false);
        	return new InhalerViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.item_inhaler_header, parent, false);
            return new InhalerItemHeaderViewHolder(view);
        }
    }

    /**
     * Clearing items drops any inhaler rows from an earlier setInhalers. For example, two paired
     * devices and one unpaired device give five rows: the paired header, two devices, the unpaired
     * header and one device.
     */
    public void setDevice(List<DevicePresentationModel> list) {
        this.items.clear();
        this.devices.clear();
        devices.addAll(list);

        PairedDeviceList pairedList = PairedDeviceListMapper.Companion.map(list);
        addDeviceItems(pairedList.getPairedDevices(), true);
        addDeviceItems(pairedList.getUnpairedDevices(), false);
        notifyDataSetChanged();
    }

    public void setInhalers(List<InhalerPresentationModel> list) {
        this.items.clear();
        this.inhalers.clear();
        inhalers.addAll(list);

        // The mapper gets the adapter's own copy here, while setDevice passes the caller's list.
        CurrentInhalerList inhalerList = CurrentInhalerListMapper.Companion.map(inhalers);
        addInhalerItems(inhalerList.getCurrentInhalers(), true);
        addInhalerItems(inhalerList.getPastInhalers(), false);
        // A full refresh, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code comes from each item model and has to match one of the codes handled in
        // onCreateViewHolder and onBindViewHolder.
        return items.get(position).getItemType();
    }

    /**
     * Implemented by the screen hosting the list to react to row taps.
     */
    public interface Callback {
        void onDeviceClick(String serialNumber, boolean isRegistered, String version);
        void onInhalerClick(int pos);
    }

    public void setPresenterManager(InhalerDevicePresenterManager presenterManager) {
        this.presenterManager = presenterManager;
    }

}
