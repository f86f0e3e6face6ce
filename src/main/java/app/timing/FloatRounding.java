package app.timing;

public final class FloatRounding {

    /**
     * Math.ceil runs before the rounding, so 2.1f reaches it as 3.0f.
     */
    public static final int ceilToInt(float value) {
        return kotlin.math.MathKt.roundToInt((float) Math.ceil(value));
    }
}
