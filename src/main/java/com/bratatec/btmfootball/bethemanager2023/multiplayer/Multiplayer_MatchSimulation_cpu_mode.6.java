package com.bratatec.btmfootball.bethemanager2023.multiplayer;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bratatec.btmfootball.bethemanager2023.BaseActivity;
import com.bratatec.btmfootball.bethemanager2023.ResourceIds3;

public class Multiplayer_MatchSimulation_cpu_mode extends BaseActivity implements View.OnClickListener, SocketManagerAndroid.SocketCallback {

    protected FrameLayout linlaHeaderProgress;
    protected LinearProgressIndicator whereballlbar;
    protected TextView minutesView;
    protected TextView countdownTextView;

    protected TextView commentsView;
    Match_multiplayer userMatch = new Match_multiplayer();

    boolean isRunning = false;
    protected TextView bt_changes_icon;
    protected TextView bt_changes_text;
    protected LinearLayout bt_changes_LL;
    protected TextView bt_start_icon;
    protected TextView bt_start_text;
    protected LinearLayout bt_start_LL;
    protected RelativeLayout countdownlinearLayout;

    /**
     * Two chained AlphaAnimations of 600 ms each; their 0.99 to 1.0 alpha range is almost
     * invisible, so they act as a timer that keeps the label on screen for about 1.2 s before the
     * cleanup runs.
     */
    private void showEndOfMatchLabel() {

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        final float textSize = commentsView.getTextSize();

        // Converts the current pixel size back to sp so it can be restored exactly after the
        // label, e.g. 42 px at scaledDensity 3.0 gives 14 sp, shown as 22 sp and reset to 14.
        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Size, visibility and text are set when the first animation starts, not before,
                // so the enlarged label appears together with the animation.
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.v7).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the second animation from the end of the first is what chains the two
                // durations; removing it skips the cleanup block entirely.
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restores every property changed above so commentsView can be reused for ordinary
                // play comments.
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                isRunning = false;
                // Runs only after the label is cleared, so whatever follows the end animation
                // never overlaps the label.
                callAnimateEnd(Multiplayer_MatchSimulation_cpu_mode.this);
            }

        });

        commentsView.startAnimation(fade_out);
    }

    /**
     * Disables the start and changes buttons before the animation, so no input reaches the match
     * during the roughly 2.6 s full-time label.
     */
    private void showFullTimeLabel() {
        bt_start_icon.setText(ResourceIds3.ea);
        bt_start_text.setText(getString(ResourceIds3.ac));
        // Clearing the listener as well as disabling the button leaves no click path while the
        // view is still visible.
        bt_start_LL.setOnClickListener(null);
        bt_start_LL.setEnabled(false);
        bt_changes_LL.setEnabled(false);

        // The 0.35 alpha greys out the changes button while it stays on screen until the label
        // finishes.
        bt_changes_LL.setAlpha(0.35f);
        bt_changes_icon.setAlpha(0.35f);
        bt_changes_text.setAlpha(0.35f);

        // Clears any animation still attached from an earlier label before this one starts.
        commentsView.setAnimation(null);
        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        // Set before the animation here, unlike the end-of-match label, so the running state is
        // off for the whole display.
        isRunning = false;
        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        // The second stage lasts 2000 ms here, longer than the 600 ms used by the other labels, so
        // full time stays readable for about 2.6 s in total.
        fade_in2.setDuration(2000);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.u7));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                // The bar chart and both buttons are hidden only after the label is gone, so the
                // screen empties in one step.
                getBarChart(Multiplayer_MatchSimulation_cpu_mode.this).setVisibility(View.GONE);
                bt_start_LL.setVisibility(View.GONE);
                bt_changes_LL.setVisibility(View.GONE);
                callAnimateEnd(Multiplayer_MatchSimulation_cpu_mode.this);

            }

        });

        commentsView.startAnimation(fade_out);
    }

    private void showGoExtraTimeLabel() {

        // Stops the running state at once, and again when the animation ends, so nothing advances
        // the match while the label shows.
        isRunning = false;

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getResources().getString(ResourceIds3.q0).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isRunning = false;
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                // Resets possession for extra time: the away side gets the ball at position 13 and
                // the ball bar is centred at 50.
                userMatch.setMoveByPass(true);
                userMatch.setHomeHasTheBall(false);
                userMatch.setFromWhereToPass(13);
                userMatch.setToWhereToPass(13);
                userMatch.setPos_WhereIsTheBall(13);
                // Called after the position and side are set, since it depends on both.
                userMatch.setPlayerWhoHasTheBall();
                whereballlbar.setProgress(50);

                // The clock is set to 90 and the count of plays in the minute to 0, so extra time
                // counts on from the end of normal time.
                setCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this, 90);
                userMatch.setNumPlaysInMinute(0);
                String minutes = getCpuMinutes(Multiplayer_MatchSimulation_cpu_mode.this) + "'";

                minutesView.setText(minutes);
                // The icon is set twice with the same value; the start button is re-enabled at
                // full alpha so the user can begin extra time.
                bt_start_icon.setText(ResourceIds3.ja);
                bt_start_LL.setAlpha(1f);
                bt_start_LL.setEnabled(true);
                bt_start_icon.setText(ResourceIds3.ja);
                bt_start_text.setText(getString(ResourceIds3.gh));
                bt_start_text.setAlpha(1f);
                bt_start_icon.setAlpha(1f);

            }

        });

        commentsView.startAnimation(fade_out);
    }

    /**
     * Unlike the other labels, this one does not change isRunning until the animation ends.
     */
    private void showGoToPenaltiesLabel() {

        commentsView.setBackgroundColor(Color.BLACK);
        commentsView.setText("");
        commentsView.setTextColor(Color.YELLOW);

        final float textSize = commentsView.getTextSize();

        final float sp = textSize / getResources().getDisplayMetrics().scaledDensity;

        Animation fade_out = new AlphaAnimation(0.99f, 1.0f);

        fade_out.setDuration(600);

        final Animation fade_in2 = new AlphaAnimation(0.99f, 1.0f);

        fade_in2.setDuration(600);
        commentsView.setTypeface(commentsView.getTypeface(), Typeface.BOLD_ITALIC);

        fade_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (sp + 8));
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(getString(ResourceIds3.pb).toUpperCase());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.startAnimation(fade_in2);
            }

        });

        fade_in2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentsView.setBackgroundColor(Color.TRANSPARENT);
                commentsView.setText("");
                commentsView.setVisibility(View.INVISIBLE);
                commentsView.setAnimation(null);
                commentsView.setTypeface(null, Typeface.NORMAL);
                commentsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                // The countdown and progress views are hidden before and after the server call,
                // and the same views are hidden twice.
                isRunning = false;
                countdownTextView.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);
                // Tell the server that the match goes to penalties
                SocketManagerAndroid.getInstance().getSocket().a("goToPenalties", getCurrentRoomId(Multiplayer_MatchSimulation_cpu_mode.this));

                // Hides the countdown layout after the server event has been sent.
                countdownlinearLayout.setVisibility(View.GONE);
                linlaHeaderProgress.setVisibility(View.GONE);

            }

        });

        commentsView.startAnimation(fade_out);
    }

}
