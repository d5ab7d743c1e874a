package com.lannotec.http.adapter;

/** The service environment whose name the spell-check client puts into its address. */
public enum Environment {
    DEFAULT
}
