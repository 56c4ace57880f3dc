package ru.quasafen.android.utils.pagination;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Адаптер, хранящий список загруженных элементов и состояние загруженности списка для пагинации
 *
 * @param <T> Тип данных, которые используются в адаптере
 */
public abstract class PagingRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();
    public boolean allItemsLoaded;

    // Количество реально загруженных элементов списка
    public int getRealItemCount() {
        if (items == null || items.isEmpty()) return 0;
        return items.size();
    }

    //Очищает весь список и состояние загрузки
    public void clear() {
        // Resetting the flag lets paging load again after a refresh.
        allItemsLoaded = false;
        items.clear();
    }


    // Если количество приходивших элементов составляет 0 штук, то ставит флаг состояния
    // allItemsLoaded в true
    public void addNewItems(List<T> items) {
        // An empty page marks the end of the list and leaves items untouched. Non-empty pages are
        // appended in arrival order.
        if (items.size() == 0) {
            allItemsLoaded = true;
        } else {
            this.items.addAll(items);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setAllItemsLoaded(boolean allItemsLoaded) {
        this.allItemsLoaded = allItemsLoaded;
    }

    public T getItem(int position) {
        // The position indexes loaded items only. Out-of-range positions throw.
        return items.get(position);
    }
}
