package com.bratatec.btmfootball.bethemanager2023;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every screen of the game extends.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
