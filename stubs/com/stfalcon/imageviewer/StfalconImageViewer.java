// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer): a full-screen black dialog paging
// through the images with an androidx ViewPager2, each loaded by the given ImageLoader, with the
// overlay view on top. It opens by growing from the transition view's place on screen.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class StfalconImageViewer<T> {

    private static final int OPEN_DURATION_MS = 200;

    private final Dialog dialog;

    private StfalconImageViewer(Builder<T> builder) {
        Context context = builder.context;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new ImagesAdapter<>(builder.images, builder.imageLoader));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        dialog.setContentView(root);
        if (builder.transitionView != null) {
            ImageView from = builder.transitionView;
            root.post(() -> growFrom(from, pager, root));
        }
    }

    /**
     * Closes the dialog at once, whereas the library's viewer animates back to the transition view
     * before it goes.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Starts the pager at the transition view's bounds and scales it up to the full screen.
     */
    private static void growFrom(ImageView from, View pager, View root) {
        if (root.getWidth() == 0 || root.getHeight() == 0 || from.getWidth() == 0 || from.getHeight() == 0) {
            return;
        }
        int[] fromLocation = new int[2];
        int[] rootLocation = new int[2];
        from.getLocationOnScreen(fromLocation);
        root.getLocationOnScreen(rootLocation);
        pager.setPivotX(0f);
        pager.setPivotY(0f);
        pager.setScaleX((float) from.getWidth() / root.getWidth());
        pager.setScaleY((float) from.getHeight() / root.getHeight());
        pager.setTranslationX(fromLocation[0] - rootLocation[0]);
        pager.setTranslationY(fromLocation[1] - rootLocation[1]);
        pager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(OPEN_DURATION_MS).start();
    }

    private static class ImagesAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<T> images;
        private final ImageLoader<T> imageLoader;

        ImagesAdapter(List<T> images, ImageLoader<T> imageLoader) {
            this.images = images;
            this.imageLoader = imageLoader;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A plain ImageView, so pages here can't be pinch-zoomed or swiped away to close, both
            // of which the library's viewer allows.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            imageLoader.loadImage((ImageView) holder.itemView, images.get(position));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private ImageView transitionView;
        private View overlayView;

        public Builder(Context context, T[] images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = Arrays.asList(images);
            this.imageLoader = imageLoader;
        }

        /**
         * The viewer opens from this view's place on screen.
         */
        public Builder<T> withTransitionFrom(ImageView imageView) {
            this.transitionView = imageView;
            return this;
        }

        /**
         * A view laid over the images, for example with a close button.
         */
        public Builder<T> withOverlayView(View view) {
            this.overlayView = view;
            return this;
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.dialog.show();
            return viewer;
        }
    }
}
