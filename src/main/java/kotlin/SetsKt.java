/*
 * Forwards every call unchanged to one of two classes and returns its result without further work:
 * set construction and the orEmpty conversion go to SetsKt__SetsKt, while the plus and minus
 * overloads go to SetsKt___SetsKt. The class keeps no state, so calls can be made in any order.
 */
package kotlin;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

public final class SetsKt {
    @NotNull
    public static final <T> Set<T> emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    @NotNull
    public static final <T> Set<T> setOf() {
        return SetsKt__SetsKt.setOf();
    }

    @NotNull
    public static final <T> Set<T> setOf(@NotNull T... values) {
        return SetsKt__SetsKt.setOf(values);
    }

    @NotNull
    public static final <T> Set<T> setOf(T value) {
        return SetsKt__SetsKt.setOf(value);
    }

    @NotNull
    public static final <T> Set<T> minus(Set<? extends T> $receiver, T element) {
        return SetsKt___SetsKt.minus($receiver, element);
    }

    /**
     * The Iterable, Sequence and array overloads below pass their second argument through as
     * given, so nothing here checks or copies it.
     */
    @NotNull
    public static final <T> Set<T> minus(Set<? extends T> $receiver, @NotNull Iterable<? extends T> collection) {
        return SetsKt___SetsKt.minus($receiver, collection);
    }

    @NotNull
    public static final <T> Set<T> minus(Set<? extends T> $receiver, @NotNull Sequence<? extends T> sequence) {
        return SetsKt___SetsKt.minus($receiver, sequence);
    }

    @NotNull
    public static final <T> Set<T> minus(Set<? extends T> $receiver, @NotNull T[] array) {
        return SetsKt___SetsKt.minus($receiver, array);
    }

    @NotNull
    public static final <T> HashSet<T> hashSetOf(@NotNull T... values) {
        return SetsKt__SetsKt.hashSetOf(values);
    }

    /**
     * The plus overloads mirror the minus ones above with the same four kinds of second argument,
     * and go to the same delegate class.
     */
    @NotNull
    public static final <T> Set<T> plus(Set<? extends T> $receiver, T element) {
        return SetsKt___SetsKt.plus($receiver, element);
    }

    @NotNull
    public static final <T> Set<T> plus(Set<? extends T> $receiver, @NotNull Iterable<? extends T> collection) {
        return SetsKt___SetsKt.plus($receiver, collection);
    }

    @NotNull
    public static final <T> Set<T> plus(Set<? extends T> $receiver, @NotNull Sequence<? extends T> sequence) {
        return SetsKt___SetsKt.plus($receiver, sequence);
    }

    @NotNull
    public static final <T> Set<T> plus(Set<? extends T> $receiver, @NotNull T[] array) {
        return SetsKt___SetsKt.plus($receiver, array);
    }

    @NotNull
    public static final <T> LinkedHashSet<T> linkedSetOf(@NotNull T... values) {
        return SetsKt__SetsKt.linkedSetOf(values);
    }

    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull T... values) {
        return SetsKt__SetsKt.sortedSetOf(values);
    }

    /**
     * The comparator comes before the values because the varargs parameter must be last.
     */
    @NotNull
    public static final <T> TreeSet<T> sortedSetOf(@NotNull Comparator<? super T> comparator, @NotNull T... values) {
        return SetsKt__SetsKt.sortedSetOf(comparator, values);
    }

    @NotNull
    public static final <T> Set<T> orEmpty(Set<? extends T> $receiver) {
        return SetsKt__SetsKt.orEmpty($receiver);
    }
}
