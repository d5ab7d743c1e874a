package com.android.dx.command.dexer;

import com.android.dx.b.c.v;
import com.android.dx.concat.d;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

/** The dexer: converts the class files of its inputs into one dex file. */
public class Main {
    /** the arguments of this run */
    static DexerArguments arguments;

    /** the dex file being built */
    static v outputDex;

    /** runs the parsing and the translation of the classes */
    static ExecutorService classTranslatorPool;

    /** takes the translated classes, one at a time, into {@link #outputDex} */
    static ExecutorService classDefItemConsumer;

    /** the tasks still to wait for: the translation of each class, then the step that puts it into {@link #outputDex} */
    static final List<Future<?>> pendingTasks = new CopyOnWriteArrayList<>();

    private Main() {}

    public static void main(String[] args) throws IOException, InterruptedException, ExecutionException {
        arguments = new DexerArguments();
        arguments.parseArgs(args);

        outputDex = new v(arguments.cfOptions);
        classTranslatorPool = Executors.newFixedThreadPool(arguments.threadCount);
        classDefItemConsumer = Executors.newSingleThreadExecutor();
        try {
            for (String input : arguments.inputFiles) {
                new d(input, false, arguments.mainDexList != null ? new ClassNameFilter() : d.DEFAULT_FILTER,
                        new DexingHandler()).scan();
            }
            for (int n = 0; n < pendingTasks.size(); n++) {
                pendingTasks.get(n).get();
            }
        } finally {
            classTranslatorPool.shutdownNow();
            classDefItemConsumer.shutdownNow();
        }

        try (OutputStream out = new FileOutputStream(arguments.outputPath)) {
            outputDex.a(out, null, false);
        }
    }

    /** Takes one entry of an input (what {@link DexingHandler} is given): a class file is parsed and translated. */
    static boolean processFileBytes(String name, long lastModified, byte[] bytes) {
        if (!name.endsWith(".class")) {
            return false;
        }
        Future<com.android.dx.a.d.k> parsed = classTranslatorPool.submit(new ClassFileTask(name, bytes));
        pendingTasks.add(classTranslatorPool.submit(new i(name, bytes, parsed)));
        return true;
    }
}
