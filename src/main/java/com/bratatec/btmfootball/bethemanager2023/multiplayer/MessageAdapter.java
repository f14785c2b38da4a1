/*
 * Shows chat messages in a RecyclerView from an in-memory list. addMessage grows the list and
 * clearMessages empties it, and each change is paired with the matching RecyclerView notification
 * so the list and the view stay in step. onCreateViewHolder inflates one row per item, and
 * onBindViewHolder colours each row's text by sender: server, current user or another user.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * The adapter's only data source; change it only through addMessage and clearMessages so that
     * every change is followed by a notify call.
     */
    private final List<Message> messages = new ArrayList<>(); // Initialize mutable list

    public void addMessage(Message message) {
        System.out.println("messagem a inserir:" + message.getText());
        messages.add(message);
        // The new item sits at the last index, so after adding to a list of 3 the notified
        // position is 3.
        notifyItemInserted(messages.size() - 1);
    }

    public void clearMessages() {
        int size = messages.size();
        // Returning early skips a removal notice with a count of zero.
        if (size == 0) {
            return; // No need to clear or notify if already empty
        }

        messages.clear();
        // The size is read before clear(), because afterwards it would be 0 and no rows would be
        // reported removed.
        notifyItemRangeRemoved(0, size); // Notify that items have been removed
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Message message = messages.get(position);

        // The server check comes first, so isCurrentUser is never consulted for server messages.
        if (message.isFromServer()) {
            holder.messageTextView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.messageTextView.setText(message.getText());

        } else {
            if (message.isCurrentUser()) {
                // User message styling changes
                holder.messageTextView.setTextColor(Color.parseColor("#FFA726"));
                holder.messageTextView.setText(message.getText());

            } else {
                // User message styling changes
                holder.messageTextView.setTextColor(Color.parseColor("#CDDC39")); // Set text color for incoming messages
                holder.messageTextView.setText(message.getText());
            }
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.W3, parent, false);
        return new MessageViewHolder(view);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs once per holder, so binding only has to set the colour and the text.
            messageTextView = itemView.findViewById(ResourceIds2.Uk);
        }
    }
}
