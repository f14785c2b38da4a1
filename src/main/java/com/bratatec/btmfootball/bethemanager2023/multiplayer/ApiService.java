package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The game server's REST calls (Retrofit): the invite link of a room, asked by its room id or
 * invite token.
 */
public interface ApiService {
    @GET("invite-link")
    Call<InviteLinkResponse> getInviteLink(@Query("token") String token);
}
