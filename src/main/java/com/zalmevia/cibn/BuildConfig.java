package com.zalmevia.cibn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
