package com.bratatec.btmfootball.bethemanager2023.multiplayer;

/**
 * One line of the lobby and match chat: its text, whether the user wrote it and whether the
 * game server sent it (notices such as "rival joined").
 */
public class Message {
    private final String text;
    private final boolean currentUser;
    private final boolean fromServer;

    public Message(String text, boolean currentUser, boolean fromServer) {
        this.text = text;
        this.currentUser = currentUser;
        this.fromServer = fromServer;
    }

    public String getText() { return text; }

    public boolean isCurrentUser() { return currentUser; }

    public boolean isFromServer() { return fromServer; }
}
