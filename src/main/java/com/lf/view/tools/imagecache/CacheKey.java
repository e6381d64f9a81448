package com.lf.view.tools.imagecache;

/**
 * Names one image load: the image path, the file name it is cached under (may be null) and the
 * cache directory. It also equals the path string, which is what listeners are told.
 */
final class CacheKey {

	final String path;
	final String key;
	final String dir;

	CacheKey(String path, String key, String dir) {
		this.path = path;
		this.key = key;
		this.dir = dir;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof String) {
			return o.equals(path);
		}
		if (!(o instanceof CacheKey)) {
			return false;
		}
		CacheKey other = (CacheKey) o;
		return same(path, other.path) && same(key, other.key) && same(dir, other.dir);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int hash = path == null ? 0 : path.hashCode();
		hash = hash * 31 + (key == null ? 0 : key.hashCode());
		return hash * 31 + (dir == null ? 0 : dir.hashCode());
	}
}
