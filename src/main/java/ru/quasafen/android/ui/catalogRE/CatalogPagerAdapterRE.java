/*
 * Feeds category pages to a ViewPager, one CategoryFragmentRE per entry in categories, with the
 * tab title and item id taken from that category. Each page built by getItem is also recorded in
 * fragments, keyed by its category id, and setPrimaryItem tracks the page currently shown so
 * callers can reach it through getCurrentItem. Both setCategories variants replace the list in
 * place and call notifyDataSetChanged. The variant that takes an index also records dividerPos,
 * the position where compilations begin.
 */
package ru.quasafen.android.ui.catalogRE;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.ui.categoryRE.CategoryFragmentRE;
import ru.quasafen.android.ui.categoryRE.CategoryMvpViewRE;

public class CatalogPagerAdapterRE extends FragmentPagerAdapter {

    public HashMap<String, CategoryMvpViewRE> fragments;
    public List<Category> categories;

    public CategoryFragmentRE mCurrentFragment;

    /**
     * Passed to every page created after it is set; pages that already exist keep the value they
     * were built with.
     */
    public String searchString = null;

    /**
     * Only the two-argument setCategories writes this, so the one-argument variant leaves any
     * earlier value in place.
     */
    public Integer dividerPos = null;


    public CatalogPagerAdapterRE(FragmentManager fm) {
        super(fm);
        fragments = new HashMap<>();
        fragments.clear();
        categories = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Fragment getItem(int index) {
        CategoryFragmentRE fragment = CategoryFragmentRE.newInstance(getCategory(index), searchString);
        // The key is the category id as a decimal string, for example id 42 gives "42", so a page
        // rebuilt for the same category replaces the old entry.
        fragments.put(String.format("%d", getCategory(index).getId()), fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (mCurrentFragment != object) {
            // The cast assumes every page this adapter hands out is a CategoryFragmentRE, which
            // holds because getItem creates only those.
            mCurrentFragment = (CategoryFragmentRE) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public CategoryMvpViewRE getCurrentItem() {
        return mCurrentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Returning the category id rather than the position ties FragmentPagerAdapter's fragment
        // reuse to the category, so a page can keep its fragment when its position changes.
        return getCategory(position).getId();
    }

    public Integer getDividerPos() {
        return dividerPos;
    }

    public Category getCategory(int index) {
        // An index outside the list throws IndexOutOfBoundsException. getPageTitle and getItemId
        // go through here too.
        return categories.get(index);
    }

    public void setCategories(List<Category> cats) {
        categories.clear();
        categories.addAll(cats);
        notifyDataSetChanged();
    }

    public void setCategories(List<Category> cats, int index) {
        categories.clear();
        categories.addAll(cats);
        dividerPos = index;
        notifyDataSetChanged();
    }

}
