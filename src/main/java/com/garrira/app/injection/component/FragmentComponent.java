/*
 * Fragment-scoped graph, created through ConfigPersistentComponent.fragmentComponent.
 * PdfPreviewFragment reaches its overload via getFragmentComponent in onCreate. Each overload
 * injects only its exact parameter type.
 */
package com.garrira.app.injection.component;

import com.garrira.app.feature.inhaler.device.ui.view.InhalerDeviceFragment;
import com.garrira.app.feature.peakflow.ui.view.PeakflowFragment;
import com.garrira.app.feature.settings.settings.SettingsFragment;
import com.garrira.app.feature.usage.overview.ui.view.UsageFragment;
import com.garrira.app.feature.usage.preview.ui.view.PdfPreviewFragment;
import com.garrira.app.injection.PerFragment;

/**
 * This component injects dependencies into fragments
 */
@PerFragment
public interface FragmentComponent {

    void inject(InhalerDeviceFragment inhalerDeviceFragment);

    void inject(PeakflowFragment peakflowFragment);

    void inject(SettingsFragment fragment);

    void inject(UsageFragment usageFragment);

    void inject(PdfPreviewFragment fragment);

}
