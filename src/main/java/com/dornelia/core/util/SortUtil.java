package com.dornelia.core.util;

import cn.hutool.core.collection.CollUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 描述: 排序工具
 **/
public class SortUtil {
    /**
     * 升序
     * @param list
     * @param function
     * @param <T>
     * @param <U>
     */
    public static <T, U extends Comparable<? super U>> void asc(List<T> list, Function<T, U> function){
        // Sorts in place, so the list must be mutable. The sort is stable, so equal keys keep
        // their order; a null key throws.
        Collections.sort(list, Comparator.comparing(t -> function.apply(t)));
    }

    /**
     * 降序
     * @param list
     * @param function
     * @param <T>
     * @param <U>
     */
    public static <T, U extends Comparable<? super U>> void desc(List<T> list, Function<T, U> function){
        // The reversed comparator still leaves equal keys in their original relative order.
        Collections.sort(list, Collections.reverseOrder(Comparator.comparing(t -> function.apply(t))));
    }

    /**
     * 分组
     * @param list
     * @param columnListFunction
     * @param <T>
     * @param <K>
     * @return
     */
    public static <T, K, U extends Comparable<? super U>> Map<? extends K, List<T>>  group(List<T> list, Function<? super T, ? extends K> columnListFunction) {
        return group(list, columnListFunction, null);
    }

    /**
     * 分组排序
     * @param list
     * @param columnListFunction
     * @param groupSortParam
     * @param <T>
     * @param <K>
     * @param <U>
     * @return
     */
    public static <T, K, U extends Comparable<? super U>> Map<? extends K, List<T>>  group(List<T> list, Function<? super T, ? extends K> columnListFunction, GroupSortParam<T, U> groupSortParam) {
        // A null list gives a null map, not an empty one. The classifier must not return null,
        // because groupingBy rejects null keys.
        Map<? extends K, List<T>> groupMap = list == null ? null : list.stream().collect(Collectors.groupingBy(columnListFunction));

        if(groupSortParam != null && CollUtil.isNotEmpty(groupMap)){
            // Each group's list is sorted in place, so the returned map holds the sorted lists.
            for (Map.Entry<? extends K, List<T>> entry : groupMap.entrySet()) {
                // 1 为升序，其余为降序
                if(groupSortParam.orderBy() == 1){
                    asc(entry.getValue(), groupSortParam.function());
                }else{
                    desc(entry.getValue(), groupSortParam.function());
                }
            }
        }
        return groupMap;
    }

    /**
     * 分组内排序参数
     * @param <T>
     * @param <U>
     */
    public interface GroupSortParam<T, U extends Comparable<? super U>> {
        /**
         * Ascending by default. Override this to return anything other than 1 for descending.
         */
        default int orderBy(){
            return 1;
        }
        Function<T, U> function();
    }
}
