/*
 * Stores key-value maps as name.xml files in one directory. d.a(name, mode) hands out one shared
 * store per file, loading its map through e.a. Each store gives out editors that stage changes
 * and, on commit, write the whole map back through e.a, with a .bak copy protecting the previous
 * file. The static lock b serializes opening and committing across every d instance, while each
 * store's own lock guards its in-memory map.
 */
package com.ta.utdid2.b.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class d {
	private final Object a_4 = new Object();
	private File a_6;
	private static final Object b = new Object();
	private HashMap<File, a> a_5 = new HashMap();

	public d(String pathname) {
		// Only null or empty paths are refused; the directory is neither checked nor created here.
		if (pathname == null || pathname.length() <= 0) {
			throw new RuntimeException("Directory can not be empty");
		}

		this.a_6 = new File(pathname);
	}

	private File a(File parent, String child) {
		if (child.indexOf(File.separatorChar) >= 0) {
			throw new IllegalArgumentException("File " + child + " contains a path separator");
		}
		return new File(parent, child);
	}

	private File a() {
		synchronized (this.a_4) {
			return this.a_6;
		}
	}

	private File b(String name) {
		File localFile = a(a(), name + ".xml");
		return localFile;
	}

	/**
	 * A cached store that is not stale is returned at once. Otherwise the file is read outside the
	 * lock and the result is installed under it.
	 */
	public b a(String name, int mode) {
		File prefsFile = b(name);
		a writeImpl;
		synchronized (b) {
			writeImpl = a_5.get(prefsFile);
			if (writeImpl != null && !writeImpl.c()) {
				return writeImpl;
			}
		}
		// d() deletes the .bak only after a successful write, so a leftover .bak marks an
		// unfinished write and replaces the main file before reading.
		File bakFile = a(prefsFile);
		if (bakFile.exists()) {
			prefsFile.delete();
			bakFile.renameTo(prefsFile);
		}

		Map map = null;
		if (prefsFile.exists() && prefsFile.canRead()) {
			FileInputStream str = null;
			try {
				str = new FileInputStream(prefsFile);
				map = e.a(str);
				str.close();
			} catch (XmlPullParserException e) {
				try {
					str.close();
					str = new FileInputStream(prefsFile);
					byte[] bs = new byte[str.available()];
					str.read(bs);
				} catch (Exception e1) {
				} finally {
					if (str != null)
						try {
							str.close();
						} catch (Throwable localThrowable2) {
						}
				}
			} catch (Exception e) {
			} finally {
				if (str != null)
					try {
						str.close();
					} catch (Throwable localThrowable1) {
					}
			}
		}
		// map is null when the file was absent or unreadable; a stale store then keeps its values,
		// and a new store starts empty. The repeated lookup keeps a single store per file when two
		// threads load at the same time.
		synchronized (b) {
			if (writeImpl != null) {
				writeImpl.a(map);
			} else {
				writeImpl = (a) a_5.get(prefsFile);
				if (writeImpl == null) {
					writeImpl = new a(prefsFile, mode, map);
					a_5.put(prefsFile, writeImpl);
				}
			}
			return writeImpl;
		}
	}

	private static File a(File file) {
		return new File(file.getPath() + ".bak");
	}

	/**
	 * a_4 holds the map, g the stale flag and c_5 the .bak path. Listener keys in a_5 are held
	 * weakly.
	 */
	private static final class a implements b {
		private final File b;
		private final File c_5;
		private final int b_4;
		private boolean g;
		private Map a_4;
		private WeakHashMap<b.b_2, Object> a_5;
		private static final Object c = new Object();

		a(File file, int mode, Map initialValues) {
			this.g = false;

			this.b = file;
			this.c_5 = d.a(file);
			this.b_4 = mode;
			this.a_4 = (initialValues == null ? new HashMap() : initialValues);

			this.a_5 = new WeakHashMap();
		}

		public boolean a_5() {
			if (this.b != null) {
				File f = new File(this.b.getAbsolutePath());
				if (f.exists()) {
					return true;
				}
			}
			return false;
		}

		public void a(boolean stale) {
			synchronized (this) {
				this.g = stale;
			}
		}

		public boolean c() {
			synchronized (this) {
				return this.g;
			}
		}

		public void a(Map values) {
			if (values == null) {
				return;
			}
			synchronized (this) {
				this.a_4 = values;
			}
		}

		public Map<String, ?> getAll() {
			synchronized (this) {
				return new HashMap(this.a_4);
			}
		}

		public String getString(String key, String defValue) {
			synchronized (this) {
				String v = (String) this.a_4.get(key);
				return v != null ? v : defValue;
			}
		}

		public long getLong(String key, long defValue) {
			synchronized (this) {
				Long v = (Long) this.a_4.get(key);
				return v != null ? v.longValue() : defValue;
			}
		}

		public b.a a() {
			return new a_2();
		}

		/**
		 * If opening fails, creates the parent directory (one level only) and retries; returns
		 * null when either step fails.
		 */
		private FileOutputStream a(File file) {
			try {
				FileOutputStream str = new FileOutputStream(file);
				return str;
			} catch (FileNotFoundException str) {
			}
			File parent = file.getParentFile();
			if (!parent.mkdir()) {
				return null;
			}

			try {
				FileOutputStream str = new FileOutputStream(file);
				return str;
			} catch (FileNotFoundException str) {
			}
			return null;
		}

		/**
		 * The current file becomes the .bak, or is deleted when a .bak already exists, since that
		 * .bak is the last complete copy. Success removes the .bak; failure deletes the partial
		 * file so the next open restores the backup.
		 */
		private boolean d() {
			if (this.b.exists()) {
				if (!this.c_5.exists()) {
					if (!this.b.renameTo(this.c_5))
						return false;
				} else {
					this.b.delete();
				}
			}

			FileOutputStream str = null;
			try {
				str = a(this.b);
				if (str == null) {
					return false;
				}
				e.a(this.a_4, str);
				str.close();
				this.c_5.delete();
				return true;
			} catch (Exception e) {
				if (str != null)
					try {
						str.close();
					} catch (Exception e2) {
					}
				if (this.b.exists())
					this.b.delete();
			}
			return false;
		}

		/**
		 * Stages changes in b until commit; h asks commit to clear the store first.
		 */
		public final class a_2 implements b.a {
			private final Map<String, Object> b = new HashMap();
			private boolean h = false;

			public a_2() {
			}

			public b.a a(String key, String value) {
				synchronized (this) {
					this.b.put(key, value);
					return this;
				}
			}

			public b.a a(String key, int value) {
				synchronized (this) {
					this.b.put(key, Integer.valueOf(value));
					return this;
				}
			}

			public b.a a(String key, long value) {
				synchronized (this) {
					this.b.put(key, Long.valueOf(value));
					return this;
				}
			}

			public b.a a(String key, float value) {
				synchronized (this) {
					this.b.put(key, Float.valueOf(value));
					return this;
				}
			}

			public b.a a(String key, boolean value) {
				synchronized (this) {
					this.b.put(key, Boolean.valueOf(value));
					return this;
				}
			}

			public b.a a(String key) {
				synchronized (this) {
					// the editor itself marks a removed key
					this.b.put(key, this);
					return this;
				}
			}

			public b.a b() {
				synchronized (this) {
					this.h = true;
					return this;
				}
			}

			/**
			 * Locks are taken in the order d.b, this editor, then the store. Any nested locking
			 * added elsewhere should keep that order.
			 */
			public boolean commit() {
				Set listeners;
				List keysModified;
				boolean hasListeners;
				boolean committed;
				synchronized (d.b) {
					hasListeners = d.a.this.a_5.size() > 0;
					keysModified = null;
					listeners = null;
					if (hasListeners) {
						keysModified = new ArrayList();
						listeners = new HashSet(d.a.this.a_5.keySet());
					}
					synchronized (this) {
						synchronized (d.a.this) {
						// Clearing happens before the staged entries are applied. Example: for a
						// store holding {x, y}, calling b(), then a("z", "1"), then commit leaves
						// only {z}.
						if (this.h) {
							d.a.this.a_4.clear();
							this.h = false;
						}

						for (Map.Entry e : this.b.entrySet()) {
							String k = (String) e.getKey();
							Object v = e.getValue();

							if (v == this) {
								d.a.this.a_4.remove(k);
							} else {
								d.a.this.a_4.put(k, v);
							}
							if (hasListeners) {
								keysModified.add(k);
							}
						}

						this.b.clear();
						}
					}

					committed = d.a.this.d();
					// Marking the store stale makes the next d.a call re-read the written file.
					if (committed) {
						d.a.this.a(true);
					}
				}
				// Listeners from the snapshot run outside the lock, once per changed key, in
				// reverse of the order the keys were applied, even when the write failed.
				if (hasListeners) {
					for (int i = keysModified.size() - 1; i >= 0; i--) {
						String k = (String) keysModified.get(i);
						for (b.b_2 listener : (Set<b.b_2>) listeners) {
							if (listener != null) {
								listener.a(d.a.this, k);
							}
						}
					}
				}
				return committed;
			}
		}
	}
}
