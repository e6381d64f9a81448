package com.fentalix.tool;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's singletons keep the first test's context for the whole run, while Robolectric makes a new
 * Application for each test: tests that need a fresh one drop it first.
 */
public final class Singletons {

	private Singletons() {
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
}
