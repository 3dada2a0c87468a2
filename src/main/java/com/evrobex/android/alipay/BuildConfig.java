package com.evrobex.android.alipay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
