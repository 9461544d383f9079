// Stand-in for Fabric's Unity application (crash reporting, not served): a plain Application.
package io.fabric.unity.android;

import android.app.Application;

public class FabricApplication extends Application {
}
