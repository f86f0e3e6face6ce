package app.timing;

public final class FloatRounding {

    /**
     * Math.ceil runs before A0, so 2.1f reaches it as 3.0f.
     */
    public static final int ceilToInt(float value) {
        return a.a_2.A0((float) Math.ceil(value));
    }
}
