/*
 * Parses a dotted version string into major, minor, revision and an optional build number, and
 * treats two versions as equal when all four numbers match.
 */
package app.license;

/**
 * Version made of 3 or 4 dot-separated numbers.
 */
public final class SdkVersion
{
    public final int major;
    public final int minor;
    public final int revision;
    public int build = 0;

    public SdkVersion(String version)
    {
        // The dot is escaped because split takes a regular expression, in which an unescaped dot
        // matches any character.
        String[] parts = version.split("\\.");

        // Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException; parts after the fourth are ignored.
        major = Integer.parseInt(parts[0]);
        minor = Integer.parseInt(parts[1]);
        revision = Integer.parseInt(parts[2]);

        if (parts.length > 3)
        {
            build = Integer.parseInt(parts[3]);
        }
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this) return true;
        if (!(other instanceof SdkVersion)) return false;

        SdkVersion o = (SdkVersion) other;
        int i;

        // The chain orders versions from major down to build and yields 1, -1 or 0, but only the
        // zero case is returned, as equality.
        if (major > o.major)
        {
            i = 1;
        }
        else
        {
            if (major < o.major)
            {
                i = -1;
            }
            else
            {
                if (minor > o.minor)
                {
                    i = 1;
                }
                else
                {
                    if (minor < o.minor)
                    {
                        i = -1;
                    }
                    else
                    {
                        if (revision > o.revision)
                        {
                            i = 1;
                        }
                        else
                        {
                            if (revision < o.revision)
                            {
                                i = -1;
                            }
                            else
                            {
                                if (build > o.build)
                                {
                                    i = 1;
                                }
                                else
                                {
                                    if (build < o.build)
                                    {
                                        i = -1;
                                    }
                                    else
                                    {
                                        i = 0;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return i == 0;
    }
}
