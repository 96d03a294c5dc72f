/*
 * Holds one static single-thread executor for the whole process, which is never shut down. Its
 * queue is unbounded and null commands are ignored. The private constructor keeps the class from
 * being instantiated.
 */
package com.ralviria.recordlib.service.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging.NamedThreadFactory;

/**
 * Runs log writing tasks in submission order on a single thread.
 */
public class WriteLogThreadPool {

    private static ExecutorService fixedExecutor = Executors
            .newFixedThreadPool(1, new NamedThreadFactory("WriteLog"));

    private WriteLogThreadPool() {
    }

    public static void executeOnFullTaskExecutor(Runnable command) {
        if (command != null) {
            fixedExecutor.execute(command);
        }
    }


}
