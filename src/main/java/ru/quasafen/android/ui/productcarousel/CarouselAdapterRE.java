/*
 * Supplies one ProductFragmentRE per product to the ViewPager and pairs each product with the
 * group at the same index. It records the fragments it creates in a map keyed by product id, and
 * tracks the page currently in front. setProducts replaces both lists and notifies the pager. The
 * activity then re-sets the adapter.
 */
package ru.quasafen.android.ui.productcarousel;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.productRE.ProductFragmentRE;
import ru.quasafen.android.ui.productRE.ProductMvpViewRE;

public class CarouselAdapterRE extends FragmentPagerAdapter {
    public HashMap<String, ProductMvpViewRE> fragments = new HashMap<>();
    public List<Product> products = new ArrayList<>();
    public List<ProductGroup> productGroups = new ArrayList<>();

    public ProductFragmentRE mCurrentFragment;
    public String analyticsFrom;

    public CarouselAdapterRE(FragmentManager fm) {
        super(fm);
        fragments.clear();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is stored under the tag built
        // from getItemId, so the product id decides reuse.
        ProductFragmentRE fragment = ProductFragmentRE.newInstance(getProduct(position), getProductGroup(position), analyticsFrom);
        // The key is the id in decimal, e.g. 42 becomes "42". A product with the same id
        // overwrites the earlier entry.
        fragments.put(String.format("%d", getProduct(position).getId()), fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (mCurrentFragment != object) {
            // Every page object is cast to ProductFragmentRE, so pages must be of that type.
            mCurrentFragment = ((ProductFragmentRE) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getProduct(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return getProduct(position).getId();
    }

    public Product getProduct(int position) {
        return products.get(position);
    }

    public ProductGroup getProductGroup(int position) {
        // The group list may be shorter than the product list. With 3 products and 1 group,
        // positions 1 and 2 get null.
        if (productGroups.size() > position) {
            return productGroups.get(position);
        }
        return null;
    }

    public void setProducts(List<Product> products, List<ProductGroup> productGroups) {
        // Contents are copied into this adapter's own lists, so later changes to the caller's
        // lists do not reach the pager until setProducts is called again.
        this.products.clear();
        this.products.addAll(products);
        this.productGroups.clear();
        this.productGroups.addAll(productGroups);
        notifyDataSetChanged();
    }

    public void setAnalyticsFrom(String analyticsFrom) {
        this.analyticsFrom = analyticsFrom;
    }
}
