/*
 * Decodes an orientation log into five parameters: three flag bits as "true" or "false" strings,
 * and two angles unpacked from the low 16 bits of the value; higher bits of either input are
 * ignored.
 */
package parser;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;
import com.garrira.model.PhysioParams;

/**
 * A dose with the inhaler's orientation: flag bits 0 to 2 say whether the orientation was detected,
 * stored and valid; the value holds the start angle in its high byte and the end angle in its low
 * byte.
 */
public final class ParserEvent64 extends PhysioLogParser {
    @Override
    protected PhysioParams[] decode(int value, int flag) {
        // Example: flag 5 (binary 101) gives detected "true", stored "false" and valid "true";
        // value 0x1E5A gives start angle 0x1E = 30 and end angle 0x5A = 90.
        return new PhysioParams[]{
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_DETECTION, bit(flag, 0), ""),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_STORED, bit(flag, 1), ""),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_ORIENTATION_VALIDATION, bit(flag, 2), ""),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_START_ANGLE, String.valueOf((value >> 8) & 0xFF), PhysiologicalLog.PHYSIO_PARAM_ANGLE_UNIT),
                new PhysioParams(PhysiologicalLog.PHYSIO_PARAM_END_ANGLE, String.valueOf(value & 0xFF), PhysiologicalLog.PHYSIO_PARAM_ANGLE_UNIT)
        };
    }
}
