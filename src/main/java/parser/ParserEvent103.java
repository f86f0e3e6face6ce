/*
 * Decodes a shake-detection log into one parameter, the value converted from milliseconds to
 * seconds with one decimal, so 2300 becomes "2.3"; the flag is ignored.
 */
package parser;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.model.PhysioParams;

/**
 * Shake detection: the value is how long the inhaler was shaken, in ms.
 */
public final class ParserEvent103 extends PhysioLogParser {
    @Override
    protected PhysioParams[] decode(int value, int flag) {
        return new PhysioParams[]{
                new PhysioParams(PhysiologicalLog.PHYSIOLOGICAL_TYPE_SHAKE_DURATION, seconds(value),
                        PhysiologicalLog.PHYSIO_PARAM_SHAKE_DURATION_UNIT)
        };
    }
}
