package com.android.dx.command.findusages;

import com.android.codec.DexFile;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/** Prints the uses of the members of a class in a dex file: {@code <dex file> <class name> <member name>}. */
public final class Main {
    /** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
    static final class Strings {
        static String decode(String text) {
            return text;
        }
    }

    private Main() {}

    public static void main(String[] args) throws IOException {
        DexFile dexFile = new DexFile(new File(args[0]));
        PrintWriter out = new PrintWriter(System.out);
        try {
            new UsageFinder(dexFile, args[1], args[2], out).reportUsages();
        } finally {
            out.flush();
        }
    }
}
