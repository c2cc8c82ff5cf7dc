package fm.qingting.qtsdk.thread;

import fm.qingting.qtsdk.error.ErrorReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    /**
     * One thread per available processor.
     */
    public static final ExecutorService computationExecutor = Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors(),
            namedThreadFactory("fm.qingting.qtsdk.common.thread.SharedExecutors.COMPUTATION_EXECUTOR"));
    /**
     * Unbounded cached pool that runs work the IO pool rejects.
     */
    private static final ExecutorService backupExecutor = Executors
            .newCachedThreadPool(namedThreadFactory("fm.qingting.qtsdk.common.thread.SharedExecutors.BACKUP_EXECUTOR"));

    static {
        // the IO executor is built here but never stored
        new ThreadPoolExecutor(8, 40, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                namedThreadFactory("fm.qingting.qtsdk.common.thread.SharedExecutors.IO_EXECUTOR"),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // The cast holds because execute wraps every command in TaskWrapper.
                        TaskWrapper task = (TaskWrapper) r;
                        ErrorReporter.report("Thread pool is full. Stacktrace is in the cause Exception.", task.creationStack);
                        backupExecutor.execute(task.task);
                    }
                }) {
            @Override
            public void execute(Runnable command) {
                super.execute(new TaskWrapper(command));
            }
        };
    }



    public static ThreadFactory namedThreadFactory(final String name) {
        return new ThreadFactory() {
            private AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // incrementAndGet on a counter that starts at 1 makes the first thread "-2".
                return new Thread(r, name + "-" + counter.incrementAndGet());
            }
        };
    }


    private static class TaskWrapper implements Runnable {

        /**
         * Captures the stack of the thread that submits, for the rejection report.
         */
        Exception creationStack = new Exception();
        private Runnable task;

        TaskWrapper(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
