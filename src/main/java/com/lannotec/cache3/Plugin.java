package com.lannotec.cache3;

/** The type that the main class of a plug-in jar implements; the loader creates it. */
public interface Plugin {
}
