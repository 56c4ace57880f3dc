package ru.quasafen.android.utils.pagination;

import io.reactivex.Observable;

import java.util.List;

/**
 * @param <T> Тип элементов списка
 */
public interface PagingListener<T> {
    /**
     * @param offset Сдвиг от начала списка
     */
    Observable<List<T>> onNextPage(int offset);
}
