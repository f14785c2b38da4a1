package com.bratatec.btmfootball.bethemanager2023.multiplayer;

/** Body of the game server's invite-link answer: {"inviteLink": "..."} (read by Gson). */
public class InviteLinkResponse {
    private String inviteLink;

    public String getInviteLink() {
        return inviteLink;
    }
}
