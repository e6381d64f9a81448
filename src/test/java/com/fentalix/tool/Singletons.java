package com.fentalix.tool;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import android.os.Looper;

import sun.misc.Unsafe;

/**
 * The app's singletons keep the first test's context for the whole run, while Robolectric makes a new
 * Application for each test. As a rule ({@code @Rule public final Singletons singletons = new Singletons();})
 * it drops every singleton of the app after each test, so the next test's Application makes its own.
 * <p>
 * Before that it lets the app's threads that are still at work (a weather fetch, a download) finish, for
 * up to a few seconds, and drops what they posted to the main looper: posted later, it would run in the
 * next test's start (Robolectric idles the main looper before it sets up the next Application) or with
 * the dropped singletons' old context.
 */
public final class Singletons extends ExternalResource {

	private static List<String> singletonClasses;

	private static final String[] APP_PACKAGES = { "com.fentalix.", "com.lf.", "com.velnemex.", "app.view." };

	@Override
	protected void after() {
		try {
			awaitAppThreads(5000);
			resetAll();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to timeoutMillis for app threads still running, then drops what is queued on the main looper. */
	private static void awaitAppThreads(long timeoutMillis) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		while (busyAppThread() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		Shadows.shadowOf(Looper.getMainLooper().getQueue()).reset();
	}

	/** A thread other than this one that runs or waits for a lock in app code (not parked or sleeping). */
	private static boolean busyAppThread() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> each : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = each.getKey().getState();
			if (each.getKey() == Thread.currentThread() || state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) {
				continue;
			}
			for (StackTraceElement frame : each.getValue()) {
				for (String app : APP_PACKAGES) {
					if (frame.getClassName().startsWith(app)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Sets each class's static fields of its own type to null. */
	public static void reset(Class<?>... classes) throws Exception {
		for (Class<?> type : classes) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	/** Resets the singletons of every app class that has been initialized in this sandbox. */
	public static void resetAll() throws Exception {
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Unsafe unsafe = (Unsafe) theUnsafe.get(null);
		for (String name : singletonClasses()) {
			Class<?> type = Class.forName(name, false, Singletons.class.getClassLoader());
			if (!unsafe.shouldBeInitialized(type)) {
				reset(type);
			}
		}
	}

	private static synchronized List<String> singletonClasses() throws IOException {
		if (singletonClasses == null) {
			List<String> names = new ArrayList<String>();
			Path root = Paths.get("src/main/java");
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
					String simple = file.getFileName().toString().replace(".java", "");
					Pattern own = Pattern.compile("static\\s+(volatile\\s+)?" + Pattern.quote(simple) + "\\s+\\w+\\s*(=\\s*null\\s*)?;");
					if (own.matcher(new String(Files.readAllBytes(file), "UTF-8")).find()) {
						names.add(root.relativize(file).toString().replace(".java", "").replace('/', '.'));
					}
				}
			}
			singletonClasses = names;
		}
		return singletonClasses;
	}
}
