package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTasks one after another on a single worker thread and hands each result to the
 * main thread.
 */
public class TaskExecutor {

    private static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public <T> void execute(BackgroundTask<T> task) {
        worker.execute(() -> {
            T result = task.doInBackground();
            new Handler(Looper.getMainLooper()).post(() -> task.onPostExecute(result));
        });
    }
}
