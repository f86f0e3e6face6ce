package app.theme;

import units.Conversions;

/**
 * Colors come from Conversions.rgb as longs. Each blank final here must be assigned exactly once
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
        // Arguments are red, green and blue, each in 0 to 255.
        Conversions.rgb(0, 0, 0);
        Conversions.rgb(0, 0, 0);
        MaroonDeep = Conversions.rgb(65, 14, 11);
        // White, WhiteAlt, WhiteB, WhiteC and WhiteD all hold rgb(255, 255, 255). They are
        // separate fields, so each can change alone.
        White = Conversions.rgb(255, 255, 255);
        Conversions.rgb(96, 20, 16);
        Conversions.rgb(140, 29, 24);
        // Red, rgb(179, 38, 30), backs OnBackground in ColorScheme.
        Red = Conversions.rgb(179, 38, 30);
        Conversions.rgb(220, 54, 46);
        Conversions.rgb(228, 105, 98);
        Conversions.rgb(236, 146, 142);
        Conversions.rgb(242, 184, 181);
        PinkLight = Conversions.rgb(249, 222, 220);
        Conversions.rgb(252, 238, 238);
        Conversions.rgb(255, 251, 249);
        // Black is rgb(0, 0, 0), the lowest value in every channel.
        Black = Conversions.rgb(0, 0, 0);
        Charcoal = Conversions.rgb(28, 27, 31);
        WhiteAlt = Conversions.rgb(255, 255, 255);
        Conversions.rgb(32, 31, 35);
        Conversions.rgb(43, 41, 45);
        DarkGrayA = Conversions.rgb(49, 48, 51);
        Conversions.rgb(49, 48, 51);
        Conversions.rgb(49, 48, 51);
        Conversions.rgb(72, 70, 73);
        Conversions.rgb(14, 14, 17);
        Conversions.rgb(96, 93, 98);
        Conversions.rgb(120, 117, 121);
        Conversions.rgb(20, 19, 23);
        Conversions.rgb(147, 144, 148);
        Conversions.rgb(174, 170, 174);
        Conversions.rgb(201, 197, 202);
        // Gray1 to Gray7 lighten step by step, from rgb(221, 216, 221) up to rgb(253, 248, 253).
        // In each, green is five below red.
        Gray1 = Conversions.rgb(221, 216, 221);
        Gray2 = Conversions.rgb(230, 225, 229);
        Gray3 = Conversions.rgb(236, 231, 236);
        Gray4 = Conversions.rgb(241, 236, 241);
        Gray5 = Conversions.rgb(244, 239, 244);
        Gray6 = Conversions.rgb(247, 242, 247);
        Gray7 = Conversions.rgb(253, 248, 253);
        // OffWhite, rgb(255, 251, 254), backs Background and therefore InverseSurface in
        // ColorScheme.
        OffWhite = Conversions.rgb(255, 251, 254);
        Conversions.rgb(0, 0, 0);
        Conversions.rgb(29, 26, 34);
        Conversions.rgb(255, 255, 255);
        Conversions.rgb(50, 47, 55);
        Slate1 = Conversions.rgb(73, 69, 79);
        Conversions.rgb(96, 93, 102);
        Slate2 = Conversions.rgb(121, 116, 126);
        Conversions.rgb(147, 143, 153);
        Conversions.rgb(174, 169, 180);
        Slate3 = Conversions.rgb(202, 196, 208);
        Slate4 = Conversions.rgb(231, 224, 236);
        Conversions.rgb(245, 238, 250);
        Conversions.rgb(255, 251, 254);
        Conversions.rgb(0, 0, 0);
        PurpleDeep = Conversions.rgb(33, 0, 93);
        WhiteB = Conversions.rgb(255, 255, 255);
        Conversions.rgb(56, 30, 114);
        Conversions.rgb(79, 55, 139);
        PurpleMid = Conversions.rgb(103, 80, 164);
        Conversions.rgb(127, 103, 190);
        Conversions.rgb(154, 130, 219);
        Conversions.rgb(182, 157, 248);
        LavenderLight = Conversions.rgb(208, 188, 255);
        LavenderPale = Conversions.rgb(234, 221, 255);
        Conversions.rgb(246, 237, 255);
        Conversions.rgb(255, 251, 254);
        Conversions.rgb(0, 0, 0);
        IndigoDark = Conversions.rgb(29, 25, 43);
        WhiteC = Conversions.rgb(255, 255, 255);
        Conversions.rgb(51, 45, 65);
        Conversions.rgb(74, 68, 88);
        Slate5 = Conversions.rgb(98, 91, 113);
        Conversions.rgb(122, 114, 137);
        Conversions.rgb(149, 141, 165);
        Conversions.rgb(176, 167, 192);
        Conversions.rgb(204, 194, 220);
        LavenderMist = Conversions.rgb(232, 222, 248);
        Conversions.rgb(246, 237, 255);
        Conversions.rgb(255, 251, 254);
        Conversions.rgb(0, 0, 0);
        MaroonDark = Conversions.rgb(49, 17, 29);
        WhiteD = Conversions.rgb(255, 255, 255);
        Conversions.rgb(73, 37, 50);
        Conversions.rgb(99, 59, 72);
        RoseMid = Conversions.rgb(125, 82, 96);
        Conversions.rgb(152, 105, 119);
        Conversions.rgb(181, 131, 146);
        Conversions.rgb(210, 157, 172);
        Conversions.rgb(239, 184, 200);
        RoseLight = Conversions.rgb(255, 216, 228);
        Conversions.rgb(255, 236, 241);
        Conversions.rgb(255, 251, 250);
        Conversions.rgb(255, 255, 255);
    }
}
