/*
 * Backs a RecyclerView chat list: it holds the messages in display order and draws each as an
 * operator or visitor bubble holding text, a file or an image, with an optional day header and
 * with name and time hidden for grouped messages. Messages not yet confirmed as sent are kept in
 * localMessages and sit as a block at the end of items; the reorder methods insert other messages
 * just ahead of that block. Download and send callbacks find rows by link, download id or UUID,
 * change the model and notify that row so it is bound again. Holders read the adapter's operator
 * name, avatar URL, operator id, client name and listener at bind time, so changes only show on
 * rows bound afterwards.
 */
package ru.quasafen.android.ui.chat;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.MaskTransformation;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.bradetro.MessageModel;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.Utils;

public class ChatAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks raised from rows. onFileClick gets the file link and the download id held when
     * clicked, or null if none. repeatSending gets the message and the bubble state chosen for it
     * when an error icon is tapped.
     */
    public interface ChatListener {
        void onFileClick(String httpLink, Integer downloadId);

        void repeatSending(MessageModel message, BubbleState state);
    }

    /**
     * bind passes only OPERATOR or VISITOR. setBubbleState may turn these into a FILE or IMAGE
     * kind according to the message's link before choosing the layout.
     */
    public enum BubbleState {
        OPERATOR, VISITOR, CLOSE, OPEN, FILE_OPERATOR, FILE_VISITOR, IMAGE_VISITOR, IMAGE_OPERATOR
    }

    /**
     * Download state of a file bubble, as worked out by getFileState from the download id and the
     * local file.
     */
    public enum BubbleFileState {
        LOADING, DOWNLOADED, EMPTY
    }

    /**
     * Display order of the rows; every index used with the notify calls refers to this list.
     */
    public List<MessageModel> items;

    /**
     * Messages that failed or are not yet confirmed. They are kept unique by UUID, and their count
     * gives the length of the block at the end of items before which other messages are inserted.
     */
    public List<MessageModel> localMessages;

    public final DataManager dataManager;
    /**
     * Set when a holder is created and reused later by setupOverlayView for the full-screen
     * overlay.
     */
    public LayoutInflater inflater;

    public ChatListener chatListener;

    /**
     * Both formats use the device's default locale and time zone, so names of weekdays and months
     * follow the device language. HH:mm gives 24-hour time, such as 14:05.
     */
    public final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm");
    public final SimpleDateFormat sdf_date = new SimpleDateFormat("EEEE, dd MMMM");

    /**
     * Shown only on messages whose sender id equals operatorId; updateChatState replaces it.
     */
    public String operatorName = "Dosta\u0435\u0432\u0441\u043a\u0438\u0439";
    public String operatorImageUrl;

    /**
     * Stores the current operator's name, avatar and id for rows bound later. It does not notify
     * the list, so rows already on screen keep their old values until they are bound again.
     */
    public void updateChatState(String operatorName, String operatorImageUrl, String operatorId) {
        this.operatorName = operatorName;
        this.operatorImageUrl = operatorImageUrl;

        // A full valid URL is kept as given. A non-empty relative value gets a fixed host prefix:
        // "avatars/a.png" becomes that prefix followed by "avatars/a.png". A null or empty value
        // is stored unchanged.
        if (!TextUtils.isEmpty(operatorImageUrl) && URLUtil.isValidUrl(operatorImageUrl)) {
            this.operatorImageUrl = operatorImageUrl;
        } else if (!TextUtils.isEmpty(operatorImageUrl)) {
            this.operatorImageUrl = "https://static.bradetro.ru/" + operatorImageUrl;
        }

        this.operatorId = operatorId;
    }

    /**
     * Compared with each message's sender id to decide between the stored operator name and avatar
     * and the default ones.
     */
    public String operatorId;

    /**
     * Tags every message whose link equals httpLink with the download id and redraws it, so its
     * file bubble shows the loading state. Several rows match if they share the link. httpLink
     * must not be null.
     */
    public void startDownload(final String httpLink, final int downloadId) {
        for (int i = 0; i < getItems().size(); i++) {
            final String messageHttpLink = getItem(i).getHttpLink();

            // Messages without a link cannot be files and are skipped.
            if (!TextUtils.isEmpty(messageHttpLink)) {
                if (httpLink.equals(messageHttpLink)) {
                    getItem(i).setDownloadId(downloadId);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Clears the id from each matching message. getFileState then checks the file on disk again
     * and shows DOWNLOADED if it can be read.
     */
    public void completeDownload(final int downloadId) {
        for (int i = 0; i < getItems().size(); i++) {
            final Integer messageDownloadId = getItem(i).getDownloadId();

            // The null check must come first: comparing with an int unboxes the Integer, and a
            // null would throw.
            if (messageDownloadId != null && messageDownloadId == downloadId) {
                getItem(i).setDownloadId(null);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Has the same effect on the model as a completed download. The row goes back to EMPTY, or to
     * DOWNLOADED if a readable file already exists.
     */
    public void errorDownload(final int downloadId) {
        for (int i = 0; i < getItems().size(); i++) {
            final Integer messageDownloadId = getItem(i).getDownloadId();

            if (messageDownloadId != null && messageDownloadId == downloadId) {
                getItem(i).setDownloadId(null);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Records the message as local and marks it ERROR, then moves it to the very end of the list
     * so failed messages collect at the tail. If the message is not in the list, only the local
     * record is added.
     */
    public synchronized void onErrorSendMessage(final MessageModel message) {
        final Integer currentMessagePosition = getPosition(message);

        addLocalMessage(message);

        if (currentMessagePosition != null) {
            final MessageModel currentMessage = getItem(currentMessagePosition);
            currentMessage.setMessageState(MessageModel.MessageState.ERROR.name());

            // The cast picks List.remove(int index). Passing the Integer would call remove(Object)
            // and look for an Integer element instead.
            getItems().remove((int) currentMessagePosition);
            getItems().add(currentMessage);

            // Searched again by UUID because the move has changed the index.
            final Integer newMessagePosition = getPosition(currentMessage);

            if (newMessagePosition != null) {
                // Compared as ints, because != on two Integer objects compares references.
                if (currentMessagePosition.intValue() != newMessagePosition.intValue()) {
                    notifyItemMoved(currentMessagePosition, newMessagePosition);
                }

                notifyItemChanged(newMessagePosition);
            }
        }
    }

    /**
     * Linear search by UUID. Returns null when no row matches. The argument's UUID must not be
     * null, or equals throws.
     */
    public final Integer getPosition(final MessageModel message) {
        for (int i = 0; i < getItems().size(); i++) {
            if (message.getUUID().equals(getItem(i).getUUID())) {
                return i;
            }
        }

        return null;
    }

    /**
     * Removes the message from the local block, marks it EMPTY, which the view treats as sent, and
     * puts it just before the remaining local messages. Example: server rows A..H, then L1 and L2;
     * a success for L1 at index 8 leaves locals [L2], removal gives 9 rows, and the insert index 9
     * - 1 = 8 puts L1 back at 8, ahead of L2, so only a change is notified.
     */
    public synchronized void onSuccessSendMessage(final MessageModel message) {
        final Integer currentMessagePosition = getPosition(message);

        removeLocalMessage(message);

        if (currentMessagePosition != null) {
            final MessageModel currentMessage = getItem(currentMessagePosition);
            currentMessage.setMessageState(MessageModel.MessageState.EMPTY.name());

            getItems().remove((int) currentMessagePosition);
            // removeLocalMessage ran first and the row was just removed, so both counts already
            // leave this message out.
            getItems().add(getRealItemCount() - localMessages.size(), currentMessage);

            final Integer newMessagePosition = getPosition(currentMessage);

            if (newMessagePosition != null) {
                if (currentMessagePosition.intValue() != newMessagePosition.intValue()) {
                    notifyItemMoved(currentMessagePosition, newMessagePosition);
                }

                notifyItemChanged(newMessagePosition);
            }
        }
    }

    /**
     * Removes every entry with the same UUID. After a removal, i is stepped back so the element
     * that moved into slot i is also checked.
     */
    public final synchronized void removeLocalMessage(final MessageModel message) {
        for (int i = 0; i < localMessages.size(); i++) {
            if (localMessages.get(i).getUUID().equals(message.getUUID())) {
                localMessages.remove(i);

                i--;
            }
        }
    }

    /**
     * Adds the message only if no local entry has the same UUID, so repeated failures of one
     * message keep one entry.
     */
    public final void addLocalMessage(final MessageModel message) {
        boolean addMessage = true;

        for (final MessageModel localMessage : localMessages) {
            if (localMessage.getUUID().equals(message.getUUID())) {
                addMessage = false;
                break;
            }
        }

        if (addMessage) {
            localMessages.add(message);
        }
    }

    /**
     * Built with injection. Both lists start empty, so the count methods and reorder methods can
     * run before any data arrives.
     */
    @Inject
    public ChatAdapterRE(DataManager dataManager) {
        this.items = new ArrayList<>();
        this.localMessages = new ArrayList<>();
        this.dataManager = dataManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field so setupOverlayView can inflate the viewer overlay with the same
        // context.
        this.inflater = LayoutInflater.from(parent.getContext());
        return new ChatViewHolder(inflater.inflate(R.layout.item_chat, parent, false));
    }

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Every row uses the same layout and holder type, so the cast holds for each holder this
     * adapter creates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatViewHolder) holder).bind(getItem(position), position);
    }

    /**
     * Returns the same count as getItemCount. The reorder methods use it to work out the index
     * where the local block starts.
     */
    public int getRealItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    public List<MessageModel> getItems() {
        return items;
    }

    public MessageModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list with the server messages. Rows still in SENDING state are carried over and
     * placed after them, then the given local messages follow, and the whole list is redrawn.
     */
    public void addNewItems(List<MessageModel> messages, final List<MessageModel> localMessages) {
        final List<MessageModel> localRepeatMessages = new ArrayList<>();

        // Collected before the clear below, which would otherwise drop sends still in progress.
        // Each row's message state must not be null here.
        if (!items.isEmpty()) {
            for (final MessageModel localItem : items) {
                if (localItem.getMessageState().equals(MessageModel.MessageState.SENDING.name())) {
                    localRepeatMessages.add(localItem);
                }
            }
        }

        items.clear();
        items.addAll(messages);

        if (!localRepeatMessages.isEmpty()) {
            items.addAll(localRepeatMessages);
        }

        // The given list becomes the adapter's list itself, so later adds and removes also change
        // the caller's list.
        this.localMessages = localMessages;
        if (!localMessages.isEmpty()) {
            items.addAll(localMessages);
        }

        // A full refresh, because the old and new positions are not matched row by row.
        notifyDataSetChanged();
    }

    /**
     * Inserts a new message just before the local block. With 10 rows of which 2 are local, it
     * goes in at index 8 and the local rows move to 9 and 10.
     */
    public void addNewItem(MessageModel message) {
        getItems().add(getRealItemCount() - localMessages.size(), message);

        final Integer messagePosition = getPosition(message);

        if (messagePosition != null) {
            notifyItemInserted(messagePosition);
            notifyItemChanged(messagePosition);
        }
    }

    /**
     * Takes the message out of the local block and moves its existing row to just before the
     * remaining local messages, like onSuccessSendMessage, but leaves its message state unchanged.
     */
    public void updateItem(MessageModel message) {
        final Integer currentMessagePosition = getPosition(message);

        removeLocalMessage(message);

        if (currentMessagePosition != null) {
            final MessageModel currentMessage = getItem(currentMessagePosition);

            getItems().remove((int) currentMessagePosition);
            getItems().add(getRealItemCount() - localMessages.size(), currentMessage);

            final Integer newMessagePosition = getPosition(currentMessage);

            if (newMessagePosition != null) {
                if (currentMessagePosition.intValue() != newMessagePosition.intValue()) {
                    notifyItemMoved(currentMessagePosition, newMessagePosition);
                }

                notifyItemChanged(newMessagePosition);
            }
        }
    }

    /**
     * Drops the message from the local block and from the list, and notifies the removal only if a
     * row matched.
     */
    public void removeItem(MessageModel message) {
        final Integer messagePosition = getPosition(message);

        removeLocalMessage(message);

        if (messagePosition != null) {
            getItems().remove((int) messagePosition);
            notifyItemRemoved(messagePosition);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Inner rather than static so it can read the adapter's inflater, listener, data manager and
     * operator fields while binding.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.operatorBubble)
        public ConstraintLayout operatorBubble;
        @BindView(R.id.visitorBubble)
        public ConstraintLayout visitorBubble;

        @BindView(R.id.visitorMessageTv)
        public TextView visitorMessageTv;

        @BindView(R.id.operatorFileIcon)
        public AppCompatImageView operatorFileIcon;
        @BindView(R.id.operatorFileIconProgress)
        public ProgressBar operatorFileIconProgress;

        @BindView(R.id.operatorMessageTv)
        public TextView operatorMessageTv;
        @BindView(R.id.operatorBubbleLL)
        public LinearLayoutCompat operatorBubbleLL;
        @BindView(R.id.operatorNameTv)
        public TextView operatorNameTv;
        @BindView(R.id.operatorIcon)
        public AppCompatImageView operatorIcon;
        @BindView(R.id.operatorTimeTv)
        public TextView operatorTimeTv;
        @BindView(R.id.visitorNameTv)
        public TextView visitorNameTv;
        @BindView(R.id.visitorTimeTv)
        public TextView visitorTimeTv;
        @BindView(R.id.dateInChat)
        public TextView dateInChat;

        @BindView(R.id.imageOperator)
        public AppCompatImageView imageOperator;
        @BindView(R.id.imageVisitor)
        public AppCompatImageView imageVisitor;

        @BindView(R.id.sendErrorIv)
        public AppCompatImageView sendErrorIv;
        @BindView(R.id.sendErrorImageIv)
        public AppCompatImageView sendErrorImageIv;

        /**
         * Set by showFullImage and closed by the overlay's close button.
         */
        public StfalconImageViewer<String> viewer;

        /**
         * Fills the view fields by id; all of them must be present in the row layout.
         */
        public ChatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Chooses the side from the message, then passes whether this row starts a new day and
         * whether it is grouped with the row above. Both depend on the row at position - 1.
         */
        public void bind(MessageModel message, int position) {
            if (message.isVisitorMessage()) {
                setBubbleState(message, BubbleState.VISITOR, daysAreNotEqual(position), isFastMessage(position));
            } else {
                setBubbleState(message, BubbleState.OPERATOR, daysAreNotEqual(position), isFastMessage(position));
            }
        }

        /**
         * Inflated without a parent. The close listener reads viewer when it is tapped, and
         * showFullImage has assigned it by then.
         */
        public final View setupOverlayView() {
            final FrameLayout customView = (FrameLayout) inflater.inflate(R.layout.full_image_overlay_view, null);

            View closeView = customView.findViewById(R.id.full_image_close);

            if (closeView != null) {
                closeView.setOnClickListener(view -> viewer.dismiss());
            }

            return customView;
        }

        /**
         * Opens a full-screen viewer with this single image, animated from the thumbnail that was
         * tapped. Glide loads the image using the thumbnail's context.
         */
        public final void showFullImage(String url, AppCompatImageView imageView) {
            Utils.getImageUrl(url);
            final StfalconImageViewer.Builder<String> builder = new StfalconImageViewer.Builder<>(imageView.getContext(), new String[]{url}, new ImageLoader<String>() {
                @Override
                public void loadImage(ImageView imageView1, String image) {
                    Utils.getImageUrl(image);
                    Glide.with(imageView.getContext())
                            .load(image)
                            .into(imageView1);
                }
            });

            builder.withTransitionFrom(imageView);
            builder.withOverlayView(setupOverlayView());

            viewer = builder.show();
        }

        /**
         * Runs in three steps. First, the link turns OPERATOR or VISITOR into an image or file
         * kind and sets the row's click action. Then the day header and the name and time views
         * are shown or hidden. Finally, the chosen kind sets the visibility and content of every
         * view it uses, because holders are reused and would otherwise keep state from their last
         * message.
         */
        public final void setBubbleState(final MessageModel message, final BubbleState bubbleState, final boolean daysAreNotEqual, final boolean isFastMessage) {
            BubbleState defineBubbleState = bubbleState;

            BubbleFileState bubbleFileState = BubbleFileState.EMPTY;

            // Only operator messages are checked through httpLink. Visitor messages are handled
            // below and may use a local link instead.
            if (!TextUtils.isEmpty(message.getHttpLink()) && bubbleState == BubbleState.OPERATOR) {
                final String httpLink = message.getHttpLink();

                // The suffix test is case-sensitive, so "photo.PNG" becomes a file bubble, not an
                // image.
                if (httpLink.endsWith("png") || httpLink.endsWith("jpg")) {
                    defineBubbleState = BubbleState.IMAGE_OPERATOR;
                    final RequestOptions requestOptions = RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false);

                    Utils.getImageUrl(httpLink);
                    // Shows a gray placeholder while loading and masks the image with the operator
                    // bubble shape.
                    Glide.with(imageOperator.getContext())
                            .load(httpLink)
                            .apply(requestOptions)
                            .placeholder(R.color.new_gray)
                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new MaskTransformation(R.drawable.operator_bubble))))
                            .into(imageOperator);

                    // Tapping anywhere in the row opens the image full screen.
                    itemView.setOnClickListener(v -> {
                        Utils.getImageUrl(httpLink);
                        showFullImage(httpLink, imageOperator);
                    });
                } else {
                    defineBubbleState = BubbleState.FILE_OPERATOR;

                    // The download id is read when the row is tapped, so the listener gets
                    // whatever startDownload or completeDownload set most recently.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatListener.onFileClick(httpLink, message.getDownloadId());
                        }
                    });

                    bubbleFileState = getFileState(message);
                }
            } else if ((!TextUtils.isEmpty(message.getHttpLink()) || !TextUtils.isEmpty(message.getLocalLink()))
                    && bubbleState == BubbleState.VISITOR) {
                // A local link, presumably a file not yet uploaded, takes priority over the server
                // link.
                final String httpLink = TextUtils.isEmpty(message.getLocalLink()) ? message.getHttpLink() : message.getLocalLink();
                final String text = message.getText();

                visitorMessageTv.setText(text);

                if (httpLink.endsWith("png") || httpLink.endsWith("jpg")) {
                    defineBubbleState = BubbleState.IMAGE_VISITOR;

                    final RequestOptions requestOptions = RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false);

                    Utils.getImageUrl(httpLink);
                    Glide.with(imageVisitor.getContext())
                            .load(httpLink)
                            .apply(requestOptions)
                            .placeholder(R.color.new_gray)
                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new MaskTransformation(R.drawable.visitor_bubble))))
                            .into(imageVisitor);

                    itemView.setOnClickListener(v -> {
                        Utils.getImageUrl(httpLink);
                        showFullImage(httpLink, imageVisitor);
                    });
                } else {
                    defineBubbleState = BubbleState.FILE_VISITOR;

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatListener.onFileClick(httpLink, message.getDownloadId());
                        }
                    });

                    bubbleFileState = getFileState(message);
                }
            } else {
                // Clearing the images and the click action stops a reused holder from showing or
                // opening the previous message's picture.
                imageOperator.setImageDrawable(null);
                imageVisitor.setImageDrawable(null);

                itemView.setOnClickListener(null);
            }

            // The day header appears above the first message and above each message whose day
            // differs from the row before it.
            if (daysAreNotEqual) {
                dateInChat.setVisibility(View.VISIBLE);

                dateInChat.setText(formatTimestampIInDate(message.getDate()));
            } else {
                dateInChat.setVisibility(View.GONE);
            }

            // Grouped messages hide the name, avatar and time on both sides, so a run of messages
            // shows these details once.
            if (isFastMessage) {
                operatorNameTv.setVisibility(View.GONE);
                operatorIcon.setVisibility(View.GONE);
                operatorTimeTv.setVisibility(View.GONE);

                visitorNameTv.setVisibility(View.GONE);
                visitorTimeTv.setVisibility(View.GONE);
            } else {
                operatorNameTv.setVisibility(View.VISIBLE);
                operatorIcon.setVisibility(View.VISIBLE);
                operatorTimeTv.setVisibility(View.VISIBLE);

                visitorNameTv.setVisibility(View.VISIBLE);
                visitorTimeTv.setVisibility(View.VISIBLE);
            }

            // Each case hides the other side's bubble and sets every view it relies on. A view a
            // case does not touch keeps whatever the last binding left in it.
            switch (defineBubbleState) {
                case OPERATOR:
                    visitorBubble.setVisibility(View.GONE);

                    operatorBubble.setVisibility(View.VISIBLE);
                    operatorBubbleLL.setVisibility(View.VISIBLE);
                    operatorFileIcon.setImageDrawable(null);
                    operatorFileIcon.setVisibility(View.GONE);
                    operatorFileIconProgress.setVisibility(View.GONE);
                    imageOperator.setVisibility(View.GONE);
                    operatorMessageTv.setText(message.getText());
                    operatorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    // The stored name and avatar are used only when the sender is the current
                    // operator. A missing id on either side falls back to the default icon and
                    // name.
                    if (message.getSenderId() != null && operatorId != null && message.getSenderId().equals(operatorId)) {
                        operatorNameTv.setText(operatorName);

                        // Crops the avatar to a circle with a white border 1 pixel wide.
                        final RequestBuilder<Bitmap> requestBuilder =
                                Glide.with(operatorIcon.getContext()).asBitmap()
                                        .apply(RequestOptions
                                                .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                                .skipMemoryCache(false))
                                        .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(1, ContextCompat.getColor(operatorIcon.getContext(), R.color.new_white))));
                        Utils.getImageUrl(operatorImageUrl);
                        requestBuilder.load(operatorImageUrl);
                        requestBuilder.into(operatorIcon);
                    } else {
                        Glide.with(operatorIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.default_operator)
                                .into(operatorIcon);

                        operatorNameTv.setText("Dosta\u0435\u0432\u0441\u043a\u0438\u0439");
                    }

                    break;
                case VISITOR:
                    operatorBubble.setVisibility(View.GONE);
                    visitorBubble.setVisibility(View.VISIBLE);
                    visitorMessageTv.setVisibility(View.VISIBLE);
                    // Removes the end icon a FILE_VISITOR binding may have left on this reused
                    // view.
                    visitorMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    imageVisitor.setVisibility(View.GONE);
                    sendErrorImageIv.setVisibility(View.GONE);

                    visitorMessageTv.setText(message.getText());
                    visitorNameTv.setText(dataManager.getBradetroClientName());
                    visitorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    // SENDING dims the text to half opacity, ERROR shows the retry icon, and EMPTY
                    // shows the message as sent.
                    if (message.getMessageState().equals(MessageModel.MessageState.EMPTY.name())) {
                        visitorMessageTv.setAlpha(1f);
                        sendErrorIv.setVisibility(View.GONE);
                    } else if (message.getMessageState().equals(MessageModel.MessageState.ERROR.name())) {
                        visitorMessageTv.setAlpha(1f);
                        sendErrorIv.setVisibility(View.VISIBLE);
                    } else if (message.getMessageState().equals(MessageModel.MessageState.SENDING.name())) {
                        visitorMessageTv.setAlpha(0.5f);
                        sendErrorIv.setVisibility(View.GONE);
                    }

                    break;
                case CLOSE:
                    operatorBubble.setVisibility(View.VISIBLE);
                    operatorMessageTv.setText("Оператор вышел из диалога");
                    operatorBubbleLL.setVisibility(View.VISIBLE);
                    imageOperator.setVisibility(View.GONE);
                    visitorBubble.setVisibility(View.GONE);
                    break;
                case OPEN:
                    operatorBubble.setVisibility(View.VISIBLE);
                    operatorMessageTv.setText("Оператор зашел в диалог");
                    operatorBubbleLL.setVisibility(View.VISIBLE);
                    imageOperator.setVisibility(View.GONE);
                    visitorBubble.setVisibility(View.GONE);
                    break;
                case FILE_VISITOR:
                    operatorBubble.setVisibility(View.GONE);
                    visitorBubble.setVisibility(View.VISIBLE);
                    visitorMessageTv.setVisibility(View.VISIBLE);
                    visitorMessageTv.setAlpha(1f);
                    imageVisitor.setVisibility(View.GONE);
                    sendErrorIv.setVisibility(View.GONE);
                    sendErrorImageIv.setVisibility(View.GONE);

                    visitorMessageTv.setText(message.getText());
                    visitorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    // The end icon shows the download state: EMPTY shows the load icon, LOADING
                    // shows the loading icon, and DOWNLOADED shows the file icon.
                    if (bubbleFileState == BubbleFileState.EMPTY) {
                        visitorMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_load, 0);
                    } else if (bubbleFileState == BubbleFileState.LOADING) {
                        visitorMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_loading, 0);
                    } else if (bubbleFileState == BubbleFileState.DOWNLOADED) {
                        visitorMessageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_file, 0);
                    }

                    break;
                case FILE_OPERATOR:
                    visitorBubble.setVisibility(View.GONE);

                    operatorBubble.setVisibility(View.VISIBLE);
                    operatorBubbleLL.setVisibility(View.VISIBLE);
                    imageOperator.setVisibility(View.GONE);

                    // Builds two lines: the readable file name, a newline, then the file type. If
                    // these were "report" and "PDF", the text "report\nPDF" is 10 characters long;
                    // indexes 0 to 6 get bold at 13, and 6 to 10, newline included, get normal at
                    // 12.
                    final SpannableStringBuilder sb = new SpannableStringBuilder(Utils.getUserReadableFileName(message.getText()) + "\n" + Utils.getUserReadableFileType(message.getText()));

                    final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    sb.setSpan(boldSpan, 0, Utils.getUserReadableFileName(message.getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The true flag gives the sizes in density-independent pixels rather than raw
                    // pixels.
                    final AbsoluteSizeSpan nameSizeSpan = new AbsoluteSizeSpan(13, true);
                    sb.setSpan(nameSizeSpan, 0, Utils.getUserReadableFileName(message.getText()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
                    sb.setSpan(normalSpan, Utils.getUserReadableFileName(message.getText()).length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    final AbsoluteSizeSpan typeSizeSpan = new AbsoluteSizeSpan(12, true);
                    sb.setSpan(typeSizeSpan, Utils.getUserReadableFileName(message.getText()).length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    operatorMessageTv.setText(sb);
                    operatorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    if (message.getSenderId() != null && operatorId != null && message.getSenderId().equals(operatorId)) {
                        operatorNameTv.setText(operatorName);

                        final RequestBuilder<Bitmap> requestBuilder =
                                Glide.with(operatorIcon.getContext()).asBitmap()
                                        .apply(RequestOptions
                                                .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                                .skipMemoryCache(false))
                                        .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(1, ContextCompat.getColor(operatorIcon.getContext(), R.color.new_white))));
                        Utils.getImageUrl(operatorImageUrl);
                        requestBuilder.load(operatorImageUrl);
                        requestBuilder.into(operatorIcon);
                    } else {
                        Glide.with(operatorIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.default_operator)
                                .into(operatorIcon);

                        operatorNameTv.setText("Dosta\u0435\u0432\u0441\u043a\u0438\u0439");
                    }

                    // The icon always shows here. The progress bar is shown only while loading and
                    // is hidden in the other two states, so a reused view never keeps it.
                    if (bubbleFileState == BubbleFileState.EMPTY) {
                        Glide.with(operatorFileIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.icon_load)
                                .into(operatorFileIcon);

                        operatorFileIcon.setVisibility(View.VISIBLE);
                        operatorFileIconProgress.setVisibility(View.GONE);
                    } else if (bubbleFileState == BubbleFileState.LOADING) {
                        Glide.with(operatorFileIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.icon_loading)
                                .into(operatorFileIcon);

                        operatorFileIcon.setVisibility(View.VISIBLE);
                        operatorFileIconProgress.setVisibility(View.VISIBLE);
                    } else if (bubbleFileState == BubbleFileState.DOWNLOADED) {
                        Glide.with(operatorFileIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.icon_file)
                                .into(operatorFileIcon);

                        operatorFileIcon.setVisibility(View.VISIBLE);
                        operatorFileIconProgress.setVisibility(View.GONE);
                    }

                    break;
                case IMAGE_OPERATOR:
                    visitorBubble.setVisibility(View.GONE);
                    operatorBubble.setVisibility(View.VISIBLE);
                    imageOperator.setVisibility(View.VISIBLE);
                    // The text container is hidden, so only the masked image, avatar and time
                    // show.
                    operatorBubbleLL.setVisibility(View.GONE);
                    operatorFileIconProgress.setVisibility(View.GONE);
                    operatorFileIcon.setVisibility(View.GONE);

                    if (message.getSenderId() != null && operatorId != null && message.getSenderId().equals(operatorId)) {
                        operatorNameTv.setText(operatorName);

                        final RequestBuilder<Bitmap> requestBuilder =
                                Glide.with(operatorIcon.getContext()).asBitmap()
                                        .apply(RequestOptions
                                                .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                                .skipMemoryCache(false))
                                        .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(1, ContextCompat.getColor(operatorIcon.getContext(), R.color.new_white))));
                        Utils.getImageUrl(operatorImageUrl);
                        requestBuilder.load(operatorImageUrl);
                        requestBuilder.into(operatorIcon);
                    } else {
                        Glide.with(operatorIcon.getContext()).asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(R.drawable.default_operator)
                                .into(operatorIcon);

                        operatorNameTv.setText("Dosta\u0435\u0432\u0441\u043a\u0438\u0439");
                    }
                    operatorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    break;
                case IMAGE_VISITOR:
                    operatorBubble.setVisibility(View.GONE);
                    visitorBubble.setVisibility(View.VISIBLE);
                    imageVisitor.setVisibility(View.VISIBLE);
                    visitorMessageTv.setVisibility(View.GONE);
                    sendErrorIv.setVisibility(View.GONE);

                    visitorNameTv.setText(dataManager.getBradetroClientName());
                    visitorTimeTv.setText(formatTimestampAsTime(message.getDate()));

                    // Same state mapping as a visitor text bubble, but it dims the image and uses
                    // the retry icon placed over the image.
                    if (message.getMessageState().equals(MessageModel.MessageState.EMPTY.name())) {
                        imageVisitor.setAlpha(1f);
                        sendErrorImageIv.setVisibility(View.GONE);
                    } else if (message.getMessageState().equals(MessageModel.MessageState.ERROR.name())) {
                        imageVisitor.setAlpha(1f);
                        sendErrorImageIv.setVisibility(View.VISIBLE);
                    } else if (message.getMessageState().equals(MessageModel.MessageState.SENDING.name())) {
                        imageVisitor.setAlpha(0.5f);
                        sendErrorImageIv.setVisibility(View.GONE);
                    }

                    break;
            }

            // Copied into a final local because defineBubbleState is reassigned above, so the
            // lambdas below could not capture it.
            final BubbleState state = defineBubbleState;

            // Both error icons get a retry action on every binding, including ones where they are
            // hidden, so the action always refers to the message bound last.
            sendErrorIv.setOnClickListener(view -> ChatAdapterRE.this.chatListener.repeatSending(message, state));
            sendErrorImageIv.setOnClickListener(view -> ChatAdapterRE.this.chatListener.repeatSending(message, state));
        }

        /**
         * A download id means a download is in progress. Otherwise the state depends on whether
         * the path Utils.getFilePath derives from the link is readable.
         */
        public final BubbleFileState getFileState(final MessageModel message) {
            if (message.getDownloadId() == null) {
                final File file = new File(Utils.getFilePath(message.getHttpLink()));

                if (file.canRead()) {
                    return BubbleFileState.DOWNLOADED;
                } else {
                    return BubbleFileState.EMPTY;
                }
            } else {
                return BubbleFileState.LOADING;
            }
        }
    }

    /**
     * True when this row and the one above are from the same side and their times are less than
     * five whole minutes apart. Row 0 and rows where either date is missing are never grouped.
     */
    public final boolean isFastMessage(final int position) {
        if (position <= 0) {
            return false;
        }

        final MessageModel messageModel = getItem(position);
        final MessageModel previousMessageModel = getItem(position - 1);

        boolean fromSameSide = false;

        if (messageModel != null && previousMessageModel != null) {
            fromSameSide = messageModel.isVisitorMessage() == previousMessageModel.isVisitorMessage();
        }

        long messageDate = -1;
        long previousMessageDate = -1;

        if (messageModel != null && !TextUtils.isEmpty(messageModel.getDate())) {
            messageDate = (long) Double.parseDouble(messageModel.getDate());

            // Timestamps of up to 11 characters are treated as seconds and turned into
            // milliseconds to match longer values.
            if (messageModel.getDate().length() <= 11) {
                messageDate = messageDate * 1000;
            }
        }

        if (previousMessageModel != null && !TextUtils.isEmpty(previousMessageModel.getDate())) {
            previousMessageDate = (long) Double.parseDouble(previousMessageModel.getDate());

            if (previousMessageModel.getDate().length() <= 11) {
                previousMessageDate = previousMessageDate * 1000;
            }
        }

        // Integer division rounds down to whole minutes, so a gap of 299999 ms gives 4 and groups
        // the rows, while 300000 ms gives 5 and does not.
        return messageDate != -1 && previousMessageDate != -1 && Math.abs(messageDate - previousMessageDate) / (1000 * 60) < 5 && fromSameSide;
    }

    /**
     * Row 0 always gets a header. For other rows, a missing date on either row means no header;
     * otherwise DateUtils compares the two calendar dates in the device time zone.
     */
    public final boolean daysAreNotEqual(final int position) {
        if (position <= 0) {
            return true;
        }

        final MessageModel messageModel = getItem(position);
        final MessageModel previousMessageModel = getItem(position - 1);

        Calendar messageCalendar = null;
        Calendar previousMessageCalendar = null;

        if (messageModel != null && !TextUtils.isEmpty(messageModel.getDate())) {
            long dateInMills = (long) Double.parseDouble(messageModel.getDate());

            if (messageModel.getDate().length() <= 11) {
                dateInMills = dateInMills * 1000;
            }

            messageCalendar = Calendar.getInstance();
            messageCalendar.setTimeInMillis(dateInMills);
        }

        if (previousMessageModel != null && !TextUtils.isEmpty(previousMessageModel.getDate())) {
            long dateInMills = (long) Double.parseDouble(previousMessageModel.getDate());

            if (previousMessageModel.getDate().length() <= 11) {
                dateInMills = dateInMills * 1000;
            }

            previousMessageCalendar = Calendar.getInstance();
            previousMessageCalendar.setTimeInMillis(dateInMills);
        }

        if (previousMessageCalendar != null && messageCalendar != null) {
            return DateUtils.daysAreNotEqual(messageCalendar, previousMessageCalendar);
        } else {
            return false;
        }
    }

    /**
     * Null or empty input gives an empty string. Any other value must parse as a number, or
     * Double.parseDouble throws.
     */
    public final String formatTimestampAsTime(String timestamp) {
        if (timestamp != null && !"".equals(timestamp)) {
            long t = (long) Double.parseDouble(timestamp);
            // Timestamps of up to 11 characters are in seconds
            if (timestamp.length() <= 11) {
                t = t * 1000;
            }
            Date date = new Date(t);
            return sdf_time.format(date);
        }
        return "";
    }

    /**
     * Formats as weekday, day and month name for the date header, using the same seconds and
     * milliseconds rule as formatTimestampAsTime.
     */
    public final String formatTimestampIInDate(String timestamp) {
        if (timestamp != null && !"".equals(timestamp)) {
            // The cast drops the fraction: "1500.75" is 7 characters, becomes 1500, and is treated
            // as seconds, giving 1500000 ms.
            long t = (long) Double.parseDouble(timestamp);
            if (timestamp.length() <= 11) {
                t = t * 1000;
            }
            Date date = new Date(t);
            return sdf_date.format(date);
        }
        return "";
    }
}
