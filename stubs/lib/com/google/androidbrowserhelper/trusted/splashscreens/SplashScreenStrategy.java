// Stand-in for Android Browser Helper's SplashScreenStrategy (not served here), written for this
// project: the type that TwaLauncher.launch takes; Auth0 passes none.
package com.google.androidbrowserhelper.trusted.splashscreens;

public interface SplashScreenStrategy {
}
