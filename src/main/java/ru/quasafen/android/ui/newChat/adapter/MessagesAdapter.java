/*
 * Renders the row list held in data, which the caller swaps with setData and then diffs.
 * getItemViewType stores each row's ItemType ordinal, and onCreateViewHolder maps it back to a
 * layout. Date and typing rows use a plain holder; message rows use a MessageHolder whose bind
 * resets every view on each call, because holders are recycled. Keyboard button taps go to the
 * listener passed to the constructor. Bubble taps go to the optional file or message listener,
 * which is read at tap time, so it can be set after binding.
 */
package ru.quasafen.android.ui.newChat.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.bradetro.sdk.entity.Employee;
import ru.bradetro.sdk.entity.KeyboardEntity;
import ru.quasafen.android.R;
import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;
import ru.quasafen.android.ui.newChat.db.entity.MessageSentState;

/**
 * The chat list: date headers, message bubbles (employee's on the left, the visitor's on the
 * right, pictures as images, other files as their name) with keyboard buttons, and the employee's
 * typing row.
 */
public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnActionButtonClickListener {
        void onActionButtonClick(KeyboardEntity.Button button);
    }

    public interface OnMessageClickListener {
        void onMessageClick(ChatMessage message);
    }

    public interface OnFileClickListener {
        void onFileClick(String url);
    }

    private final OnActionButtonClickListener actionButtonClickListener;
    private OnMessageClickListener messageClickListener;
    private OnFileClickListener fileClickListener;
    /**
     * Starts empty, so counts and positions work before the first setData.
     */
    private List<AdapterItem> data = new ArrayList<>();
    /**
     * Formats 24-hour hours and minutes in the device locale, e.g. 14:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public MessagesAdapter(OnActionButtonClickListener actionButtonClickListener) {
        this.actionButtonClickListener = actionButtonClickListener;
    }

    /**
     * Returns the live list, not a copy, so the caller can diff it against a new one before
     * calling setData.
     */
    public List<AdapterItem> getData() {
        return data;
    }

    /**
     * Replaces the rows without notifying; the caller dispatches its diff.
     */
    public void setData(List<AdapterItem> data) {
        this.data = data;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.fileClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getAdapterItemType().ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (ItemType.values()[viewType]) {
            case DATE:
                return new SimpleHolder(inflater.inflate(R.layout.item_chat_date, parent, false));
            case EMPLOYEE_TYPING:
                return new SimpleHolder(inflater.inflate(R.layout.item_chat_typing, parent, false));
            // Only CHAT_MESSAGE reaches here, since getItemViewType yields just the three
            // ordinals.
            default:
                return new MessageHolder(inflater.inflate(R.layout.item_chat_message, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = data.get(position);
        // Typing rows fall through with nothing to bind, because their layout is static.
        if (item instanceof DateItem) {
            ((TextView) holder.itemView.findViewById(R.id.dateView)).setText(((DateItem) item).date);
        } else if (item instanceof ChatItem) {
            ((MessageHolder) holder).bind(((ChatItem) item).message);
        }
    }

    private static final class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    private final class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout rootView;
        final LinearLayout bubbleView;
        final TextView authorView;
        final ImageView imageView;
        final TextView textView;
        final TextView timeView;
        final LinearLayout buttonsView;

        MessageHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout: the cast fails otherwise, and bind
            // sets its gravity.
            rootView = (LinearLayout) itemView;
            bubbleView = itemView.findViewById(R.id.bubbleView);
            authorView = itemView.findViewById(R.id.authorView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            timeView = itemView.findViewById(R.id.timeView);
            buttonsView = itemView.findViewById(R.id.buttonsView);
        }

        void bind(ChatMessage message) {
            // Incoming messages sit at the start, and the visitor's own messages at the end.
            rootView.setGravity(message.isIncoming ? Gravity.START : Gravity.END);
            bubbleView.setBackgroundResource(message.isIncoming ? R.drawable.bg_chat_message_incoming : R.drawable.bg_chat_message_outgoing);

            // Only an Employee creator has a name to show; local messages carry a Visitor and the
            // typing message has none, so their author line is hidden.
            String author = message.creator instanceof Employee ? ((Employee) message.creator).name : null;
            authorView.setVisibility(author != null ? View.VISIBLE : View.GONE);
            authorView.setText(author);

            final String url = message.fileUrl;
            // A case-sensitive substring test anywhere in the URL: ".../photo.png" loads as an
            // image, while ".../doc.pdf" leaves the text view showing the content, which for a
            // file is its name.
            boolean isPicture = url != null && (url.contains("jpg") || url.contains("jpeg") || url.contains("png") || url.contains("bmp"));
            imageView.setVisibility(isPicture ? View.VISIBLE : View.GONE);
            textView.setVisibility(isPicture ? View.GONE : View.VISIBLE);
            if (isPicture) {
                Glide.with(imageView)
                        .load(url)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .dontAnimate()
                        .into(imageView);
            } else {
                // Cancels any load left from an earlier binding, so a recycled holder does not
                // show a stale picture later.
                Glide.with(imageView).clear(imageView);
            }
            // Set even for pictures, where textView is hidden.
            textView.setText(message.content);

            // createdAt must not be null here. For example, 14:05 while SENDING becomes "14:05 "
            // followed by the sending string.
            String time = timeFormat.format(message.createdAt);
            if (message.sentState == MessageSentState.SENDING) {
                time = time + " " + itemView.getContext().getString(R.string.chat_message_sending);
            } else if (message.sentState == MessageSentState.FAILED) {
                time = time + " " + itemView.getContext().getString(R.string.chat_message_failed);
            }
            timeView.setText(time);

            // Buttons from an earlier binding are cleared before new ones are added.
            buttonsView.removeAllViews();
            if (message.keyboard != null) {
                for (KeyboardEntity.Button button : message.keyboard.buttons) {
                    MaterialButton view = (MaterialButton) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.l_department_button, buttonsView, false);
                    view.setText(button.label);
                    // Each click passes its own button, captured per iteration.
                    view.setOnClickListener(v -> actionButtonClickListener.onActionButtonClick(button));
                    buttonsView.addView(view);
                }
            }
            // Hidden when there is no keyboard or its button list is empty.
            buttonsView.setVisibility(buttonsView.getChildCount() > 0 ? View.VISIBLE : View.GONE);

            bubbleView.setOnClickListener(v -> {
                // A file opens only once it is SENT; a file still SENDING or FAILED, and every
                // text message, goes to the message listener instead. A sent file with no file
                // listener does nothing.
                if (url != null && message.sentState == MessageSentState.SENT) {
                    if (fileClickListener != null) {
                        fileClickListener.onFileClick(url);
                    }
                } else if (messageClickListener != null) {
                    messageClickListener.onMessageClick(message);
                }
            });
        }
    }
}
