package com.dortazo.fujin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
