package com.android.dx.command;

public class ConfigurationException extends RuntimeException {
}
