/*
 * Gathers everything the dashboard reply carries, as parsed by Gson: promo actions, active orders,
 * categories, compilations, recent and recommended products, banners, and an optional day count.
 * Each list starts as an empty ArrayList, so a key missing from the reply leaves an empty list
 * rather than null. For Parcel transport, both sides walk the fields in one fixed order that
 * differs from declaration order: banners comes second, right after promoActions, and the Integer
 * comes last.
 */
package ru.quasafen.android.data.remote.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.PromoActionBase;

public class DashboardData implements Parcelable
{
	@SerializedName("promo_actions")
	private List<PromoActionBase> promoActions = new ArrayList<>();

	@SerializedName("active_orders")
	private List<OrderInList> activeOrders = new ArrayList<>();
	
	@SerializedName("categories")
	private List<Category> categories = new ArrayList<>();

	/**
	 * Shares the Category type with categories and is read back with the same Category.CREATOR.
	 */
	@SerializedName("compilations")
	private List<Category> compilations = new ArrayList<>();

	@SerializedName("recent_products")
	private List<Product> recentProducts = new ArrayList<>();

	@SerializedName("recommended_products")
	private List<Product> recommendedProducts = new ArrayList<>();
	
	@SerializedName("banners")
	private List<Banner> banners = new ArrayList<>();
	
	/**
	 * An Integer rather than an int so the value can stay null when the reply omits it.
	 */
	@SerializedName("days_to_resubscribe")
	private Integer daysToResubscribe;

	public DashboardData()
	{

	}

	/**
	 * Reads in exactly the order that writeToParcel writes. Moving one line on only one side would
	 * hand one list's bytes to another list's creator.
	 */
	private DashboardData(Parcel in)
	{
		promoActions = in.createTypedArrayList(PromoActionBase.CREATOR);
		banners = in.createTypedArrayList(Banner.CREATOR);
		activeOrders = in.createTypedArrayList(OrderInList.CREATOR);
		categories = in.createTypedArrayList(Category.CREATOR);
		compilations = in.createTypedArrayList(Category.CREATOR);
		recentProducts = in.createTypedArrayList(Product.CREATOR);
		recommendedProducts = in.createTypedArrayList(Product.CREATOR);
		// readValue returns the boxed number or null, matching the writeValue call below.
		daysToResubscribe = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public static final Creator<DashboardData> CREATOR = new Creator<DashboardData>()
	{
		@Override
		public DashboardData createFromParcel(Parcel in)
		{
			return new DashboardData(in);
		}

		@Override
		public DashboardData[] newArray(int size)
		{
			return new DashboardData[size];
		}
	};

	public List<PromoActionBase> getPromoActions()
	{
		return promoActions;
	}

	public void setPromoActions(List<PromoActionBase> promoActions)
	{
		this.promoActions = promoActions;
	}

	public List<OrderInList> getActiveOrders()
	{
		return activeOrders;
	}

	public void setActiveOrders(List<OrderInList> activeOrders)
	{
		this.activeOrders = activeOrders;
	}

	public List<Category> getCategories()
	{
		return categories;
	}

	public void setCategories(List<Category> categories)
	{
		this.categories = categories;
	}

	public List<Product> getRecentProducts()
	{
		return recentProducts;
	}

	public void setRecentProducts(List<Product> recentProducts)
	{
		this.recentProducts = recentProducts;
	}

	public List<Product> getRecommendedProducts()
	{
		return recommendedProducts;
	}

	public void setRecommendedProducts(List<Product> recommendedProducts)
	{
		this.recommendedProducts = recommendedProducts;
	}

	public List<Category> getCompilations()
	{
		return compilations;
	}

	public void setCompilations(List<Category> compilations)
	{
		this.compilations = compilations;
	}

	/**
	 * Banners have a getter but no setter, so the field is assigned only by Gson or by the Parcel
	 * constructor.
	 */
	public List<Banner> getBanners()
	{
		return banners;
	}

	public Integer getDaysToResubscribe() {
		return daysToResubscribe;
	}

	public void setDaysToResubscribe(Integer daysToResubscribe) {
		this.daysToResubscribe = daysToResubscribe;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeTypedList stores each element through that element's own writeToParcel, so each
		// type must read back with the CREATOR the constructor uses for it.
		dest.writeTypedList(promoActions);
		dest.writeTypedList(banners);
		dest.writeTypedList(activeOrders);
		dest.writeTypedList(categories);
		dest.writeTypedList(compilations);
		dest.writeTypedList(recentProducts);
		dest.writeTypedList(recommendedProducts);
		// written as a value so that a missing field stays null
		dest.writeValue(daysToResubscribe);
	}
}
