package com.jalvirel.baisi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
