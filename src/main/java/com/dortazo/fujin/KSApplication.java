/*
 * Keeps a static handle to the running application object, set during onCreate, so code without a
 * Context can reach it.
 */
package com.dortazo.fujin;

import com.dortazo.fujin.base.BaseApplication;

public class KSApplication extends BaseApplication {

    private static KSApplication instance;

    /**
     * Same object as getKSApplication, typed as the base class.
     */
    public static BaseApplication getInstance() {
        return getKSApplication();
    }

    public static KSApplication getKSApplication() {
        // Returns null until onCreate has run.
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
