package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

/**
 * The lobby's chat box: the user types a line for the room and sends it; the listener (the
 * lobby) shows it and sends it to the room. An empty line is not sent.
 */
public class Dialog_chatSendText extends DialogFragment {
    public interface ChatMessageListener {
        void onMessageSent(String message);
    }

    private final String roomId;
    private ChatMessageListener listener;

    public Dialog_chatSendText(String roomId) {
        this.roomId = roomId;
    }

    public void setChatMessageListener(ChatMessageListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_chat_send_text, container, false);
        EditText message = view.findViewById(ResourceIds2.et_chat_message);
        Button send = view.findViewById(ResourceIds2.bt_send_chat);
        send.setOnClickListener(v -> {
            String text = message.getText().toString().trim();
            if (text.isEmpty() || roomId == null) return;
            if (listener != null) listener.onMessageSent(text);
            dismiss();
        });
        return view;
    }
}
