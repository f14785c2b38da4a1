package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.LayoutIds;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds2;

/**
 * The multiplayer mode screen, opened from the main menu and returned to after a match or a full
 * room: the online lobby (Multiplayer_LogIn, where a rival joins a room or the CPU is picked as
 * rival) and the user's account and custom team (Marketplace_Squad).
 */
public class Multiplayer_options_mode extends BaseActivity implements View.OnClickListener {
    private View bt_online, bt_cpu, bt_my_team, bt_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_multiplayer_options_mode);
        bt_online = findViewById(ResourceIds2.bt_mode_online);
        bt_cpu = findViewById(ResourceIds2.bt_mode_cpu);
        bt_my_team = findViewById(ResourceIds2.bt_mode_my_team);
        bt_back = findViewById(ResourceIds2.bt_mode_back);
        bt_online.setOnClickListener(this);
        bt_cpu.setOnClickListener(this);
        bt_my_team.setOnClickListener(this);
        bt_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == bt_online || v == bt_cpu) {
            // the lobby offers both: a room for an online rival, or the CPU as rival
            startActivity(new Intent(this, Multiplayer_LogIn.class));
        } else if (v == bt_my_team) {
            startActivity(new Intent(this, Marketplace_Squad.class));
        } else if (v == bt_back) {
            finish();
        }
    }
}
