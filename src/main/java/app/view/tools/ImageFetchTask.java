package app.view.tools;

/**
 * Asks the adapter for the picture of one file; the cache path is the file's key, plus "_" and
 * the suffix when there is one.
 */
final class ImageFetchTask implements Runnable {

    private CachedImageAdapter adapter;
    private final Object file;
    private final String path;

    ImageFetchTask(CachedImageAdapter adapter, Object file, String path) {
        this.adapter = adapter;
        this.file = file;
        this.path = path;
    }

    @Override
    public final void run() {
        String key = adapter.getKey(file);
        String suffix = (key == null || path.equals(key)) ? null : path.substring(key.length() + 1);
        adapter.loadBitmap(file, suffix);
    }
}
