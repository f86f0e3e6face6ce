/*
 * Displays one numbered step of a sensor model's pairing instructions and moves the user on to the
 * next step or to pairing. The model number and step index travel in the fragment arguments:
 * newInstance writes them, onCreate reads them and loads the model's instruction array, and
 * onCreateView renders the entry at that index. The host must be an InstructionsActivity, which
 * this fragment calls to show titles, show the next step and start pairing. On the last step, the
 * Next button runs a connectivity check that may go out to a Bluetooth or network screen and comes
 * back through onActivityResult.
 */
package com.garrira.app.feature.device.pairing.instructions;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrira.R;
import com.garrira.app.common.data.ResourceHelper;
import com.garrira.app.common.data.network.NetworkUtil;
import com.garrira.app.common.ui.view.base.BaseActivity;
import com.garrira.app.feature.device.common.analytics.DeviceAnalytics;
import com.garrira.app.feature.device.pairing.BluetoothConnectivityActivity;
import com.garrira.app.feature.device.pairing.NetworkConnectivityActivity;

import javax.inject.Inject;

/**
 * One step of a sensor's pairing instructions. The last step starts the pairing once Bluetooth is
 * on and the network is reachable, sending the user to turn them on first when they are not.
 */
public class InstructionsFragment extends Fragment {

    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private static final String MODEL_NUMBER = "model_number";
    private static final String STEP = "step";
    /**
     * Request codes for the two connectivity screens; onActivityResult treats both the same way.
     */
    private static final int BLUETOOTH_CODE = 1;
    private static final int NETWORK_CODE = 2;

    /**
     * Set in onAttach. It is package-visible so InstructionsFragment_MembersInjector can assign
     * it.
     */
    @Inject
    DeviceAnalytics deviceAnalytics;

    /**
     * Zero-based index into instructions; the user sees it as step + 1.
     */
    private int step;
    /**
     * The length of this array decides which step counts as the last one.
     */
    private ResourceHelper.DeviceInstruction[] instructions;

    /**
     * The values go into the arguments Bundle rather than fields because the framework restores
     * arguments when it recreates the fragment.
     */
    public static InstructionsFragment newInstance(String modelNumber, int step) {
        InstructionsFragment fragment = new InstructionsFragment();
        Bundle args = new Bundle();
        args.putString(MODEL_NUMBER, modelNumber);
        args.putInt(STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection happens here, before onCreate, so deviceAnalytics is set before any click can
        // reach checkConnectivityAndPair. The cast requires the host to extend BaseActivity.
        super.onAttach(context);
        ((BaseActivity) context).getActivityComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was not built with
        // arguments; a missing STEP key reads as 0.
        step = requireArguments().getInt(STEP);
        instructions = ResourceHelper.getDeviceInstructionByModelNumber(requireArguments().getString(MODEL_NUMBER));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);
        // step must lie between 0 and instructions.length - 1, or this index throws
        // ArrayIndexOutOfBoundsException.
        ResourceHelper.DeviceInstruction instruction = instructions[step];
        ((ImageView) view.findViewById(R.id.instruction_image)).setImageResource(instruction.getDeviceImage());
        ((TextView) view.findViewById(R.id.instruction_title)).setText(instruction.getScreenTitle());
        ((TextView) view.findViewById(R.id.instruction_text)).setText(instruction.getInstructionalText());
        ((TextView) view.findViewById(R.id.instruction_step))
                .setText(getString(R.string.instruction_step, step + 1, instructions.length));
        Button next = view.findViewById(R.id.instruction_next_button);
        // For example, with 4 instructions, step 3 is the last one and its button reads
        // start_pairing.
        next.setText(isLastStep() ? R.string.start_pairing : R.string.next);
        next.setOnClickListener(v -> onNextClicked());
        return view;
    }

    @Override
    public void onResume() {
        // Updates the host's title on every resume, so returning from a connectivity screen
        // restores the title for this step.
        super.onResume();
        ((InstructionsActivity) requireActivity()).showTitle(step);
    }

    private boolean isLastStep() {
        // With 4 instructions, only step 3 gives true.
        return step == instructions.length - 1;
    }

    /**
     * Only the host advances the steps; this fragment asks it to show step + 1.
     */
    private void onNextClicked() {
        if (isLastStep()) {
            checkConnectivityAndPair();
        } else {
            ((InstructionsActivity) requireActivity()).showInstruction(step + 1);
        }
    }

    /**
     * Bluetooth is checked before the network, so a user with both off sees the Bluetooth screen
     * first. getSystemService can return null, and a device with no Bluetooth hardware has no
     * adapter; both cases count as disabled.
     */
    private void checkConnectivityAndPair() {
        BluetoothManager bluetoothManager = (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            // The event is logged before the screen is launched, once for each failed check.
            deviceAnalytics.onBluetoothDisabled();
            startActivityForResult(new Intent(requireContext(), BluetoothConnectivityActivity.class), BLUETOOTH_CODE);
        } else if (!NetworkUtil.isNetworkConnected(requireContext())) {
            // Reached only when Bluetooth is on.
            deviceAnalytics.onNoNetworkAvailable();
            startActivityForResult(new Intent(requireContext(), NetworkConnectivityActivity.class), NETWORK_CODE);
        } else {
            ((InstructionsActivity) requireActivity()).startPairing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, or any other request code, does nothing, so the user
        // stays on this last step and can press the button again.
        super.onActivityResult(requestCode, resultCode, data);
        // Once Bluetooth or the network is back, both are checked again before pairing.
        if ((requestCode == BLUETOOTH_CODE || requestCode == NETWORK_CODE) && resultCode == android.app.Activity.RESULT_OK) {
            checkConnectivityAndPair();
        }
    }
}
