package com.dorrerix.golf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
