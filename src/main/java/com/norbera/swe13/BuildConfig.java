package com.norbera.swe13;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
