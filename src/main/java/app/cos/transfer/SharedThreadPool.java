package app.cos.transfer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor that COS transfer tasks run their uploads on. TransferTask creates the instance
 * once and submits it to its own executor, where it only marks the pool as running.
 */
public class SharedThreadPool implements Runnable {

    public static SharedThreadPool instance;

    public final ExecutorService executor = Executors.newFixedThreadPool(4);

    public boolean started;

    public volatile boolean running;

    @Override
    public void run() {
        running = true;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
