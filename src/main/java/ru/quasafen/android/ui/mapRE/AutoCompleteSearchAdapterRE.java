/*
 * swap replaces the whole list together with one mode flag that applies to every row. The view
 * holder reads that flag both to draw the text and to report where a tapped suggestion came from.
 * The click listener is looked up at tap time, so it may be set before or after the data arrives.
 */
package ru.quasafen.android.ui.mapRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.remote.responses.GeoCoderData;

/**
 * Address suggestions under the street and house fields. Street results show the street, house
 * results the street with the house; a tap hands the suggestion back with the field it came from.
 */
public class AutoCompleteSearchAdapterRE extends RecyclerView.Adapter<AutoCompleteSearchAdapterRE.SearchViewHolder> {

    private final List<GeoCoderData> items = new ArrayList<>();
    /**
     * One value for the whole list. It is set only by swap and is kept by clearItems.
     */
    private boolean isFromStreetAutoComplete;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(@NonNull GeoCoderData geoCoderData, boolean isFromStreetAutoComplete);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void swap(List<GeoCoderData> results, boolean isFromStreetAutoComplete) {
        this.isFromStreetAutoComplete = isFromStreetAutoComplete;
        items.clear();
        // Null results leave the list empty, just as clearItems would.
        if (results != null) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_autocomplete_search_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView textAddress;

        SearchViewHolder(View itemView) {
            super(itemView);
            textAddress = itemView.findViewById(R.id.textSearchResult);
        }

        void bind(GeoCoderData geoCoderData) {
            // Example: street "Main" with house "5" shows "Main, 5" for house results. For street
            // results, or when the house is empty, it shows only "Main".
            if (isFromStreetAutoComplete || TextUtils.isEmpty(geoCoderData.getHouse())) {
                textAddress.setText(geoCoderData.getStreet());
            } else {
                textAddress.setText(String.format("%s, %s", geoCoderData.getStreet(), geoCoderData.getHouse()));
            }
            // The mode at bind time travels with the click. swap rebinds every row, so the mode
            // always matches the current list.
            final boolean fromStreet = isFromStreetAutoComplete;
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(geoCoderData, fromStreet);
                }
            });
        }
    }
}
