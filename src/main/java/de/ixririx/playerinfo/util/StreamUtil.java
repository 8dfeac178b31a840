/*
 * Creates Stream instances backed by PlotStream, built either from a given array or from an empty
 * list.
 */
package de.ixririx.playerinfo.util;

import java.util.ArrayList;
import java.util.stream.Stream;

/**
 * Convenience methods for creating streams
 */
public final class StreamUtil {

    public static final <T> Stream<T> createFrom(final T[] array) {
        return new PlotStream<>(array);
    }

    /**
     * Each call passes a new empty ArrayList, so no backing list is shared between calls.
     */
    public static final <T> Stream<T> empty() {
        return new PlotStream<T>(new ArrayList<>());
    }

}
