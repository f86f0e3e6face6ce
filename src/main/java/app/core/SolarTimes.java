/*
 * Computes the times the sun crosses -6 degrees on one day for a latitude, longitude and instant,
 * and leaves them in sunriseMillis, sunsetMillis and state. compute() must run before those fields
 * are read, and each call overwrites them.
 */
package app.core;

public final class SolarTimes
{
    public static SolarTimes instance;

    public void compute(double lat, double lon, long timeMillis)
    {
        // days since the J2000 epoch (2000-01-01 12:00 UTC)
        float daysSince2000 = (timeMillis - 946728000000L) / 8.64E07F;

        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double trueAnomaly = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        trueAnomaly = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + trueAnomaly;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + 3.141592653589793;

        double lonFraction = -lon / 360.0;
        // Rounds to the nearest whole day shifted by the longitude fraction; for lon 90,
        // lonFraction is -0.25, so jdate is round(d + 0.2491) - 0.2491.
        double jdate = Math.round(daysSince2000 - 0.0009F - lonFraction) + 0.0009F + lonFraction;

        double transit = Math.sin(anomaly) * 0.0053 + jdate;
        transit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transit;

        double dec = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));

        double latRad = 0.01745329238474369 * lat;
        // sun altitude of -6 degrees
        double sc0 = (Math.sin(-0.10471975803375244) - Math.sin(dec) * Math.sin(latRad)) / (Math.cos(dec) * Math.cos(latRad));
        // A sc0 outside -1 to 1 leaves acos undefined, so no crossing times exist; both are set to
        // -1 and state becomes 1 here or 0 below.
        if (sc0 >= 1.0) {
            state = 1;
            sunriseMillis = -1L;
            sunsetMillis = -1L;
            return;
        }

        if (sc0 <= -1.0) {
            state = 0;
            sunriseMillis = -1L;
            sunsetMillis = -1L;
            return;
        }
        // acos returns 0 to pi, so wt is at most half a day on either side of transit.
        double wt = (float) (Math.acos(sc0) / 6.283185307179586);

        // Translate fractions of a day back into millis
        sunriseMillis = Math.round((transit - wt) * 8.64E07) + 946728000000L;
        sunsetMillis = Math.round((transit + wt) * 8.64E07) + 946728000000L;

        state = (sunriseMillis < timeMillis && sunsetMillis > timeMillis) ? 0 : 1;
    }

    public int state;
    public long sunriseMillis;
    public long sunsetMillis;
}
