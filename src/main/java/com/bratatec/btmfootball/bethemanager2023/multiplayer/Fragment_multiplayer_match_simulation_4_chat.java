/*
 * Shows the chat messages of a multiplayer match simulation in a vertical list. Text enters
 * through onNewMessage or addMessageFromUser. While the fragment is visible, each message goes
 * straight to the adapter and the list scrolls to the newest entry; otherwise the message waits in
 * a buffer. After a caller invokes markNeedsUpdate, the next onResume runs updateUI, which
 * refreshes the adapter and flushes the buffer.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class Fragment_multiplayer_match_simulation_4_chat extends Fragment implements Interface_simulation_chat_fragment {
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Set by markNeedsUpdate and cleared in onResume after updateUI runs; without it, a resume
     * leaves buffered messages unshown.
     */
    private boolean needsUpdate = false;
    /**
     * Holds messages that arrived while isVisible() was false; only updateUI empties it.
     */
    private final List<Message> messageBuffer = new ArrayList<>();
    public static Fragment_multiplayer_match_simulation_4_chat newInstance() {
        return new Fragment_multiplayer_match_simulation_4_chat();
    }

    public void addMessageFromUser(String msg) {
        Log.d("CHAT", "onMessageSent: " + msg);
        // Same path as onNewMessage, but the second constructor argument is fixed to true.
        Message m = new Message(msg, true, false);
        if (isVisible()) {
            messageAdapter.addMessage(m);
            // After addMessage the count is at least one, so the index is never negative; with
            // five messages it scrolls to position 4.
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            messageBuffer.add(m);
        }
    }
    public void markNeedsUpdate() {
        this.needsUpdate = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, so each view that onCreateView builds gets this same
        // adapter.
        messageAdapter = new MessageAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.W2, container, false);
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(ResourceIds2.m8);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void onNewMessage(String msg, boolean isUser) {
        Message m = new Message(msg, isUser, false);
        if (isVisible()) {
            messageAdapter.addMessage(m);
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        } else {
            messageBuffer.add(m);
        }
    }

    public void updateUI() {
        if (isAdded() && messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }

        // Flush messages that arrived while the fragment was not visible
        if (!messageBuffer.isEmpty()) {
            // Added in arrival order, then the list scrolls once to the last entry rather than
            // once per message.
            for (Message m : messageBuffer) {
                messageAdapter.addMessage(m);
            }
            messageBuffer.clear();
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a flagged resume runs updateUI, so a plain resume leaves the buffer untouched.
        if (needsUpdate) {
            updateUI();
            needsUpdate = false;
        }
    }
}
