/*
 * Keeps one config persistent component per logical fragment in a static map, keyed by an id that
 * survives recreation through the saved state. Each onCreate builds a fresh fragment component
 * from that entry. The entry is removed in onDestroy unless the activity is only changing
 * configuration.
 */
package com.garrira.app.common.ui.view.base;

import android.os.Bundle;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;

import com.garrira.app.SmartinhalerApplication;
import com.garrira.app.injection.component.ConfigPersistentComponent;
import com.garrira.app.injection.component.DaggerConfigPersistentComponent;
import com.garrira.app.injection.component.FragmentComponent;
import com.garrira.app.injection.module.FragmentModule;

/**
 * Base of the app's fragments: hands out the fragment component. Its config persistent component
 * is kept under the fragment's id across configuration changes, and dropped when the fragment is
 * destroyed for good.
 */
public class BaseFragment extends Fragment {

    private static final String KEY_FRAGMENT_ID = "KEY_FRAGMENT_ID";
    /**
     * Static, so entries outlive fragment instances; each entry stays until onDestroy removes it.
     */
    private static final LongSparseArray<ConfigPersistentComponent> COMPONENTS = new LongSparseArray<>();
    private static long nextId = 0;

    private FragmentComponent fragmentComponent;
    private long fragmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment reads back the id it saved, so the lookup below finds its earlier
        // component; a new fragment takes the next counter value, 0, then 1, then 2 and so on.
        fragmentId = savedInstanceState != null ? savedInstanceState.getLong(KEY_FRAGMENT_ID) : nextId++;
        ConfigPersistentComponent configPersistentComponent = COMPONENTS.get(fragmentId);
        if (configPersistentComponent == null) {
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(SmartinhalerApplication.get(requireContext()).getComponent())
                    .build();
            COMPONENTS.put(fragmentId, configPersistentComponent);
        }
        // Made anew each time because the module holds this fragment instance;
        // getFragmentComponent returns null before onCreate.
        fragmentComponent = configPersistentComponent.fragmentComponent(new FragmentModule(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_FRAGMENT_ID, fragmentId);
    }

    @Override
    public void onDestroy() {
        // With no activity, or when the activity is really finishing, the entry is dropped so the
        // component can be collected; on rotation it stays for the recreated fragment.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            COMPONENTS.remove(fragmentId);
        }
        super.onDestroy();
    }

    /**
     * Asked by the main screen when back is pressed: false when the fragment handled it and the
     * screen stays, true to let back go on.
     */
    public boolean onBackPressed() {
        return true;
    }

    public FragmentComponent getFragmentComponent() {
        return fragmentComponent;
    }
}
