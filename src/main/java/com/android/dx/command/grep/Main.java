package com.android.dx.command.grep;

import com.android.codec.DexFile;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

/** Prints the places in a dex file's code that use a string matching a pattern: {@code <dex file> <pattern>}. */
public final class Main {
    /** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
    static final class LiteralStrings {
        static String of(String text) {
            return text;
        }
    }

    private Main() {}

    public static void main(String[] args) throws IOException {
        DexFile dexFile = new DexFile(new File(args[0]));
        PrintWriter out = new PrintWriter(System.out);
        try {
            new CodeGrep(dexFile, Pattern.compile(args[1]), out).countMatches();
        } finally {
            out.flush();
        }
    }
}
