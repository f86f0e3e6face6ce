/*
 * Defines the named colors that ColorScheme reads, each built by ColorKt.Color from red, green,
 * blue and alpha channels and stored as a long. The static block runs once, when the class is
 * first used, before any field can be read. Several fields share one value: White, WhiteAlt,
 * WhiteB, WhiteC and WhiteD are all (255, 255, 255), yet each is set separately, so editing one
 * leaves the rest unchanged. Order within the block does not matter for the assigned fields,
 * because none reads another.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Colors come from ColorKt.Color as longs. Each blank final here must be assigned exactly once
 * in the static block, or the class will not compile.
 */
public final class Palette {
    public static final long Black;
    public static final long Charcoal;
    public static final long DarkGrayA;
    public static final long Gray1;
    public static final long Gray2;
    public static final long Gray3;
    public static final long Gray4;
    public static final long Gray5;
    public static final long Gray6;
    public static final long Gray7;
    public static final long IndigoDark;
    public static final long LavenderLight;
    public static final long LavenderMist;
    public static final long LavenderPale;
    public static final long MaroonDark;
    public static final long MaroonDeep;
    public static final long OffWhite;
    public static final long PinkLight;
    public static final long PurpleDeep;
    public static final long PurpleMid;
    public static final long Red;
    public static final long RoseLight;
    public static final long RoseMid;
    public static final long Slate1;
    public static final long Slate2;
    public static final long Slate3;
    public static final long Slate4;
    public static final long Slate5;
    public static final long White;
    public static final long WhiteAlt;
    public static final long WhiteB;
    public static final long WhiteC;
    public static final long WhiteD;

    static {
        // Arguments are red, green, blue, then alpha, each 0 to 255; every assigned color here
        // uses alpha 255, fully opaque.
        ColorKt.Color(0, 0, 0, 255);
        ColorKt.Color(0, 0, 0, 255);
        // MaroonDeep (65, 14, 11) backs SecondaryContainer in ColorScheme.
        MaroonDeep = ColorKt.Color(65, 14, 11, 255);
        White = ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(96, 20, 16, 255);
        ColorKt.Color(140, 29, 24, 255);
        // Red (179, 38, 30) backs OnBackground.
        Red = ColorKt.Color(179, 38, 30, 255);
        ColorKt.Color(220, 54, 46, 255);
        ColorKt.Color(228, 105, 98, 255);
        ColorKt.Color(236, 146, 142, 255);
        ColorKt.Color(242, 184, 181, 255);
        // PinkLight (249, 222, 220) backs Primary.
        PinkLight = ColorKt.Color(249, 222, 220, 255);
        ColorKt.Color(252, 238, 238, 255);
        ColorKt.Color(255, 251, 249, 255);
        // Black is (0, 0, 0), used for OnSurfaceVariant.
        Black = ColorKt.Color(0, 0, 0, 255);
        Charcoal = ColorKt.Color(28, 27, 31, 255);
        WhiteAlt = ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(32, 31, 35, 255);
        ColorKt.Color(43, 41, 45, 255);
        // DarkGrayA (49, 48, 51) backs OnPrimaryContainer.
        DarkGrayA = ColorKt.Color(49, 48, 51, 255);
        ColorKt.Color(49, 48, 51, 255);
        ColorKt.Color(49, 48, 51, 255);
        ColorKt.Color(72, 70, 73, 255);
        ColorKt.Color(14, 14, 17, 255);
        ColorKt.Color(96, 93, 98, 255);
        ColorKt.Color(120, 117, 121, 255);
        ColorKt.Color(20, 19, 23, 255);
        ColorKt.Color(147, 144, 148, 255);
        ColorKt.Color(174, 170, 174, 255);
        ColorKt.Color(201, 197, 202, 255);
        // Gray1 through Gray7 rise in every channel, from (221, 216, 221) up to (253, 248, 253),
        // so a higher number is lighter.
        Gray1 = ColorKt.Color(221, 216, 221, 255);
        Gray2 = ColorKt.Color(230, 225, 229, 255);
        Gray3 = ColorKt.Color(236, 231, 236, 255);
        Gray4 = ColorKt.Color(241, 236, 241, 255);
        Gray5 = ColorKt.Color(244, 239, 244, 255);
        Gray6 = ColorKt.Color(247, 242, 247, 255);
        Gray7 = ColorKt.Color(253, 248, 253, 255);
        // OffWhite (255, 251, 254) is near white but differs from White in green and blue;
        // Background and InverseSurface use it.
        OffWhite = ColorKt.Color(255, 251, 254, 255);
        ColorKt.Color(0, 0, 0, 255);
        ColorKt.Color(29, 26, 34, 255);
        ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(50, 47, 55, 255);
        // Slate1 through Slate5 do not rise in order: Slate5 (98, 91, 113) is darker than Slate3
        // (202, 196, 208) and Slate4.
        Slate1 = ColorKt.Color(73, 69, 79, 255);
        ColorKt.Color(96, 93, 102, 255);
        Slate2 = ColorKt.Color(121, 116, 126, 255);
        ColorKt.Color(147, 143, 153, 255);
        ColorKt.Color(174, 169, 180, 255);
        Slate3 = ColorKt.Color(202, 196, 208, 255);
        Slate4 = ColorKt.Color(231, 224, 236, 255);
        ColorKt.Color(245, 238, 250, 255);
        ColorKt.Color(255, 251, 254, 255);
        ColorKt.Color(0, 0, 0, 255);
        // PurpleDeep (33, 0, 93) backs Tertiary.
        PurpleDeep = ColorKt.Color(33, 0, 93, 255);
        WhiteB = ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(56, 30, 114, 255);
        ColorKt.Color(79, 55, 139, 255);
        // PurpleMid (103, 80, 164) backs OnSurface.
        PurpleMid = ColorKt.Color(103, 80, 164, 255);
        ColorKt.Color(127, 103, 190, 255);
        ColorKt.Color(154, 130, 219, 255);
        ColorKt.Color(182, 157, 248, 255);
        // LavenderLight (208, 188, 255) backs PrimaryContainer, and LavenderPale below backs
        // SurfaceVariant.
        LavenderLight = ColorKt.Color(208, 188, 255, 255);
        LavenderPale = ColorKt.Color(234, 221, 255, 255);
        ColorKt.Color(246, 237, 255, 255);
        ColorKt.Color(255, 251, 254, 255);
        ColorKt.Color(0, 0, 0, 255);
        // IndigoDark (29, 25, 43) backs TertiaryContainer.
        IndigoDark = ColorKt.Color(29, 25, 43, 255);
        WhiteC = ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(51, 45, 65, 255);
        ColorKt.Color(74, 68, 88, 255);
        Slate5 = ColorKt.Color(98, 91, 113, 255);
        ColorKt.Color(122, 114, 137, 255);
        ColorKt.Color(149, 141, 165, 255);
        ColorKt.Color(176, 167, 192, 255);
        ColorKt.Color(204, 194, 220, 255);
        // LavenderMist (232, 222, 248) backs OutlineVariant.
        LavenderMist = ColorKt.Color(232, 222, 248, 255);
        ColorKt.Color(246, 237, 255, 255);
        ColorKt.Color(255, 251, 254, 255);
        ColorKt.Color(0, 0, 0, 255);
        // MaroonDark (49, 17, 29) backs ErrorContainer.
        MaroonDark = ColorKt.Color(49, 17, 29, 255);
        WhiteD = ColorKt.Color(255, 255, 255, 255);
        ColorKt.Color(73, 37, 50, 255);
        ColorKt.Color(99, 59, 72, 255);
        // RoseMid (125, 82, 96) backs SurfaceContainer and RoseLight below backs
        // SurfaceContainerHigh.
        RoseMid = ColorKt.Color(125, 82, 96, 255);
        ColorKt.Color(152, 105, 119, 255);
        ColorKt.Color(181, 131, 146, 255);
        ColorKt.Color(210, 157, 172, 255);
        ColorKt.Color(239, 184, 200, 255);
        RoseLight = ColorKt.Color(255, 216, 228, 255);
        ColorKt.Color(255, 236, 241, 255);
        ColorKt.Color(255, 251, 250, 255);
        ColorKt.Color(255, 255, 255, 255);
    }
}
