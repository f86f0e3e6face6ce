/*
 * Serves as a central table of Android resource IDs: bottom-navigation menu variants picked by
 * index, new-feature pages, and per-device setup instruction sequences looked up by model-number
 * string. All state is static and is built once when the class loads. The static block creates one
 * instruction sequence per device family, then fills a defaulting map from each model-number list.
 * A lookup therefore finds either the family's steps or a single generic step. Getters hand out
 * the stored arrays and the first entry of each model-number list directly.
 */
package com.garrira.app.common.data;

import com.garrira.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is to provide the declarative way to configure such resource mapping table in app,
 * rather than distributing the "new" build-in data in each object and
 * give app owner opportunity to see all them in one place.
 *
 *
 * USAGE
 * <p>
 *     To use this class, simply import this class
 *     <code>import com.garrira.app.common.data.ResourceHelper;</code>
 *     and use its static field and method
 * </p>
 * <p>
 *     data type: all the data is saved in primitive data type like int as resource ID.
 * </p>
 */
@Deprecated
public class ResourceHelper {
    /**
     * Map whose get answers absent keys with a fixed fallback instead of null. The fallback object
     * is held by reference and shared by every miss.
     */
    public static class HashMapWithDefault<K, V> extends HashMap<K, V> {
        private final V defaultValue;

        public HashMapWithDefault(V defaultValue) {
            this.defaultValue = defaultValue;
        }

        @Override
        public V get(Object key) {
            // Tests containsKey rather than checking for a null result. So a key explicitly mapped
            // to null still returns null, while any absent key returns defaultValue, including a
            // null key when none was put.
            return this.containsKey(key) ? super.get(key) : defaultValue;
        }
    }

    /**
     * One setup step made of three int resource IDs: a title string, a body string and a drawable,
     * as passed from R.string and R.drawable in the static block. All fields are final, so a step
     * never changes after construction.
     */
    public static class DeviceInstruction {
        private final int screenTitle;
        private final int instructionalText;
        private final int deviceImage;

        public DeviceInstruction(int screenTitle, int instructionalText, int deviceImage) {
            this.screenTitle = screenTitle;
            this.instructionalText = instructionalText;
            this.deviceImage = deviceImage;
        }

        public int getDeviceImage() {
            return deviceImage;
        }

        public int getInstructionalText() {
            return instructionalText;
        }

        public int getScreenTitle() {
            return screenTitle;
        }
    }

    /**
     * Ordered sequence of steps for one device family, kept in the order the constructor receives
     * them. The varargs array is stored as passed, without a copy.
     */
    public static class DeviceInstructionResource {
        private final DeviceInstruction[] deviceInstructions;

        public DeviceInstructionResource(DeviceInstruction... instructions) {
            this.deviceInstructions = instructions;
        }

        /**
         * Returns that same stored array. Every model number mapped to this resource therefore
         * shares it, and writing into it would change the steps seen by all of them.
         */
        public DeviceInstruction[] getDeviceInstructions() { return deviceInstructions; }
    }

    /**
     * One new-feature page: title and description string IDs plus an image drawable ID, all fixed
     * at construction.
     */
    public static class NewFeatureResource {
        private final int pageTitle;
        private final int pageDescription;
        private final int pageImage;

        public NewFeatureResource(int pageTitle, int pageDescription, int pageImage) {
            this.pageTitle = pageTitle;
            this.pageDescription = pageDescription;
            this.pageImage = pageImage;
        }

        public int getPageDescription() {
            return pageDescription;
        }

        public int getPageImage() {
            return pageImage;
        }

        public int getPageTitle() {
            return pageTitle;
        }
    }



    /**
     * Menu resource chosen by index, and entry 0 is the lite menu in all four arrays. This array
     * and NORMAL hold seven entries, while GOOD_HABITS and INSIGHT hold five. For example, index 6
     * gives the incentive peak-flow menu here but throws ArrayIndexOutOfBoundsException on the
     * five-entry arrays, so a shared index must stay within the array actually chosen. The arrays
     * are public and mutable, so any code can overwrite an entry.
     */
    public static final int[] INCENTIVE_BOTTOM_TAB_LAYOUT_IDS = new int[]{
        R.menu.bottom_nav_lite,
        R.menu.bottom_nav_incentive,
        R.menu.bottom_nav_incentive,
        R.menu.bottom_nav_incentive,
        R.menu.bottom_nav_incentive_peakflow,
        R.menu.bottom_nav_incentive_peakflow,
        R.menu.bottom_nav_incentive_peakflow
    };


    /**
     * Five entries: the lite menu, three identical good-habits menus at indexes 1 to 3, and the
     * complete menu at index 4.
     */
    public static final int[] GOOD_HABITS_BOTTOM_TAB_LAYOUT_IDS = new int[]{
        R.menu.bottom_nav_lite,
        R.menu.bottom_nav_good_habits,
        R.menu.bottom_nav_good_habits,
        R.menu.bottom_nav_good_habits,
        R.menu.bottom_nav_complete,
    };

    /**
     * Five entries ending with the peak-flow insights menu at index 4. In the seven-entry arrays,
     * indexes 4 to 6 all hold a peak-flow menu.
     */
    public static final int[] INSIGHT_BOTTOM_TAB_LAYOUT_IDS = new int[]{
        R.menu.bottom_nav_lite,
        R.menu.bottom_navi_insights,
        R.menu.bottom_navi_insights,
        R.menu.bottom_navi_insights,
        R.menu.bottom_navi_insights_peakflow,
    };

    // layout IDs for the bottom navigation menu
    public static final int[] NORMAL_BOTTOM_TAB_LAYOUT_IDS = new int[]{
            R.menu.bottom_nav_lite,
            R.menu.bottom_nav,
            R.menu.bottom_nav,
            R.menu.bottom_nav,
            R.menu.bottom_nav_peakflow,
            R.menu.bottom_nav_peakflow,
            R.menu.bottom_nav_peakflow
    };

    /**
     * Each element is one new-feature page. The array's length is read once into
     * NUMBER_OF_FEATURES.
     */
    private static final NewFeatureResource[] newFeatureResources = new NewFeatureResource[]{
            new NewFeatureResource(R.string.new_feature_1_title, R.string.new_feature_1_description, R.drawable.ic_new_feature_1)
    };

    /**
     * Static initializers run in textual order, so the array above must stay declared before this
     * line. With the single entry shown the value is 1, and adding entries raises it with no other
     * change.
     */
    public static final int NUMBER_OF_FEATURES = newFeatureResources.length;

    /**
     * Each model-number list feeds one loop in the static block, which maps every entry to that
     * list's instruction sequence. The first element also backs the matching
     * getFirstModelNumberFor getter. Arrays.asList returns fixed-size lists, so add or remove
     * throws UnsupportedOperationException and entries change only here in source.
     */
    private static final List<String> smartTouchModelNumbers = Arrays.asList(
            "NF0023",
            "NF0035",
            "NF0057",
            "NF0084",
            "NF0085",
            "NF0090"
    );
    private static final List<String> smartTouchSymbicortModelNumbers = Arrays.asList(
            "NF0092"
    );

    /**
     * Two keys share one sequence, but the getter below returns only the first of them.
     */
    private static final List<String> smartNewSymbicortModelNumbers = Arrays.asList(
            "NF0109",
            "NF0109XL"
    );

    private static final List<String> smartTurboModelNumbers = Arrays.asList(
            "NF0062",
            "NF0072"
    );
    private static final List<String> smartHandyModelNumbers = Arrays.asList(
            "NF0074"
    );

    private static final List<String> smartDiskModelNumbers = Arrays.asList(
            "NF0100"
    );

    private static final List<String> elliptaModelNumbers = Arrays.asList(
            "NF0106"
    );

    private static final List<String> newGSKModelNumbers = Arrays.asList(
            "NF0107",
            "NF0108"
    );

    private static final List<String> newSmartTurboModelNumbers = Arrays.asList(
            "NF0104"
    );


    /**
     * Assigned only in the static block below. Because the model-number lists are declared earlier
     * in the class, they are already initialized when the loops read them.
     */
    private static final Map<String, DeviceInstructionResource> modelNumberToDeviceInstructionsMapping;
    static {
        // define all device instructions here
        DeviceInstructionResource unknownDeviceInstructions = new DeviceInstructionResource(new DeviceInstruction(R.string.label_setup, R.string.device_instructions_generic, R.drawable.ic_generic_instruction_1));
        // Holds three steps, whereas every other device sequence holds four and the generic
        // fallback holds one.
        DeviceInstructionResource smartTouchInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_smarttouch_4, R.drawable.ic_smarttouch_instruction_4),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_smarttouch_3, R.drawable.ic_smarttouch_instruction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_smarttouch_2, R.drawable.ic_smarttouch_instruction_2)
                );
        DeviceInstructionResource smartTouchSymbicortInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_smarttouch_symbicort_1, R.drawable.ic_smarttouchsymbicort_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_smarttouch_symbicort_4, R.drawable.ic_smarttouchsymbicort_instruction_4),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_smarttouch_symbicort_2, R.drawable.ic_smarttouchsymbicort_instruction_2),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_smarttouch_symbicort_3, R.drawable.ic_smarttouchsymbicort_instruction_3)
        );
        DeviceInstructionResource newSmartSymbicortInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_new_symbicort_1, R.drawable.ic_newsymbicort_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_new_symbicort_2, R.drawable.ic_newsymbicort_instruction_2),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_new_symbicort_3, R.drawable.ic_newsymbicort_instruction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_new_symbicort_4, R.drawable.ic_newsymbicort_instruction_4)
        );
        DeviceInstructionResource smartTurboInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_smartturbo_2, R.drawable.ic_smartturbo_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_smartturbo_4, R.drawable.ic_smartturbo_instruction_2),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_smartturbo_1, R.drawable.ic_smartturbo_instruction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_smartturbo_3, R.drawable.ic_smartturbo_instruction_4)
        );
        DeviceInstructionResource smartHandyInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_smarthandy_1, R.drawable.ic_smarthandy_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_smarthandy_4, R.drawable.ic_smarthandy_instruction_4),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_smarthandy_3, R.drawable.ic_smarthandy_instruction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_smarthandy_2, R.drawable.ic_smarthandy_instruction_2)
        );
        DeviceInstructionResource smartDiskInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_smartdisk_1, R.drawable.ic_smartdisk_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_smartdisk_2, R.drawable.ic_smartdisk_instruction_2),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_smartdisk_3, R.drawable.ic_smartdisk_instruction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_smartdisk_4, R.drawable.ic_smartdisk_instruction_4)
        );
        DeviceInstructionResource elliptaInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_ellipta_1, R.drawable.ic_ellipta_instruction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_ellipta_2, R.drawable.ic_ellipta_instruction_4),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_ellipta_3, R.drawable.ic_ellipta_instruction_2),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_ellipta_4, R.drawable.ic_ellipta_instruction_3)
        );
        DeviceInstructionResource newGSKInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_new_gsk_1, R.drawable.ic_gsk_pmdi_instraction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_new_gsk_2, R.drawable.ic_gsk_pmdi_instraction_2),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_new_gsk_3, R.drawable.ic_gsk_pmdi_instraction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_new_gsk_4, R.drawable.ic_gsk_pmdi_instraction_4)
        );
        DeviceInstructionResource newSmartTurboInstructions = new DeviceInstructionResource(
                new DeviceInstruction(R.string.device_instructions_title_wake_up, R.string.device_instructions_new_smart_turbo_1, R.drawable.ic_new_smart_turbo_instraction_1),
                new DeviceInstruction(R.string.device_instructions_title_pairing_instructions, R.string.device_instructions_new_smart_turbo_2, R.drawable.ic_new_smart_turbo_instraction_2),
                new DeviceInstruction(R.string.device_instructions_title_attaching_sensor, R.string.device_instructions_new_smart_turbo_3, R.drawable.ic_new_smart_turbo_instraction_3),
                new DeviceInstruction(R.string.device_instructions_title_battery_level, R.string.device_instructions_new_smart_turbo_4, R.drawable.ic_new_smart_turbo_instraction_4)
        );
        // map model number to device instructions
        // specified model number can override the generic device instructions.
        modelNumberToDeviceInstructionsMapping = new HashMapWithDefault<>(unknownDeviceInstructions);
        // Each loop puts every model number of one list. If a number appeared in two lists, the
        // later loop's put would replace the earlier mapping, so loop order decides the winner.
        // For example, "NF0023" maps to smartTouchInstructions, while a string found in no list is
        // never stored and falls to the unknown-device default.
        for (String modelNumber : smartTouchModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, smartTouchInstructions);
        for (String modelNumber : smartTouchSymbicortModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, smartTouchSymbicortInstructions);
        for (String modelNumber : smartNewSymbicortModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, newSmartSymbicortInstructions);
        for (String modelNumber : smartTurboModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, smartTurboInstructions);
        for (String modelNumber : smartHandyModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, smartHandyInstructions);
        for (String modelNumber : smartDiskModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, smartDiskInstructions);
        for (String modelNumber : elliptaModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, elliptaInstructions);
        for (String modelNumber : newGSKModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, newGSKInstructions);
        for (String modelNumber : newSmartTurboModelNumbers) modelNumberToDeviceInstructionsMapping.put(modelNumber, newSmartTurboInstructions);
    }

    /**
     * Goes through HashMapWithDefault.get, and every stored value and the default are non-null, so
     * this never returns null. Matching is exact and case-sensitive. "NF0092" yields four steps,
     * while "nf0092", an unlisted string or null yields the one-element generic array. The array
     * returned is the shared one held by the resource.
     */
    public static DeviceInstruction[] getDeviceInstructionByModelNumber(String modelNumber) {
        return modelNumberToDeviceInstructionsMapping.get(modelNumber).getDeviceInstructions();
    }

    /**
     * Returns the only entry of its list. Each getFirst getter would throw
     * IndexOutOfBoundsException if its list were emptied in source.
     */
    public static String getFirstModelNumberForEllipta() {
        return elliptaModelNumbers.get(0);
    }

    /**
     * Returns the first of two entries. The second maps to the same instructions but is never
     * returned by this getter.
     */
    public static String getFirstModelNumberForNewGSK() {
        return newGSKModelNumbers.get(0);
    }

    /**
     * Single-entry list, so this returns its only model number.
     */
    public static String getFirstModelNumberForNewSmartTurbo() {
        return newSmartTurboModelNumbers.get(0);
    }

    /**
     * Returns the first of two entries, and the second key maps to the same sequence. A caller
     * needing every supported number must read the mapping rather than this getter.
     */
    public static String getFirstModelNumberForNewSymbicort() {
        return smartNewSymbicortModelNumbers.get(0);
    }

    /**
     * Single-entry list, so this returns its only model number.
     */
    public static String getFirstModelNumberForSmartDisk() {
        return smartDiskModelNumbers.get(0);
    }

    /**
     * Single-entry list, so this returns its only model number.
     */
    public static String getFirstModelNumberForSmartHandy() {
        return smartHandyModelNumbers.get(0);
    }

    /**
     * Returns the first of six entries, all mapped to the same three-step sequence.
     */
    public static String getFirstModelNumberForSmartTouch() {
        return smartTouchModelNumbers.get(0);
    }

    /**
     * Single-entry list, so this returns its only model number.
     */
    public static String getFirstModelNumberForSmartTouchSymbicort() {
        return smartTouchSymbicortModelNumbers.get(0);
    }

    /**
     * Returns the first of two entries, both mapped to the same four-step sequence.
     */
    public static String getFirstModelNumberForSmartTurbo() {
        return smartTurboModelNumbers.get(0);
    }

    /**
     * Returns the array itself, not a copy. Writing an element through it changes what later
     * callers see, while NUMBER_OF_FEATURES keeps the length computed at class load.
     */
    public static NewFeatureResource[] getNewFeatureResources() {
        return newFeatureResources;
    }

    /**
     * True when the feature array was non-empty at class load. With the one entry shown, it
     * returns true.
     */
    public static boolean showNewFeatures() {
        return NUMBER_OF_FEATURES > 0;
    }
}
