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

import sun.misc.Unsafe;

/**
 * The app's singletons keep the first test's context for the whole run, while Robolectric makes a new
 * Application for each test. As a rule ({@code @Rule public final Singletons singletons = new Singletons();})
 * it drops every singleton of the app after each test, so the next test's Application makes its own.
 */
public final class Singletons extends ExternalResource {

	private static List<String> singletonClasses;

	@Override
	protected void after() {
		try {
			resetAll();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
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
