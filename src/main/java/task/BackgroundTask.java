package task;

/**
 * Work for TaskExecutor: doInBackground runs on its worker thread, then onPostExecute gets the
 * result on the main thread.
 */
public abstract class BackgroundTask<T> {

    protected abstract T doInBackground();

    protected void onPostExecute(T result) {
    }
}
