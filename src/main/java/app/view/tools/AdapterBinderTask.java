package app.view.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * First task of an adapter's queue: once the workers run, the adapter redraws its rows on the
 * main thread.
 */
final class AdapterBinderTask implements Runnable {

    private CachedImageAdapter adapter;

    AdapterBinderTask(CachedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
