/*
 * Lists friend messages and lets the user accept or refuse friend requests from each row.
 * bindMessage fills a recycled holder and wires its two buttons to acceptMessage or ignoreMessage,
 * which call SocialNetwork asynchronously. A successful reply stores a status string id in
 * handledStatus and, through showHandled, swaps the buttons for that text. Later binds read
 * handledStatus, so a handled request keeps showing its status after scrolling. setMessages
 * replaces the adapter's own copy of the list and rebinds every row.
 */
package com.cyvofen.client.friend.adapter.portrait;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.activity.portrait.FriendNotificationActivity;
import com.cyvofen.client.friend.model.SocialNetwork;
import com.cyvofen.online.bs_socials.BBFriendMsg;
import com.cyvofen.online.bs_socials.BBFriendMsgType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendNotificationAdapter extends RecyclerView.Adapter<FriendNotificationAdapter.NotificationViewHolder> {

    public static final String TAG = FriendNotificationActivity.TAG;

    private List<BBFriendMsg> messages;

    /**
     * Maps a message to the string resource id of its result, accepted or refused. Entries are
     * added on success and are not removed in setMessages.
     */
    private final Map<BBFriendMsg, Integer> handledStatus = new HashMap<>();

    private Context context;

    public FriendNotificationAdapter(Context context) {
        this.messages = new ArrayList<>();
        this.context = context;
    }

    /**
     * Button backgrounds are styled once per holder in the constructor, not on every bind.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;

        private TextView nickname;

        private TextView vocabCount;

        private View refuseButton;

        private View acceptButton;

        private TextView statusText; // accept/(非accept的其他状态)

        public NotificationViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.thumb);
            nickname = (TextView) itemView.findViewById(R.id.name);
            vocabCount = (TextView) itemView.findViewById(R.id.text1);
            refuseButton = itemView.findViewById(R.id.refuse);

            ThemeResUtil.setBackgroundShape(itemView.getContext(), refuseButton, 0x00ffffff,
                    0x334b4840, 1, 0xff4b4840, 4.0F);

            acceptButton = itemView.findViewById(R.id.accept);

            ThemeResUtil.setBackgroundColorShape(itemView.getContext(), acceptButton,
                    0xff4a90e2, 0xff3a90d2, 4.0F);

            statusText = (TextView) itemView.findViewById(R.id.placeholder);
        }
    }

    /**
     * Resets selection and re-enables both buttons, which undoes the disabled state a click leaves
     * behind when a recycled holder is bound to a new request.
     */
    private void showButtons(NotificationViewHolder holder) {
        holder.statusText.setVisibility(View.INVISIBLE);
        holder.refuseButton.setVisibility(View.VISIBLE);
        holder.acceptButton.setVisibility(View.VISIBLE);
        holder.refuseButton.setSelected(false);
        holder.acceptButton.setSelected(false);
        holder.refuseButton.setEnabled(true);
        holder.acceptButton.setEnabled(true);
    }

    private void hideButtons(NotificationViewHolder holder) {
        holder.statusText.setVisibility(View.INVISIBLE);
        holder.refuseButton.setVisibility(View.INVISIBLE);
        holder.acceptButton.setVisibility(View.INVISIBLE);
    }

    private void showStatus(NotificationViewHolder holder, int messageId) {
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText(messageId);
        holder.refuseButton.setVisibility(View.INVISIBLE);
        holder.acceptButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The status is recorded before the view check, so a later bind shows it even if this holder
     * has moved on. The view is updated only when the holder's current adapter position still
     * holds this exact message object. Recycling can rebind the holder to another row while the
     * request is in flight.
     */
    private void showHandled(NotificationViewHolder holder, BBFriendMsg message, int statusId) {
        handledStatus.put(message, statusId);
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < messages.size()
                && messages.get(position) == message)
            showStatus(holder, statusId);
    }

    /**
     * On success the added status is recorded for the message and replaces the buttons if the
     * holder still shows that message. On failure only a toast shows, and the clicked button stays
     * disabled until the row is bound again.
     */
    private void acceptMessage(final NotificationViewHolder holder, final BBFriendMsg message) {
        final SocialNetwork.Listener<Void> listener = new SocialNetwork.Listener<Void>() {
            @Override
            public void onResult(Void data) {
                showHandled(holder, message, R.string.friend_has_added);
            }

            @Override
            public void onError(Exception ex) {
                Toast.makeText(context,
                        ex.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        };

        SocialNetwork.accept(TAG, message.getMsg_id(), message.getFriend_info().getPublickey(), listener);
    }

    /**
     * Mirrors acceptMessage: the refused status is stored and shown on success, and a failure only
     * shows a toast.
     */
    private void ignoreMessage(final NotificationViewHolder holder, final BBFriendMsg message) {
        final SocialNetwork.Listener<Void> listener = new SocialNetwork.Listener<Void>() {
            @Override
            public void onResult(Void data) {
                showHandled(holder, message, R.string.friend_has_refused);
            }

            @Override
            public void onError(Exception ex) {
                Toast.makeText(context,
                        ex.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        };

        // Unlike accept, only the message id is sent.
        SocialNetwork.ignore(TAG, message.getMsg_id(), listener);
    }

    public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_notification_item, parent, false);
        return new NotificationViewHolder(itemView);
    }

    public void bindMessage(final NotificationViewHolder holder, int position) {
        BBFriendMsg msg = messages.get(position);

        String url = msg.getFriend_info().getImg();
        if (TextUtils.isEmpty(url))
            url = "empty";
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.defaultavatarbig_normal_default)
                .fit()
                .error(R.drawable.defaultavatarbig_normal_default)
                .into(holder.avatar);

        holder.nickname.setText(msg.getFriend_info().getNickname());

        if (msg.getMsg_type() == BBFriendMsgType.APPLY_FRIEND) {
            // A request already answered in this adapter shows its stored status instead of the
            // buttons.
            Integer status = handledStatus.get(msg);
            if (status != null)
                showStatus(holder, status);
            else
                showButtons(holder);

            int vocabCount = msg.getFriend_info().getVocab_count();
            // A vocab count of zero is shown as the word for unknown.
            holder.vocabCount.setText("词汇量: " + (vocabCount == 0 ? "未知" : vocabCount));

            // Final copy of the bound message for the click listeners. Each later bind replaces
            // the listeners, so a click always acts on the message the holder shows at that time.
            final BBFriendMsg current = messages.get(position);

            holder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting and disabling the button blocks a second request from repeated
                    // taps. Only a later bind through showButtons re-enables it.
                    v.setSelected(true);
                    v.setEnabled(false);

                    ignoreMessage(holder, current);
                }
            });

            holder.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(true);
                    v.setEnabled(false);

                    acceptMessage(holder, current);
                }
            });
        } else if (msg.getMsg_type() == BBFriendMsgType.ACCEPT_FRIEND) {
            // For an accepted-by-peer message, both buttons and the status text are hidden. The
            // vocab field is reused for the acceptance text.
            hideButtons(holder);
            holder.vocabCount.setText(R.string.friend_peer_accept);
        }
    }

    public void setMessages(List<BBFriendMsg> messages) {
        // The incoming list is copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter until setMessages is called again.
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotificationViewHolder(parent, viewType);
    }
}
