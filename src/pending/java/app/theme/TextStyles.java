/*
 * Defines type-scale tokens: font family, size, line height, letter spacing and weight for Large,
 * Medium and Small styles in the Display, Headline, Title, Body and Label groups. Family and
 * weight fields mostly copy a neighbouring style's field rather than naming a constant, so editing
 * one early field moves every style chained after it. Each size and spacing is a TextUnit packed
 * into a long by TextUnitKt. No call order is needed; the first read of any field runs the whole
 * static initialization.
 */
package app.theme;

import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.TextUnit;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Field initializers run in textual order, then the static block, so the blank finals declared at
 * the top are set last.
 */
public final class TextStyles {
    /**
     * These four, like DisplayLargeLetterSpacing, are blank finals, so Java requires the static
     * block to assign each exactly once; a missing or repeated assignment fails compilation.
     */
    public static final long BodyLargeLetterSpacing;
    public static final long BodyMediumLetterSpacing;
    public static final long BodySmallLetterSpacing;
    public static final long DisplayMediumLetterSpacing;
    /**
     * Every font family here chains back to MediumFontFamily or DefaultFontFamily. Those are the
     * same Family, so all styles share one family.
     */
    public static final GenericFontFamily BodyLargeFontFamily = FontDefaults.MediumFontFamily;
    /**
     * Sizes go through the double overload of getSp and line heights through the int one; both
     * yield sp values.
     */
    public static final long BodyLargeFontSize = TextUnitKt.getSp(24.0d);
    public static final long BodyLargeLineHeight = TextUnitKt.getSp(16);
    /**
     * Body, Display and Headline styles and TitleLarge all inherit this MediumWeight through the
     * chain, so changing it moves all ten.
     */
    public static final FontWeight BodyLargeFontWeight = FontDefaults.MediumWeight;
    /**
     * Each Medium and Small field reads the field declared just above it. A simple-name reference
     * to a later static field would not compile, so reordering these lines can break the build.
     */
    public static final GenericFontFamily BodyMediumFontFamily = BodyLargeFontFamily;
    public static final long BodyMediumFontSize = TextUnitKt.getSp(20.0d);
    public static final long BodyMediumLineHeight = TextUnitKt.getSp(14);
    public static final FontWeight BodyMediumFontWeight = BodyLargeFontWeight;
    public static final GenericFontFamily BodySmallFontFamily = BodyMediumFontFamily;
    public static final long BodySmallFontSize = TextUnitKt.getSp(16.0d);
    public static final long BodySmallLineHeight = TextUnitKt.getSp(12);
    public static final FontWeight BodySmallFontWeight = BodyMediumFontWeight;
    /**
     * Display reads DefaultFontFamily directly instead of chaining from BodySmall, so changing
     * BodyLargeFontFamily alone does not reach the Display, Headline or TitleLarge families.
     */
    public static final GenericFontFamily DisplayLargeFontFamily = FontDefaults.DefaultFontFamily;
    public static final long DisplayLargeFontSize = TextUnitKt.getSp(64.0d);
    public static final long DisplayLargeLineHeight = TextUnitKt.getSp(57);
    /**
     * Declared without a value; the static block sets it to the negation of 0.2 sp, which gives
     * -0.2 sp.
     */
    public static final long DisplayLargeLetterSpacing;
    public static final FontWeight DisplayLargeFontWeight = BodySmallFontWeight;
    public static final GenericFontFamily DisplayMediumFontFamily = DisplayLargeFontFamily;
    public static final long DisplayMediumFontSize = TextUnitKt.getSp(52.0d);
    public static final long DisplayMediumLineHeight = TextUnitKt.getSp(45);
    public static final FontWeight DisplayMediumFontWeight = DisplayLargeFontWeight;
    public static final GenericFontFamily DisplaySmallFontFamily = DisplayMediumFontFamily;
    public static final long DisplaySmallFontSize = TextUnitKt.getSp(44.0d);
    public static final long DisplaySmallLineHeight = TextUnitKt.getSp(36);
    /**
     * Zero spacing is set inline here, while DisplayMedium gets its zero in the static block; both
     * end up 0 sp.
     */
    public static final long DisplaySmallLetterSpacing = TextUnitKt.getSp(0.0d);
    public static final FontWeight DisplaySmallFontWeight = DisplayMediumFontWeight;
    public static final GenericFontFamily HeadlineLargeFontFamily = DisplaySmallFontFamily;
    /**
     * Headline sizes step down by 4 sp (40, 36, 32) and TitleLarge continues to 28. Line heights
     * run 32, 28, 24, then 22.
     */
    public static final long HeadlineLargeFontSize = TextUnitKt.getSp(40.0d);
    public static final long HeadlineLargeLineHeight = TextUnitKt.getSp(32);
    public static final long HeadlineLargeLetterSpacing = TextUnitKt.getSp(0.0d);
    public static final FontWeight HeadlineLargeFontWeight = DisplaySmallFontWeight;
    public static final GenericFontFamily HeadlineMediumFontFamily = HeadlineLargeFontFamily;
    public static final long HeadlineMediumFontSize = TextUnitKt.getSp(36.0d);
    public static final long HeadlineMediumLineHeight = TextUnitKt.getSp(28);
    public static final long HeadlineMediumLetterSpacing = TextUnitKt.getSp(0.0d);
    public static final FontWeight HeadlineMediumFontWeight = HeadlineLargeFontWeight;
    public static final GenericFontFamily HeadlineSmallFontFamily = HeadlineMediumFontFamily;
    public static final long HeadlineSmallFontSize = TextUnitKt.getSp(32.0d);
    public static final long HeadlineSmallLineHeight = TextUnitKt.getSp(24);
    public static final long HeadlineSmallLetterSpacing = TextUnitKt.getSp(0.0d);
    public static final FontWeight HeadlineSmallFontWeight = HeadlineMediumFontWeight;
    /**
     * The label family chains from BodySmall, so it follows BodyLargeFontFamily rather than the
     * Display chain.
     */
    public static final GenericFontFamily LabelLargeFontFamily = BodySmallFontFamily;
    public static final long LabelLargeFontSize = TextUnitKt.getSp(20.0d);
    public static final long LabelLargeLineHeight = TextUnitKt.getSp(14);
    public static final long LabelLargeLetterSpacing = TextUnitKt.getSp(0.1d);
    /**
     * LabelLarge starts a second chain on RegularWeight. The other labels, TitleMedium and
     * TitleSmall follow it.
     */
    public static final FontWeight LabelLargeFontWeight = FontDefaults.RegularWeight;
    public static final GenericFontFamily LabelMediumFontFamily = LabelLargeFontFamily;
    public static final long LabelMediumFontSize = TextUnitKt.getSp(16.0d);
    public static final long LabelMediumLineHeight = TextUnitKt.getSp(12);
    public static final long LabelMediumLetterSpacing = TextUnitKt.getSp(0.5d);
    public static final FontWeight LabelMediumFontWeight = LabelLargeFontWeight;
    public static final GenericFontFamily LabelSmallFontFamily = LabelMediumFontFamily;
    /**
     * Same 16 sp size, spacing, family and weight as LabelMedium. Only the line height differs, 11
     * against 12.
     */
    public static final long LabelSmallFontSize = TextUnitKt.getSp(16.0d);
    public static final long LabelSmallLineHeight = TextUnitKt.getSp(11);
    public static final long LabelSmallLetterSpacing = TextUnitKt.getSp(0.5d);
    public static final FontWeight LabelSmallFontWeight = LabelMediumFontWeight;
    /**
     * TitleLarge stays on the Headline chain for family and weight, while TitleMedium below
     * switches to the Label chain.
     */
    public static final GenericFontFamily TitleLargeFontFamily = HeadlineSmallFontFamily;
    public static final long TitleLargeFontSize = TextUnitKt.getSp(28.0d);
    public static final long TitleLargeLineHeight = TextUnitKt.getSp(22);
    public static final long TitleLargeLetterSpacing = TextUnitKt.getSp(0.0d);
    public static final FontWeight TitleLargeFontWeight = HeadlineSmallFontWeight;
    public static final GenericFontFamily TitleMediumFontFamily = LabelSmallFontFamily;
    /**
     * Shares the 24 sp size and 16 sp line height of BodyLarge. They differ in spacing, 0.2
     * against BodyLarge's 0.5, and in weight.
     */
    public static final long TitleMediumFontSize = TextUnitKt.getSp(24.0d);
    public static final long TitleMediumLineHeight = TextUnitKt.getSp(16);
    public static final long TitleMediumLetterSpacing = TextUnitKt.getSp(0.2d);
    public static final FontWeight TitleMediumFontWeight = LabelSmallFontWeight;
    public static final GenericFontFamily TitleSmallFontFamily = TitleMediumFontFamily;
    /**
     * Through the chains, TitleSmall equals LabelLarge in all five fields: 20 sp size, 14 sp line
     * height, 0.1 sp spacing, the BodySmall family and RegularWeight.
     */
    public static final long TitleSmallFontSize = TextUnitKt.getSp(20.0d);
    public static final long TitleSmallLineHeight = TextUnitKt.getSp(14);
    public static final long TitleSmallLetterSpacing = TextUnitKt.getSp(0.1d);
    public static final FontWeight TitleSmallFontWeight = TitleMediumFontWeight;

    static {
        // Body spacing does not fall with size: Large 0.5, Medium 0.2, Small 0.4 sp.
        BodyLargeLetterSpacing = TextUnitKt.getSp(0.5d);
        BodyMediumLetterSpacing = TextUnitKt.getSp(0.2d);
        BodySmallLetterSpacing = TextUnitKt.getSp(0.4d);
        DisplayMediumLetterSpacing = TextUnitKt.getSp(0.0d);
        // A separately packed 0.2 sp, equal in value to BodyMediumLetterSpacing. Only its float
        // part is negated below, so changing it here moves DisplayLarge to minus the new value.
        long baseSpacing = TextUnitKt.getSp(0.2d);
        // Stops here rather than negate a value that TextUnitKt reports as unspecified.
        if (TextUnitKt.isUnspecified(baseSpacing)) {
            // A throw here aborts class initialization. The first access to TextStyles gets
            // ExceptionInInitializerError and later ones NoClassDefFoundError.
            throw new IllegalArgumentException("Cannot perform operation for Unspecified type.".toString());
        }
        // Negated value, keeping the unit type bits.
        DisplayLargeLetterSpacing = TextUnitKt.pack(baseSpacing & 1095216660480L, -TextUnit.value(baseSpacing));
    }
}
