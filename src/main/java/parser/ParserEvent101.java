/*
 * Decodes a respiration-flow log into three parameters: the raw value as the peak inhalation flow,
 * then flag bits 0 and 1 as "true" or "false" strings; higher flag bits are ignored.
 */
package parser;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.model.PhysioParams;

/**
 * Respiration flow: the value is the peak inhalation flow in L/min; flag bit 0 marks a flow
 * detection error and bit 1 an exhalation into the inhaler.
 */
public final class ParserEvent101 extends PhysioLogParser {
    @Override
    protected PhysioParams[] decode(int value, int flag) {
        // Example: value 45 with flag 2 gives "45" L/min, flow error "false" and exhalation
        // "true".
        return new PhysioParams[]{
                new PhysioParams(PhysiologicalLog.PHYSIOLOGICAL_TYPE_PEAK_INHALATION, String.valueOf(value), "L/min"),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_FLOW_DETECTION_ERROR, bit(flag, 0), ""),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_EXHALATION_DETECTION, bit(flag, 1), "")
        };
    }
}
