// Stand-in for the com.youyi view kit's background runner: a shared cached thread pool.
package com.youyi.yyviewsdklibrary.Dialog.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) { EXECUTOR.execute(runnable); }
}
