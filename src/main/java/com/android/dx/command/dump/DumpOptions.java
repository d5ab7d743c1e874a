package com.android.dx.command.dump;

/** The options of the class-file dumper, set by {@link Main} from its command line. */
class DumpOptions {
    /** whether to add the hex dump of the parsed bytes to each line */
    boolean basicBlocks;
    boolean brief;
    boolean detailed;
    boolean verbose;
    boolean details;
    String methodFilter;
    boolean showStackTrace;
    boolean rawDump;
    boolean strict;
    int width;
    /** the optimizer pass that {@link LivenessDumper} runs, or {@code null} for all of them */
    String passName;
}
