package com.qualato.tomandjerry;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
