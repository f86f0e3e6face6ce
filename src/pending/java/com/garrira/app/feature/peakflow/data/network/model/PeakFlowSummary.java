package com.garrira.app.feature.peakflow.data.network.model;

import kb.k_2;

/**
 * Each field maps to the JSON key named in its annotation, so renaming a field leaves the wire
 * format unchanged, but editing the annotation name does not.
 */
public class PeakFlowSummary {
    @k_2(name="Day")
    public String dayDateTime;
    @k_2(name="AM")
    public AM am;
    @k_2(name="PM")
    public PM pm;

    public static class AM {
        @k_2(name="Min")
        public int min;
        @k_2(name="Max")
        public int max;
    }

    public static class PM {
        @k_2(name="Min")
        public int min;
        @k_2(name="Max")
        public int max;
    }
}
