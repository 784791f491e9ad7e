/*
 * Filters a list by a key taken from each element, keeping either the first element for each key
 * or the repeats. Seen keys are tracked in a HashSet while the stream runs in list order.
 */
package com.dornelia.core.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * 描述:去重工具
 **/
public class DistinctUtil {
    @FunctionalInterface
    public interface DistinctFunction<T, U extends Comparable<? super U>> {
        U key(T t);
    }

    /**
     * For keys a, b, a, a this returns the elements at positions 0 and 1, keeping input order.
     */
    public static <T, U extends Comparable<? super U>> List<T> distinct(List<T> list, DistinctFunction<T, U> distinctFunctionInterface){
        Set<U> set = new HashSet<>();
        return list.stream().filter(column -> {
            return set.add(distinctFunctionInterface.key(column));
        }).collect(Collectors.toList());
    }

    /**
     * Reduces the repeats to one element per duplicated key, keeping the first repeat. The result
     * is sorted by key ascending, not in list order.
     */
    public static <T, U extends Comparable<? super U>> List<T> same(List<T> list, DistinctFunction<T, U> distinctFunctionInterface){
        List<T> sameAll = sameAll(list, distinctFunctionInterface);
        return sameAll.stream().collect(Collectors
                .collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(distinctFunctionInterface::key))),
                        ArrayList::new));
    }

    /**
     * Keeps each element whose key was already seen, so keys a, b, a, a yield the elements at
     * positions 2 and 3.
     */
    public static <T, U extends Comparable<? super U>> List<T> sameAll(List<T> list, DistinctFunction<T, U> distinctFunctionInterface){
        Set<U> set = new HashSet<>();
        return list.stream().filter(column -> {
            return !set.add(distinctFunctionInterface.key(column));
        }).collect(Collectors.toList());
    }
}
