package app.theme;

import fonts.Family;
import fonts.Weight;

import text.TextUnits;

import units.Conversions;

/**
 * Field initializers run in textual order, then the static block, so the blank finals declared at
 * the top are set last.
 */
public final class TextStyles {
    public static final long BodyLargeLetterSpacing;
    public static final long BodyMediumLetterSpacing;
    public static final long BodySmallLetterSpacing;
    public static final long DisplayMediumLetterSpacing;
    /**
     * Every font family here chains back to MediumFontFamily or DefaultFontFamily. Those are the
     * same Family, so all styles share one family.
     */
    public static final Family BodyLargeFontFamily = FontDefaults.MediumFontFamily;
    public static final long BodyLargeFontSize = Conversions.spFromDouble(24.0d);
    public static final long BodyLargeLineHeight = Conversions.spFromInt(16);
    /**
     * Body, Display and Headline styles and TitleLarge all inherit this MediumWeight through the
     * chain, so changing it moves all ten.
     */
    public static final Weight BodyLargeFontWeight = FontDefaults.MediumWeight;
    public static final Family BodyMediumFontFamily = BodyLargeFontFamily;
    public static final long BodyMediumFontSize = Conversions.spFromDouble(20.0d);
    public static final long BodyMediumLineHeight = Conversions.spFromInt(14);
    public static final Weight BodyMediumFontWeight = BodyLargeFontWeight;
    public static final Family BodySmallFontFamily = BodyMediumFontFamily;
    public static final long BodySmallFontSize = Conversions.spFromDouble(16.0d);
    public static final long BodySmallLineHeight = Conversions.spFromInt(12);
    public static final Weight BodySmallFontWeight = BodyMediumFontWeight;
    public static final Family DisplayLargeFontFamily = FontDefaults.DefaultFontFamily;
    public static final long DisplayLargeFontSize = Conversions.spFromDouble(64.0d);
    public static final long DisplayLargeLineHeight = Conversions.spFromInt(57);
    /**
     * Declared without a value; the static block sets it to the negation of 0.2 sp, which gives
     * -0.2 sp.
     */
    public static final long DisplayLargeLetterSpacing;
    public static final Weight DisplayLargeFontWeight = BodySmallFontWeight;
    public static final Family DisplayMediumFontFamily = DisplayLargeFontFamily;
    public static final long DisplayMediumFontSize = Conversions.spFromDouble(52.0d);
    public static final long DisplayMediumLineHeight = Conversions.spFromInt(45);
    public static final Weight DisplayMediumFontWeight = DisplayLargeFontWeight;
    public static final Family DisplaySmallFontFamily = DisplayMediumFontFamily;
    public static final long DisplaySmallFontSize = Conversions.spFromDouble(44.0d);
    public static final long DisplaySmallLineHeight = Conversions.spFromInt(36);
    public static final long DisplaySmallLetterSpacing = Conversions.spFromDouble(0.0d);
    public static final Weight DisplaySmallFontWeight = DisplayMediumFontWeight;
    public static final Family HeadlineLargeFontFamily = DisplaySmallFontFamily;
    public static final long HeadlineLargeFontSize = Conversions.spFromDouble(40.0d);
    public static final long HeadlineLargeLineHeight = Conversions.spFromInt(32);
    public static final long HeadlineLargeLetterSpacing = Conversions.spFromDouble(0.0d);
    public static final Weight HeadlineLargeFontWeight = DisplaySmallFontWeight;
    public static final Family HeadlineMediumFontFamily = HeadlineLargeFontFamily;
    public static final long HeadlineMediumFontSize = Conversions.spFromDouble(36.0d);
    public static final long HeadlineMediumLineHeight = Conversions.spFromInt(28);
    public static final long HeadlineMediumLetterSpacing = Conversions.spFromDouble(0.0d);
    public static final Weight HeadlineMediumFontWeight = HeadlineLargeFontWeight;
    public static final Family HeadlineSmallFontFamily = HeadlineMediumFontFamily;
    public static final long HeadlineSmallFontSize = Conversions.spFromDouble(32.0d);
    public static final long HeadlineSmallLineHeight = Conversions.spFromInt(24);
    public static final long HeadlineSmallLetterSpacing = Conversions.spFromDouble(0.0d);
    public static final Weight HeadlineSmallFontWeight = HeadlineMediumFontWeight;
    public static final Family LabelLargeFontFamily = BodySmallFontFamily;
    public static final long LabelLargeFontSize = Conversions.spFromDouble(20.0d);
    public static final long LabelLargeLineHeight = Conversions.spFromInt(14);
    public static final long LabelLargeLetterSpacing = Conversions.spFromDouble(0.1d);
    /**
     * LabelLarge starts a second chain on RegularWeight. The other labels, TitleMedium and
     * TitleSmall follow it.
     */
    public static final Weight LabelLargeFontWeight = FontDefaults.RegularWeight;
    public static final Family LabelMediumFontFamily = LabelLargeFontFamily;
    public static final long LabelMediumFontSize = Conversions.spFromDouble(16.0d);
    public static final long LabelMediumLineHeight = Conversions.spFromInt(12);
    public static final long LabelMediumLetterSpacing = Conversions.spFromDouble(0.5d);
    public static final Weight LabelMediumFontWeight = LabelLargeFontWeight;
    public static final Family LabelSmallFontFamily = LabelMediumFontFamily;
    /**
     * Same 16 sp size, spacing, family and weight as LabelMedium. Only the line height differs, 11
     * against 12.
     */
    public static final long LabelSmallFontSize = Conversions.spFromDouble(16.0d);
    public static final long LabelSmallLineHeight = Conversions.spFromInt(11);
    public static final long LabelSmallLetterSpacing = Conversions.spFromDouble(0.5d);
    public static final Weight LabelSmallFontWeight = LabelMediumFontWeight;
    public static final Family TitleLargeFontFamily = HeadlineSmallFontFamily;
    public static final long TitleLargeFontSize = Conversions.spFromDouble(28.0d);
    public static final long TitleLargeLineHeight = Conversions.spFromInt(22);
    public static final long TitleLargeLetterSpacing = Conversions.spFromDouble(0.0d);
    public static final Weight TitleLargeFontWeight = HeadlineSmallFontWeight;
    public static final Family TitleMediumFontFamily = LabelSmallFontFamily;
    public static final long TitleMediumFontSize = Conversions.spFromDouble(24.0d);
    public static final long TitleMediumLineHeight = Conversions.spFromInt(16);
    public static final long TitleMediumLetterSpacing = Conversions.spFromDouble(0.2d);
    public static final Weight TitleMediumFontWeight = LabelSmallFontWeight;
    public static final Family TitleSmallFontFamily = TitleMediumFontFamily;
    public static final long TitleSmallFontSize = Conversions.spFromDouble(20.0d);
    public static final long TitleSmallLineHeight = Conversions.spFromInt(14);
    public static final long TitleSmallLetterSpacing = Conversions.spFromDouble(0.1d);
    public static final Weight TitleSmallFontWeight = TitleMediumFontWeight;

    static {
        BodyLargeLetterSpacing = Conversions.spFromDouble(0.5d);
        BodyMediumLetterSpacing = Conversions.spFromDouble(0.2d);
        BodySmallLetterSpacing = Conversions.spFromDouble(0.4d);
        DisplayMediumLetterSpacing = Conversions.spFromDouble(0.0d);
        long baseSpacing = Conversions.spFromDouble(0.2d);
        // Stops here rather than negate a value that Conversions reports as unspecified.
        if (Conversions.isUnspecified(baseSpacing)) {
            throw new IllegalArgumentException("Cannot perform operation for Unspecified type.".toString());
        }
        // Negated value, keeping the unit type bits.
        DisplayLargeLetterSpacing = Conversions.packUnit(-TextUnits.value(baseSpacing), baseSpacing & 1095216660480L);
    }
}
