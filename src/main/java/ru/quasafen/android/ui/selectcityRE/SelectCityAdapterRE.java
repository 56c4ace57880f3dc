/*
 * RecyclerView adapter that keeps its own copy of the cities and binds each row through
 * CityViewHolder. showPhones and the click listener are adapter-wide state that every holder reads
 * at bind or tap time, so changing showPhones rebinds all rows.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.City;

/**
 * The list of cities: icon and name, plus the city's phone when showPhones is set (the
 * choose-a-city-to-call sheet). A tap hands the city to the listener.
 */
public class SelectCityAdapterRE extends RecyclerView.Adapter<SelectCityAdapterRE.CityViewHolder> {

    public interface OnCityClickListener {
        void onCityClick(City city);
    }

    /**
     * Owned list; setItems copies into it, so later changes to the caller's list don't reach the
     * adapter.
     */
    private final List<City> items = new ArrayList<>();
    public OnCityClickListener onCityClickListener;
    public boolean showPhones = false;

    public SelectCityAdapterRE() {
    }

    /**
     * Hands out the backing list itself: edits made through it change the rows only after a notify
     * call.
     */
    public List<City> getItems() {
        return items;
    }

    /**
     * Replaces the whole list; null empties it.
     */
    public void setItems(List<City> cities) {
        items.clear();
        if (cities != null) {
            items.addAll(cities);
        }
        // Whole-list refresh without item animations, since no diff of old and new items is made.
        notifyDataSetChanged();
    }

    public void setShowPhones(boolean showPhones) {
        this.showPhones = showPhones;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_city_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageCityIcon;
        public TextView textCityName;
        public TextView textCityPhone;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCityIcon = itemView.findViewById(R.id.imageCityIcon);
            textCityName = itemView.findViewById(R.id.textCityName);
            textCityPhone = itemView.findViewById(R.id.textCityPhone);
        }

        public void bind(City city) {
            textCityName.setText(city.getName());
            // A null or empty phone keeps the row phone-less even when showPhones is on.
            if (showPhones && !TextUtils.isEmpty(city.getPhone())) {
                textCityPhone.setText(city.getPhone());
                textCityPhone.setVisibility(View.VISIBLE);
            } else {
                // Holders are reused, so the phone has to be hidden explicitly or a previous
                // city's phone would stay visible; the icon below follows the same rule.
                textCityPhone.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(city.getCityIconUrl())) {
                imageCityIcon.setVisibility(View.VISIBLE);
                Glide.with(imageCityIcon).load(city.getCityIconUrl()).into(imageCityIcon);
            } else {
                imageCityIcon.setVisibility(View.GONE);
            }
            // Set anew on every bind so a tap reports the city now in this row; the listener is
            // read at tap time, so one set after binding still works and a null one ignores taps.
            itemView.setOnClickListener(v -> {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city);
                }
            });
        }
    }
}
