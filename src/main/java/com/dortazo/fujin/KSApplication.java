package com.dortazo.fujin;

import com.dortazo.fujin.base.BaseApplication;

public class KSApplication extends BaseApplication {

    private static KSApplication instance;

    /**
     * Same object as getInstance_2, typed as the base class.
     */
    public static BaseApplication getInstance() {
        return getInstance_2();
    }

    public static KSApplication getInstance_2() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set only in onCreate; getInstance returns null if called before the application object
        // is created.
        instance = this;
    }
}
