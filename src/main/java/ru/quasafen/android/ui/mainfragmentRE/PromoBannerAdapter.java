/*
 * Supplies the pages of a banner view, one per DashboardImageData, each showing the item's image
 * in a rounded image view. The constructor copies the given list into promoActions and computes an
 * 8 dp margin once. The banner library calls getLayoutId and createViewHolder to build pages and
 * onBind to fill them, which hands off to BannerHolder.bindData. The holder is an inner,
 * non-static class so that it can read the adapter's margin.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.DashboardImageData;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.Utils;

public class PromoBannerAdapter extends BaseBannerAdapter<DashboardImageData, PromoBannerAdapter.BannerHolder> {

    /**
     * The adapter's own copy of the banners passed to the constructor, so later changes to the
     * caller's list do not reach it.
     */
    public final List<DashboardImageData> promoActions = new ArrayList<>();
    /**
     * Pixel value for 8 dp, used as the left and bottom margin of every page image.
     */
    public final int margin;

    public PromoBannerAdapter(List<? extends DashboardImageData> banners) {
        margin = Utils.dpToPx(8.0);
        promoActions.clear();
        promoActions.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BannerHolder holder, DashboardImageData data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerHolder createViewHolder(View itemView, int viewType) {
        return new BannerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.fragment_promo_action_in_pager;
    }

    public class BannerHolder extends BaseViewHolder<DashboardImageData> {

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(DashboardImageData data, int position, int pageSize) {
            // The cast requires imagePromoAction in the page layout to be a RoundedImageView.
            RoundedImageView imageView = (RoundedImageView) findView(R.id.imagePromoAction);

            // The cast requires the image's parent to be a FrameLayout. setMargins takes left,
            // top, right, bottom, so only the left and bottom margins are set, and requestLayout
            // applies them.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lp.setMargins(margin, 0, 0, margin);
            imageView.requestLayout();

            // Glide ties the request to the view's host, decodes the image as a bitmap and shows
            // the yellow placeholder until the URL built by Utils.getImageUrl loads. A new load
            // into the same view replaces the earlier one, so a reused page does not show a stale
            // image.
            Glide.with(imageView).asBitmap()
                    .load(Utils.getImageUrl(data.getImage()))
                    .placeholder(R.drawable.placeholder_yellow)
                    .into(imageView);

        }

    }
}
