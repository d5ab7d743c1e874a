package com.galletec.arsc;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** The packer's console log format: each message alone on its line. */
public class BasicBlock extends Formatter {

    @Override
    public String format(LogRecord record) {
        return formatMessage(record) + System.lineSeparator();
    }
}
