/*
 * Feeds a vertical RecyclerView with four fixed header rows followed by one row per category. Slot
 * 0 shows an SBP payment status card. Slot 1 shows an auto-scrolling pager of either banners or
 * promo actions, slot 2 a single dashboard banner image, and slot 3 a horizontal compilations
 * list. Positions from 4 onward map to categoryList entries at position minus 4. Callers push data
 * through the show, hide, set and clear methods: each stores the data in an adapter field and
 * notifies only the slot it affects, and the holders read those fields when bound and again inside
 * click handlers. Header rows with nothing to show are collapsed rather than removed, so header
 * positions stay fixed.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.DashboardImageData;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.remote.models.SbpPaymentStatusEnum;
import ru.quasafen.android.data.remote.responses.Banner;
import ru.quasafen.android.data.remote.responses.DashboardBanner;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.UiUtils;
import ru.quasafen.android.utils.Utils;

public class CategoriesAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Width in the same pixel units that Utils.dpToPx returns; the row, pager and banner sizes are
     * derived from it.
     */
    public final int screenWidth;
    public final Fragment parentFragment;
    /**
     * Outer horizontal gap used by every row type, and the top gap above the pager rows.
     */
    public final int margin = Utils.dpToPx(8);
    /**
     * Height of every category tile, fixed once in the constructor, so it does not follow later
     * screen width changes.
     */
    public final int itemHeight;
    /**
     * Decides whether row 3 is shown at full height or collapsed to zero height.
     */
    public boolean hasCompilations = false;

    public List<Category> categoryList = new ArrayList<>();
    /**
     * Refilled in place rather than replaced, and used to repopulate a compilations adapter that
     * CompilationViewHolder.bind rebuilds.
     */
    public final List<Category> compilationList = new ArrayList<>();
    /**
     * Replaced by reference in showPromoActions, so clearPromoActions empties the very list object
     * the caller passed in.
     */
    public List<PromoActionBase> promoActions = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public DashboardBanner bannerData = null;
    /**
     * Pixel height for the row 2 image, kept in step with bannerData by setDashboardBannerHeight
     * and hideDashboardBanner.
     */
    public int bannerHeight;
    /**
     * Any value other than REJECTED or ACCEPTED collapses row 0.
     */
    public SbpPaymentStatusEnum sbpPaymentStatus = SbpPaymentStatusEnum.NULL;
    /**
     * Read only when the open order button is clicked, so changing it needs no rebind.
     */
    public String sbpOrderId = "";

    /**
     * Minimum pager height for rows 1 and 5, set by setPagerHeight before those rows are notified.
     */
    public int pagerHeight = 0;

    /**
     * Shared by every compilations holder, and replaced if a holder finds its list without an
     * adapter.
     */
    public CompilationsAdapterRE compilationsAdapterRE;

    /**
     * Created lazily by the first promo bind and reused by later promo holders.
     */
    public PromoBannerAdapter promoActionPagerAdapter;

    public OnCategoryAndBannerInteractionListener onCategoryAndBannerInteractionListener;

    public OnBannerClickListener onBannerClickListener;

    public OnSbpStatusPaymentClickListener onSbpStatusPaymentClickListener;


    public CategoriesAdapterRE(Fragment parentFragment, int screenWidth) {
        this.screenWidth = screenWidth;
        this.parentFragment = parentFragment;
        // The subtraction leaves room for three gaps (both edges and the middle), and the integer
        // division halves that width for two columns. For example, with screenWidth 1080 and
        // dpToPx(8) equal to 24, the result is (1080 - 72) / 2 = 504, and 504 * 1.08 gives 544.
        itemHeight = (int) ((screenWidth - 3 * Utils.dpToPx(8)) / 2 * 1.08);
        // Built up front so that the compilations row has an adapter to attach to as soon as its
        // holder is created.
        compilationsAdapterRE = new CompilationsAdapterRE(parentFragment, screenWidth);


    }

    // View types: 0 - SBP status, 1 - promo actions, 2 - dashboard banner,
    // 3 - compilations, 4 - category, 5 - banners
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 0;
        }

        // The banners list takes priority over promo actions for slot 1, so the two pagers never
        // appear at the same time.
        if (position == 1) {
            if (banners.isEmpty())
                return 1;
            else
                return 5;
        }

        if (position == 2) {
            return 2;
        }

        if (position == 3) {
            return 3;
        }


        // Every position from 4 to getItemCount minus 1 is a category row.
        return 4;
    }


    /**
     * Replaces the whole category list with a copy of the given items; the caller's list is not
     * retained.
     */
    public void addItems(List<Category> itemList) {
        categoryList.clear();
        categoryList.addAll(itemList);
        // A full refresh is used because both the item count and every category row can change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 4:
                return new CategoryViewHolder(layoutInflater.inflate(R.layout.item_category_re, parent, false));

            case 1:
                return new PromoViewHolder(layoutInflater.inflate(R.layout.promo_action_pager_layout, parent, false));

            case 2:
                return new DashboardBannerViewHolder(layoutInflater.inflate(R.layout.dashboard_banner_layout, parent, false));

            case 3:
                return new CompilationViewHolder(layoutInflater.inflate(R.layout.main_compilations_layout, parent, false));

            // Banners reuse the promo pager layout, but they get their own holder and click
            // handling.
            case 5:
                return new BannerViewHolder(layoutInflater.inflate(R.layout.promo_action_pager_layout, parent, false));

            case 0:
                return new SbpStatusViewHolder(layoutInflater.inflate(R.layout.item_sbp_status_main_screen, parent, false));

            // Not reached through getItemViewType, which returns only 0 to 5.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Category holders receive the category index, position minus 4, which getitemType,
        // isLeftColumn and the click callback all expect.
        if (getItemViewType(position) == 4) {
            ((CategoryViewHolder) holder).bind(categoryList.get(position - 4), position - 4);
        } else if (getItemViewType(position) == 1) {
            ((PromoViewHolder) holder).bind();
        } else if (getItemViewType(position) == 2) {
            ((DashboardBannerViewHolder) holder).bind();
        } else if (getItemViewType(position) == 3) {
            ((CompilationViewHolder) holder).bind();
        } else if (getItemViewType(position) == 5) {
            ((BannerViewHolder) holder).bind();
        } else if (getItemViewType(position) == 0) {
            ((SbpStatusViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The four header slots are always counted, even when collapsed, so an empty category list
        // still yields four rows.
        return categoryList.size() + 4;
    }

    public void setOnCategoryInteractionListener(OnCategoryAndBannerInteractionListener onCategoryInteractionListener) {
        // Set this before the compilations row is first created: the value is passed to the
        // compilations adapter only when a holder builds or rebuilds that adapter.
        this.onCategoryAndBannerInteractionListener = onCategoryInteractionListener;
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    public void setOnSbpStatusPaymentClickListener(OnSbpStatusPaymentClickListener onSbpStatusPaymentClickListener){
        this.onSbpStatusPaymentClickListener = onSbpStatusPaymentClickListener;
    }


    public void setCategories(List<Category> categories) {
        addItems(categories);
    }

    // 1 - large category, 2 - small category
    public int getitemType(int position) {
        // The index is a categoryList index, not an adapter position.
        if (categoryList.get(position).isItemTypeLarge()) return 1;
        return 2;
    }

    public interface OnSbpStatusPaymentClickListener{
        void onSbpStatusOpenOrderButtonClick(String orderId);
    }

    public interface OnCategoryAndBannerInteractionListener {
        void onCategoryClick(Category item, int position);
        void onCompilationClick(Category item, int position);
        void onBannerClick(PromoActionBase item);
    }

    public interface OnBannerClickListener {
        void openUrl(String url);
    }

    //region initPromoActions
    public void showPromoActions(List<PromoActionBase> promoActions, int screenWidth) {
        // The height is stored before the notify, so the rebind of row 1 can use it to size a
        // newly created pager.
        setPagerHeight(screenWidth);
        this.promoActions = promoActions;
        // If banners is non-empty, row 1 still shows banners, and the new promo list is only
        // displayed once hideBanners empties them.
        notifyItemChanged(1);
    }
    //endregion

    //region initCompilations
    public void showCompilations(List<Category> compilationList) {
        this.compilationList.clear();
        this.compilationList.addAll(compilationList);

        // The inner adapter gets the caller's list, while the field copy is kept for a rebuild in
        // CompilationViewHolder.bind.
        compilationsAdapterRE.setCompilations(compilationList);

        hasCompilations = true;
        notifyItemChanged(3);
    }

    /**
     * The inner compilations adapter keeps its old items; the row is hidden only through
     * hasCompilations on rebind.
     */
    public void hideCompilations() {
        this.compilationList.clear();
        hasCompilations = false;
        notifyItemChanged(3);
    }
    //endregion

    //region initDashboardBanner
    public void showDashboardBanner(DashboardBanner banner) {
        bannerData = banner;
        // The height is computed before the notify, so bind sizes the image correctly.
        setDashboardBannerHeight(banner);
        notifyItemChanged(2);
    }

    public final void setDashboardBannerHeight(DashboardBanner banner) {
        if (banner != null) {
            // The width minus both side margins is divided by the image aspect. For example, with
            // screenWidth 1080, dpToPx(8) of 24 and an aspect of 2, the height is (1080 - 48) / 2
            // = 516.
            bannerHeight = (int) ((screenWidth - (2 * Utils.dpToPx(8))) / banner.getImageAspect() );
        } else {
            bannerHeight = 0;
        }
    }

    /**
     * Clearing bannerData makes DashboardBannerViewHolder.bind hide the image.
     */
    public void hideDashboardBanner() {
        bannerData = null;
        bannerHeight = 0;
        notifyItemChanged(2);
    }
    //endregion

    public final void setPagerHeight(int screenWidth) {
        // 640x480 aspect ratio
        pagerHeight = getPromoWidth(screenWidth) * 480 / 640;
    }


    /**
     * Empties the list in place, so the promo row hides on rebind.
     */
    public void clearPromoActions() {
        this.promoActions.clear();
        notifyItemChanged(1);
    }

    /**
     * Once banners is empty, row 1 becomes view type 1 and the promo pager takes its place.
     */
    public void hideBanners() {
        this.banners.clear();
        notifyItemChanged(1);
    }

    public void showBanners(List<Banner> banners, int screenWidth) {
        setPagerHeight(screenWidth);
        // The list is kept by reference, and the banner pager and its click handler read this
        // field.
        this.banners = banners;
        notifyItemChanged(1);
    }

    public final void loadImage(String url, ImageView imageView) {
        // A null or empty URL shows the local ic_category_roll_menu drawable instead of leaving a
        // previously recycled image in place.
        if (url == null || TextUtils.isEmpty(url)) {
            Glide.with(parentFragment)
                    .asBitmap()
                    .apply(
                            RequestOptions
                                    .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                    .skipMemoryCache(false)
                    )
                    .load(R.drawable.ic_category_roll_menu)
                    .into(imageView);
            return;
        }

        Glide.with(parentFragment)
                .asBitmap()
                .apply(RequestOptions
                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                        .skipMemoryCache(false)
                )
                .load(url)
                .into(imageView);
    }

    /**
     * Small categories fill two columns, and each large category restarts the pairing. For
     * categories [small, large, small, small], index 3 finds the last large category before it at
     * index 1. That gives a start of 2, and (3 - 2) = 1 is odd, so index 3 is the right column,
     * while index 2 gives 0 and is the left column.
     */
    public final boolean isLeftColumn(int position) {
        int topIndexOfLargeCategory = 0;
        for (int i = 0; i < position; i++) {
            if (categoryList.get(i).isItemTypeLarge()) {
                topIndexOfLargeCategory = i + 1;
            }
        }

        // Math.max keeps the offset at zero for a large category itself, whose own index is not
        // counted in the loop.
        return (Math.max(position - topIndexOfLargeCategory, 0) % 2 == 0);
    }

    /**
     * This is the screen width left over after three pages and three gaps, used as the right
     * reveal width. For example, with width 1080 and dpToPx(8) of 24, the page width is (1080 -
     * 96) / 3.5 * 0.95, truncated to 267. The reveal is then 1080 - (801 + 72) = 207.
     */
    public final int getPromoReveal() {
        int pagerWidth = (int) ((screenWidth - 4 * Utils.dpToPx(8)) / 3.5 * 0.95);
        int reveal = screenWidth - (pagerWidth * 3 + Utils.dpToPx(8) * 3);
        return Math.max(reveal, 0);
    }

    /**
     * The result is three page widths plus three gaps; with width 1080 and dpToPx(8) of 24 it is
     * 801 + 72 = 873, so setPagerHeight yields 873 * 480 / 640 = 654.
     */
    public final int getPromoWidth(int screenWidth) {
        return (int) ((screenWidth - 4 * Utils.dpToPx(8)) / 3.5 * 0.95) * 3 +
                Utils.dpToPx(8) * 3;
    }

    /**
     * Only row 0 is rebound, and NULL or any other unlisted status collapses it.
     */
    public void setSbpPaymentStatus(SbpPaymentStatusEnum sbpStatus){
        sbpPaymentStatus = sbpStatus;
        notifyItemChanged(0);
    }

    /**
     * No notify is needed here, because the button listener reads sbpOrderId when clicked.
     */
    public void setSbpOrderId(String sbpOrderId) {
        this.sbpOrderId = sbpOrderId;
    }

    //region Holders
    public class SbpStatusViewHolder extends RecyclerView.ViewHolder {

        public ViewFlipper viewFlipperSbpStatus;
        public CardView sbpStatusCard;
        public AppCompatImageView sbpStatusClose;

        public AppCompatButton sbpOpenOrderButton;

        public AppCompatTextView sbpStatusTitle;

        public SbpStatusViewHolder(@NonNull View itemView) {
            super(itemView);

            viewFlipperSbpStatus = itemView.findViewById(R.id.viewFlipperSbpStatus);
            sbpStatusCard = itemView.findViewById(R.id.sbpStatusCard);
            sbpStatusClose = itemView.findViewById(R.id.sbpCloseImage);
            sbpOpenOrderButton = itemView.findViewById(R.id.buttonSbpStatusToOrder);
            sbpStatusTitle = itemView.findViewById(R.id.sbpStatusTitle);
        }

        public void bind() {

            // Closing sets the status to NULL, which notifies row 0, and the rebind takes the
            // default branch and collapses the card.
            sbpStatusClose.setOnClickListener(v -> {
                setSbpPaymentStatus(SbpPaymentStatusEnum.NULL);
            });

            switch (sbpPaymentStatus) {
                case REJECTED:
                    setItemHeight(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    sbpStatusTitle.setText(R.string.sbp_main_screen_failed_title);
                    // Flipper child 1 is the failure content and child 0, used below, the success
                    // content.
                    viewFlipperSbpStatus.setDisplayedChild(1);
                    sbpStatusCard.setCardBackgroundColor(itemView.getResources().getColor(R.color.red));
                    break;
                case ACCEPTED:
                    setItemHeight(View.VISIBLE);
                    itemView.setVisibility(View.VISIBLE);
                    sbpStatusTitle.setText(R.string.sbp_main_screen_success_title);
                    viewFlipperSbpStatus.setDisplayedChild(0);
                    sbpStatusCard.setCardBackgroundColor(itemView.getResources().getColor(R.color.leaf));

                    // The order button only gets a listener in the ACCEPTED case.
                    sbpOpenOrderButton.setOnClickListener(v -> {
                        onSbpStatusPaymentClickListener.onSbpStatusOpenOrderButtonClick(sbpOrderId);
                    });
                    break;
                // Both zero height and GONE are applied, so the row takes no space in the list.
                default:
                    setItemHeight(View.GONE);
                    itemView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Only VISIBLE and GONE change the height; any other value just requests a layout with the
         * height left as it was.
         */
        public final void setItemHeight(int status) {
            final ViewGroup.MarginLayoutParams viewHolderLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            switch (status) {
                case View.VISIBLE:
                    viewHolderLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;
                case View.GONE:
                    viewHolderLayoutParams.height = 0;
                    break;
            }
            itemView.requestLayout();
        }
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {
        public BannerViewPager<DashboardImageData, PromoBannerAdapter.BannerHolder> viewPagerPromoAction;
        public FrameLayout promoContainer;

        public PromoViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPagerPromoAction = itemView.findViewById(R.id.viewPagerPromoAction);
            promoContainer = itemView.findViewById(R.id.promoActionContainer);
        }

        public void bind() {
            // An empty promo list hides the container but leaves any existing pager adapter in
            // place.
            if (!promoActions.isEmpty()) {
                promoContainer.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) promoContainer.getLayoutParams();
                // The top margin separates the pager from the row above it.
                layoutParams.setMargins(0, margin, 0, 0);

                // Once the pager has an adapter, a rebind pushes the current promo list into it
                // and keeps the current page.
                if (viewPagerPromoAction.getAdapter() != null) {
                    viewPagerPromoAction.refreshData(CategoriesAdapterRE.this.promoActions);
                    int currentItem = viewPagerPromoAction.getCurrentItem();
                    viewPagerPromoAction.setCurrentItem(currentItem);
                } else {
                    List<PromoActionBase> promoActions = CategoriesAdapterRE.this.promoActions;
                    // Created only once and shared by the promo holders.
                    if (promoActionPagerAdapter == null) {
                        // The adapter starts with the promo list as it is at this first bind;
                        // later binds go through refreshData.
                        promoActionPagerAdapter = new PromoBannerAdapter(promoActions);
                    }

                    // The pager autoplays with a 6000 ms interval and an 800 ms page scroll, and
                    // gets the fragment lifecycle. No indicator is shown, and no reveal on the
                    // left, with getPromoReveal pixels of the next page on the right.
                    viewPagerPromoAction
                            .setAutoPlay(true)
                            .setScrollDuration(800)
                            .setLifecycleRegistry(parentFragment.getLifecycle())
                            .setIndicatorVisibility(View.GONE)
                            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                            .setInterval(6000)
                            .setRevealWidth(0, getPromoReveal())
                            .setAdapter(promoActionPagerAdapter)
                            .setOnPageClickListener(position -> {
                                // The item is looked up in the current promo list at click time,
                                // and the click is ignored when no listener is set.
                                if (onCategoryAndBannerInteractionListener != null)
                                    onCategoryAndBannerInteractionListener.onBannerClick(CategoriesAdapterRE.this.promoActions.get(position));
                            })
                            .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                }
                            })
                            .create(promoActions);


                    // Increase height of pager
                    FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams) viewPagerPromoAction.getLayoutParams();
                    // The height only grows, so a layout height already at least pagerHeight is
                    // kept.
                    if (pagerLayoutParams.height < pagerHeight) {
                        pagerLayoutParams.height = pagerHeight;
                        viewPagerPromoAction.requestLayout();
                    }
                }
            } else
                promoContainer.setVisibility(View.GONE);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewPager<DashboardImageData, PromoBannerAdapter.BannerHolder> viewPagerPromoAction;
        public FrameLayout promoContainer;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPagerPromoAction = itemView.findViewById(R.id.viewPagerPromoAction);
            promoContainer = itemView.findViewById(R.id.promoActionContainer);
        }

        public void bind() {
            // An empty banner list hides the container and leaves the pager as it was.
            if (!banners.isEmpty()) {
                promoContainer.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) promoContainer.getLayoutParams();
                layoutParams.setMargins(0, margin, 0, 0);

                if (viewPagerPromoAction.getAdapter() != null) {
                    viewPagerPromoAction.refreshData(CategoriesAdapterRE.this.banners);
                    int currentItem = viewPagerPromoAction.getCurrentItem();
                    viewPagerPromoAction.setCurrentItem(currentItem);
                } else {
                    List<Banner> promoActions = CategoriesAdapterRE.this.banners;
                    // The banner pager gets its own adapter, separate from the promo one.
                    PromoBannerAdapter bannerPagerAdapter = new PromoBannerAdapter(promoActions);

                    viewPagerPromoAction
                            .setAutoPlay(true)
                            .setScrollDuration(800)
                            .setLifecycleRegistry(parentFragment.getLifecycle())
                            .setIndicatorVisibility(View.GONE)
                            .setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
                            .setInterval(6000)
                            .setRevealWidth(0, getPromoReveal())
                            .setAdapter(bannerPagerAdapter)
                            .setOnPageClickListener(position -> {
                                // The banner is fetched from the current list by page index at
                                // click time.
                                Banner banner = CategoriesAdapterRE.this.banners.get(position);
                                if (banner != null && banner.getUrl() != null) {
                                    // A banner without a URL does nothing on click.
                                    onBannerClickListener.openUrl(banner.getUrl());
                                }
                            })
                            .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                @Override
                                public void onPageSelected(int position) {
                                    super.onPageSelected(position);
                                }
                            })
                            .create(promoActions);


                    // Increase height of pager
                    FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams) viewPagerPromoAction.getLayoutParams();
                    // As for promos, the pager height is raised to pagerHeight but never lowered.
                    if (pagerLayoutParams.height < pagerHeight) {
                        pagerLayoutParams.height = pagerHeight;
                        viewPagerPromoAction.requestLayout();
                    }
                }
            } else
                promoContainer.setVisibility(View.GONE);
        }
    }

    public class CompilationViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerViewlistCompilations;

        public CompilationViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerViewlistCompilations = itemView.findViewById(R.id.recyclerViewlistCompilations);
            // The compilations adapter is an adapter-wide field, shared with every holder of this
            // type. Each holder gets its own horizontal layout manager.
            recyclerViewlistCompilations.setAdapter(compilationsAdapterRE);
            // This passes the listener value as it is now, so a listener set later does not reach
            // the compilations adapter through this path.
            compilationsAdapterRE.setOnCompilationInteractionListener(onCategoryAndBannerInteractionListener);
            recyclerViewlistCompilations.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        public void bind() {
            // If the list has lost its adapter, a fresh CompilationsAdapterRE replaces the
            // adapter-wide field and is filled from the kept compilationList copy.
            if (recyclerViewlistCompilations == null || recyclerViewlistCompilations.getAdapter() == null) {
                recyclerViewlistCompilations = itemView.findViewById(R.id.recyclerViewlistCompilations);
                compilationsAdapterRE = new CompilationsAdapterRE(parentFragment, screenWidth);
                recyclerViewlistCompilations.setAdapter(compilationsAdapterRE);
                compilationsAdapterRE.setOnCompilationInteractionListener(onCategoryAndBannerInteractionListener);
                recyclerViewlistCompilations.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                compilationsAdapterRE.setCompilations(compilationList);
            }

            // Visibility and height change together so that a hidden compilations row takes no
            // space.
            if (hasCompilations) {
                itemView.setVisibility(View.VISIBLE);
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                itemView.setVisibility(View.GONE);
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).height = 0;
            }
            itemView.requestLayout();
        }
    }

    public class DashboardBannerViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView banner;

        public DashboardBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }

        public void bind() {
            // The banner shows only when data exists and both the image and the URL are non-empty,
            // so a clickable image always has a target.
            if (bannerData != null && !TextUtils.isEmpty(bannerData.getImage()) && !TextUtils.isEmpty(bannerData.getUrl())) {
                banner.setVisibility(View.VISIBLE);

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) banner.getLayoutParams();
                layoutParams.setMargins(margin, 0, margin, margin);
                // The height comes from bannerHeight, which showDashboardBanner derived from the
                // image aspect.
                layoutParams.height = bannerHeight;
                banner.requestLayout();

                Glide.with(parentFragment)
                        .asBitmap()
                        .load(bannerData.getImage())
                        .into(banner);

                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The data is checked again at click time because hideDashboardBanner may
                        // have cleared bannerData after this bind.
                        if (bannerData != null && !TextUtils.isEmpty(bannerData.getUrl())) {
                            onBannerClickListener.openUrl(bannerData.getUrl());
                        }
                    }
                });

            } else {
                // Hiding the image alone leaves row 2 in the list with no visible content.
                banner.setVisibility(View.GONE);
            }

        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView name;
        public FrameLayout rootCategoryView;
        public RelativeLayout allData;


        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            rootCategoryView = itemView.findViewById(R.id.rootCategoryView);
            allData = itemView.findViewById(R.id.layoutAllData);
            picture = itemView.findViewById(R.id.caregory_iv);
            name = itemView.findViewById(R.id.category_name);
        }

        public void bind(Category item, int position) {

            // A large tile spans the width with equal outer margins. In a small tile, the outer
            // side keeps margin and the inner side uses 6dp, so two tiles share a gap of about
            // 12dp.
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) allData.getLayoutParams();
            if (getitemType(position) == 1) {
                frameParams.setMargins(margin, 0, margin, 0);
            } else {
                if (isLeftColumn(position)) {
                    frameParams.setMargins(margin, 0, Utils.dpToPx(6), 0);
                } else {
                    frameParams.setMargins(Utils.dpToPx(6), 0, margin, 0);
                }
            }

            // All tiles use the same itemHeight, whether large or small.
            frameParams.height = itemHeight;
            allData.requestLayout();

            name.setText(item.getName());

            if (!TextUtils.isEmpty(item.getTextColor()))
                name.setTextColor(UiUtils.parseStringColor(item.getTextColor()));

            // Category images go through loadImage, so a missing URL falls back to the placeholder
            // drawable.
            loadImage(item.getImageSelected(), picture);

            if (!TextUtils.isEmpty(item.getBackgroundColor())) {
                Drawable roundBg = allData.getBackground();

                if (roundBg instanceof ShapeDrawable) {
                    // mutate gives this view its own drawable state, so tinting one tile does not
                    // recolour others that share the same background resource.
                    roundBg.mutate().setColorFilter(UiUtils.parseStringColor(item.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                } else if (roundBg instanceof GradientDrawable) {
                    roundBg.mutate().setColorFilter(UiUtils.parseStringColor(item.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                } else if (roundBg instanceof ColorDrawable) {
                    roundBg.mutate().setColorFilter(UiUtils.parseStringColor(item.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                }
            }

            // The callback gets the category index, not the adapter position.
            rootCategoryView.setOnClickListener(v -> onCategoryAndBannerInteractionListener.onCategoryClick(item, position));
        }
    }
    //endregion
}
