package com.beldarel.idinfo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
