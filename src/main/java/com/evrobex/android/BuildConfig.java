package com.evrobex.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
