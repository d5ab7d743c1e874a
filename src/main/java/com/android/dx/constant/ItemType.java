package com.android.dx.constant;

/** The kinds of dex items that name themselves. */
public enum ItemType {
    CODE,
    CALL_SITE
}
