package ir.metrix.sdk;

import android.app.Application;

/**
 * Stand-in for the Metrix analytics SDK's settings (ir.metrix.sdk), which no package registry here
 * serves: the application and the app id that App gives Metrix.onCreate.
 */
public class MetrixConfig {

    final Application application;
    final String appId;

    public MetrixConfig(Application application, String appId) {
        this.application = application;
        this.appId = appId;
    }
}
