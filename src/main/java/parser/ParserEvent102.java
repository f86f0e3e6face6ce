/*
 * Splits a respiration-timing log value into two 16-bit halves and reports them as the inhalation
 * duration and volume; the flag is ignored.
 */
package parser;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.model.PhysioParams;

/**
 * Respiration timing: the low 16 bits of the value are the inhalation duration in ms, the high 16
 * bits the inhaled volume in ml, where 0 means no volume was measured.
 */
public final class ParserEvent102 extends PhysioLogParser {
    @Override
    protected PhysioParams[] decode(int value, int flag) {
        // The mask keeps the top half unsigned; for example 0x00FA05DC gives volume 0x00FA = 250
        // ml and duration 0x05DC = 1500 ms, reported as "1.5" sec.
        int volume = (value >> 16) & 0xFFFF;
        return new PhysioParams[]{
                new PhysioParams(PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_DURATION, seconds(value & 0xFFFF), "sec"),
                new PhysioParams(PhysiologicalLog.PHYSIOLOGICAL_TYPE_INHALATION_VOLUME,
                        volume == 0 ? PhysiologicalLog.INVALID_VALUE : String.valueOf(volume), "ml")
        };
    }
}
