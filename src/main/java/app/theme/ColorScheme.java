/*
 * Maps theme role names to packed color longs taken from Palette. These are not compile-time
 * constants, since Palette's fields are set in its static block, so they are read when this class
 * initializes, after Palette's block has run. Several roles point at other roles rather than at
 * Palette, so changing the source role changes both.
 */
package app.theme;

public final class ColorScheme {
    public static final long Background = Palette.OffWhite;
    /**
     * Red is (179, 38, 30), so content on the off-white Background draws in that red.
     */
    public static final long OnBackground = Palette.Red;
    public static final long Primary = Palette.PinkLight;
    public static final long OnPrimary = Palette.Gray5;
    public static final long PrimaryContainer = Palette.LavenderLight;
    public static final long OnPrimaryContainer = Palette.DarkGrayA;
    public static final long Secondary = Palette.Charcoal;
    public static final long OnSecondary = Palette.White;
    public static final long SecondaryContainer = Palette.MaroonDeep;
    public static final long OnSecondaryContainer = Palette.WhiteB;
    public static final long Tertiary = Palette.PurpleDeep;
    public static final long OnTertiary = Palette.WhiteC;
    public static final long TertiaryContainer = Palette.IndigoDark;
    /**
     * Reuses Secondary, so both hold Charcoal (28, 27, 31).
     */
    public static final long OnTertiaryContainer = Secondary;
    public static final long Error = Palette.Slate1;
    public static final long OnError = Palette.WhiteD;
    public static final long ErrorContainer = Palette.MaroonDark;
    public static final long OnErrorContainer = Palette.Slate2;
    /**
     * Slate3 is (202, 196, 208), a light gray-lavender.
     */
    public static final long Surface = Palette.Slate3;
    public static final long OnSurface = Palette.PurpleMid;
    public static final long SurfaceVariant = Palette.LavenderPale;
    public static final long OnSurfaceVariant = Palette.Black;
    public static final long Outline = Palette.Slate5;
    public static final long OutlineVariant = Palette.LavenderMist;
    /**
     * Reuses Background, so both hold OffWhite (255, 251, 254).
     */
    public static final long InverseSurface = Background;
    public static final long InverseOnSurface = Palette.Gray7;
    public static final long InversePrimary = Palette.Gray4;
    public static final long SurfaceTint = Palette.Gray3;
    public static final long Scrim = Palette.Gray2;
    public static final long SurfaceDim = Palette.Gray6;
    /**
     * WhiteAlt is pure white (255, 255, 255), brighter than Background's OffWhite.
     */
    public static final long SurfaceBright = Palette.WhiteAlt;
    public static final long SurfaceContainerLowest = Palette.Gray1;
    public static final long SurfaceContainerLow = Palette.Slate4;
    public static final long SurfaceContainer = Palette.RoseMid;
    public static final long SurfaceContainerHigh = Palette.RoseLight;
}
