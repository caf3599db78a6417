package UI;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Saves and restores the fields of a class marked {@link AutoSaveFields} through the instance
 * state Bundle. Shared by SimpleActivity and SimpleFragment.
 */
final class AutoSaveFieldsSupport {

    private AutoSaveFieldsSupport() {
    }

    /**
     * Puts into outState the fields declared from target's class up to, but not including, base
     * whose value is a primitive, a String, Serializable or Parcelable. Static, transient and final
     * fields are skipped, and so are null values. Nothing is saved unless target's class carries
     * AutoSaveFields, directly or through a superclass.
     */
    static void save(Object target, Class<?> base, Bundle outState) {
        if (!target.getClass().isAnnotationPresent(AutoSaveFields.class))
            return;
        for (Class<?> c = target.getClass(); c != base; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isAutoSaved(field))
                    continue;
                Object value = get(field, target);
                // Boxed primitives and Strings are Serializable.
                if (value instanceof Parcelable) {
                    outState.putParcelable(key(field), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key(field), (Serializable) value);
                }
            }
        }
    }

    /**
     * Sets back every field that save put into savedInstanceState. Fields with no saved value
     * keep what they hold. Does nothing when savedInstanceState is null, as on a fresh start.
     */
    static void restore(Object target, Class<?> base, Bundle savedInstanceState) {
        if (savedInstanceState == null || !target.getClass().isAnnotationPresent(AutoSaveFields.class))
            return;
        for (Class<?> c = target.getClass(); c != base; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (isAutoSaved(field) && savedInstanceState.containsKey(key(field))) {
                    set(field, target, savedInstanceState.get(key(field)));
                }
            }
        }
    }

    private static boolean isAutoSaved(Field field) {
        int modifiers = field.getModifiers();
        return !(Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                || Modifier.isFinal(modifiers) || field.isSynthetic());
    }

    /**
     * The declaring class is part of the key, so a field hiding one of a superclass keeps its own
     * entry.
     */
    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "#" + field.getName();
    }

    private static Object get(Field field, Object target) {
        field.setAccessible(true);
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        field.setAccessible(true);
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
