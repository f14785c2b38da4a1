/*
 * Renders one player slot of a multiplayer line-up as a compound ConstraintLayout. init inflates
 * the item layout and caches its children in a ViewHolder, which every other method reads and
 * writes. addPlayer, subPlayer and subPlayerBeforeMatch are the entry points: each fills the name,
 * position label, status marker, work-rate colours, stars, rating and six stat values from a
 * Player_multiplayer, or falls back to setNoPlayerStyle when the player id is 0. Badge colouring,
 * cards, stat visibility and the animations are separate calls made by the caller. setBadge
 * compares the text already in the name view, so its name-specific overrides only apply once an
 * entry point has written the name.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import com.bratatec.btmfootball.bethemanager2023.CircularTextView;
import com.bratatec.btmfootball.bethemanager2023.CustomCircleView;
import com.bratatec.btmfootball.bethemanager2023.ColorRes;
import com.bratatec.btmfootball.bethemanager2023.DrawableRes;
import com.bratatec.btmfootball.bethemanager2023.FontRes;
import com.bratatec.btmfootball.bethemanager2023.IdRes;
import com.bratatec.btmfootball.bethemanager2023.LayoutRes;
import com.bratatec.btmfootball.bethemanager2023.StringRes;

import java.text.NumberFormat;

/**
 * Each constructor chains to init, so inflation and font setup run the same way whether the view
 * is built in code or from XML.
 */
public class CustomPositionView_multiplayer  extends ConstraintLayout {

    /**
     * Filled by init during construction and never replaced, so every public method can rely on it
     * being non-null.
     */
    private ViewHolder viewHolder;

    public CustomPositionView_multiplayer(Context context) { super(context); init(context); }

    public CustomPositionView_multiplayer(Context context, AttributeSet attrs) { super(context, attrs); init(context); }

    public CustomPositionView_multiplayer(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context); }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view and
     * ViewHolder can find them by searching this.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.item_position, this, true);
        viewHolder = new ViewHolder(this);
        // The main font goes only to the two work-rate labels and the stars label; every other
        // text keeps the typeface set in the layout.
        Typeface type = ResourcesCompat.getFont(context, FontRes.font_main);
        viewHolder.def_wr.setTypeface(type);
        viewHolder.of_wr.setTypeface(type);
        viewHolder.stars.setTypeface(type);
    }

    // VIEW HOLDER CLASS --------------------------------------------------------------------------

    private static class ViewHolder {
        View background, status;
        CustomCircleView secondcolor;
        ImageView badge, cards;
        TextView position, stars, name, of_wr, def_wr;
        CircularTextView rating;
        ConstraintLayout RL_stats;
        TextView def, pas, atk, skl, phy, pac;

        ViewHolder(View view) {
            background = view.findViewById(IdRes.id_background);
            secondcolor = view.findViewById(IdRes.id_circle);
            badge = view.findViewById(IdRes.id_badge);
            cards = view.findViewById(IdRes.id_cards);
            position = view.findViewById(IdRes.id_position);
            stars = view.findViewById(IdRes.id_stars);
            name = view.findViewById(IdRes.id_name);
            of_wr = view.findViewById(IdRes.id_of_wr);
            def_wr = view.findViewById(IdRes.id_def_wr);
            status = view.findViewById(IdRes.id_status);
            rating = view.findViewById(IdRes.id_rating);
            RL_stats = view.findViewById(IdRes.id_stats);
            def = view.findViewById(IdRes.id_def);
            pas = view.findViewById(IdRes.id_pas);
            atk = view.findViewById(IdRes.id_atk);
            skl = view.findViewById(IdRes.id_skl);
            phy = view.findViewById(IdRes.id_phy);
            pac = view.findViewById(IdRes.id_pac);
        }
    }

    // PLAYER VIEW STYLING METHODS ----------------------------------------------------------------

    private void setPosition(int main_id, int sub_id) {
        if (main_id == 0) {
            viewHolder.position.setText(StringRes.position_gk);
            setBadgeGK();
        } else if (main_id == 1 && sub_id == 0) {
            viewHolder.position.setText(StringRes.position_1_0);
        } else if (main_id == 1 && sub_id == 1) {
            viewHolder.position.setText(StringRes.position_1_1);
        } else if (main_id == 2 && sub_id == 0) {
            viewHolder.position.setText(StringRes.position_2_0);
        } else if (main_id == 2 && sub_id == 1) {
            viewHolder.position.setText(StringRes.position_2_1);
        } else if (main_id == 3 && sub_id == 0) {
            viewHolder.position.setText(StringRes.position_3_0);
        } else {
            viewHolder.position.setText(StringRes.position_other);
        }
    }

    private void setRating(Player_multiplayer player) {
        // getInstance uses the device's default locale, so the decimal separator follows it: 6.84
        // shows as "6.8" in some locales and "6,8" in others.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        // Setting both limits to 1 forces exactly one decimal, so a rating of 7 shows as "7.0"
        // rather than "7".
        nf.setMinimumFractionDigits(1);

        int c_low = ContextCompat.getColor(getContext(), ColorRes.color_low);
        int c_med = ContextCompat.getColor(getContext(), ColorRes.color_rating_4);
        int c_high = ContextCompat.getColor(getContext(), ColorRes.color_default);
        int c_6 = ContextCompat.getColor(getContext(), ColorRes.color_rating_6);
        int c_7 = ContextCompat.getColor(getContext(), ColorRes.color_rating_7);
        int c_top = ContextCompat.getColor(getContext(), ColorRes.color_top);

        // Picks the circle colour by band, and the first match wins. Below 0.01 counts as no
        // rating; up to 4 is low; (4, 5] is c_med; (5, 6] is c_6; (6, 7] is c_7; above 7 and below
        // 7.7 is c_top; 7.7 and above falls to c_high. For example, 6.5 gives c_7, 7.5 gives c_top
        // and 8.0 gives c_high.
        if (player.getRating() < 0.01) {
            viewHolder.rating.setSolidColor(ContextCompat.getColor(getContext(), ColorRes.color_none));
        }
        else if (player.getRating() <= 4) {
            viewHolder.rating.setSolidColor(c_low);
        } else if (player.getRating() > 4 && player.getRating() <= 5) {
            viewHolder.rating.setSolidColor(c_med);
        } else if (player.getRating() > 5 && player.getRating() <= 6) {
            viewHolder.rating.setSolidColor(c_6);
        } else if (player.getRating() > 6 && player.getRating() <= 7) {
            viewHolder.rating.setSolidColor(c_7);
        } else if (player.getRating() > 7 && player.getRating() < 7.7) {
            viewHolder.rating.setSolidColor(c_top);
        } else {
            viewHolder.rating.setSolidColor(c_high);
        }

        // An unrated player gets an empty circle in color_none. Otherwise the text uses the
        // one-decimal format above, so 5.96 is drawn as "6.0" on a c_6 circle, because the band
        // test uses the unrounded value.
        if (player.getRating() < 0.01) {
            viewHolder.rating.setText("");
            viewHolder.rating.setSolidColor(ContextCompat.getColor(getContext(), ColorRes.color_none));
        }
        else {
            viewHolder.rating.setText(nf.format(player.getRating()));
        }
    }

    /**
     * The star text is built by the player object from the context, so this view only places the
     * returned string.
     */
    private void setStars(Player_multiplayer player) {
        viewHolder.stars.setText(player.getStarsString(getContext()));
    }

    // STATS
    private void setStats(Player_multiplayer player) {
        // With zero fraction digits the stats are shown as whole numbers in the default locale.
        // For example, 72.6 shows as "73"; NumberFormat's default rounding is half-even, so 72.5
        // shows as "72".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        viewHolder.def.setText(nf.format(player.getDefence()));
        viewHolder.pas.setText(nf.format(player.getPassing()));
        viewHolder.atk.setText(nf.format(player.getAttacking()));
        viewHolder.skl.setText(nf.format(player.getSkill()));
        viewHolder.pac.setText(nf.format(player.getPace()));
        viewHolder.phy.setText(nf.format(player.getPhysical()));
    }

    // WORK RATES
    private void setWorkRates(int def, int atk, int posicaoId) {
        int c_low = ContextCompat.getColor(getContext(), ColorRes.color_low);
        int c_med = ContextCompat.getColor(getContext(), ColorRes.color_mid);
        int c_high = ContextCompat.getColor(getContext(), ColorRes.color_default);

        if (def == 1) {
            viewHolder.def_wr.setTextColor(c_low);
        } else if (def == 2) {
            viewHolder.def_wr.setTextColor(c_med);
        } else {
            viewHolder.def_wr.setTextColor(c_high);
        }

        if (atk == 1) {
            viewHolder.of_wr.setTextColor(c_low);
        } else if (atk == 2) {
            viewHolder.of_wr.setTextColor(c_med);
        } else {
            viewHolder.of_wr.setTextColor(c_high);
        }

        if (posicaoId == 0) {
            viewHolder.def_wr.setText("");
            viewHolder.of_wr.setText("");
        }
    }

    // STATUS
    public void setStatus(int main_id, int sub_id, int status) {
        viewHolder.status.setVisibility(View.VISIBLE);

        // Codes 2, 3 and 4 share one mapping, so the only thing that matters is which group a code
        // falls in, not the code itself.
        if (status == 2 || status == 3 || status == 4) {
            if (main_id == 1 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 1 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 2 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 1 || status == 5) {
            if (main_id == 1 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 1 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 2 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 7 || status == 8 || status == 9) {
            if (main_id == 2 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 2 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 1 || main_id == 3) {
                if (sub_id == 0) {
                    viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
                } else {
                    viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
                }
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 6 || status == 10) {
            if (main_id == 2 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if ((main_id == 3 && sub_id == 1) || (main_id == 1 && sub_id == 1)) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 2 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 13) {
            if (main_id == 3 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 3 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 2) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 11 || status == 15) {
            if (main_id == 3 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if ((main_id == 3 && sub_id == 0) || (main_id == 2 && sub_id == 1)) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if (main_id == 1 && sub_id == 1) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 12 || status == 14) {
            // For codes 12 and 14, main_id 3 gets status_a for either sub_id, and no pair in this
            // group can reach status_b.
            if ((main_id == 3 && sub_id == 1) || (main_id == 3 && sub_id == 0)) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 2) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 16 || status == 71 || status == 72) {
            if (main_id == 2 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 1 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if ((main_id == 2 && sub_id == 1) || (main_id == 1 && sub_id == 1)) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else if (status == 17 || status == 91 || status == 92) {
            if (main_id == 2 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_a));
            } else if (main_id == 3 && sub_id == 0) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_b));
            } else if ((main_id == 3 && sub_id == 1) || (main_id == 2 && sub_id == 1)) {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_c));
            } else {
                viewHolder.status.setBackground(ContextCompat.getDrawable(viewHolder.status.getContext(), DrawableRes.status_default));
            }
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so neighbouring
            // views do not shift when a code is not recognised.
            viewHolder.status.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * badge 0, 1 and 2 choose their own drawables, and any other value, including negative ones,
     * uses badge_3. Badges 0 and 2 tint the drawable with linkColorSecond and fill the circle with
     * linkColorMain, while badge 1 and badge_3 swap the two. Color.parseColor throws
     * IllegalArgumentException on a malformed string. The colour tests are exact, case-sensitive
     * string comparisons, so "#ffffff" does not match "#FFFFFF".
     */
    public void setBadge(int badge, String linkColorMain, String linkColorSecond) {
        if (badge == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.badge_gk, null);

            // mutate() gives this drawable its own state, so the multiply tint does not carry over
            // to other drawables loaded from the same resource.
            drawable.mutate().setColorFilter(Color.parseColor(linkColorSecond), PorterDuff.Mode.MULTIPLY);
            viewHolder.badge.setImageDrawable(drawable);

            viewHolder.secondcolor.setCircleColor(Color.parseColor(linkColorMain));

            // For badge 0, a main colour of "#FFFFFF" or "#FFFF00" makes the label take
            // linkColorSecond for both its text and its glow. Any other main colour gives
            // "#FFFFFF" text with a "#000000" shadow.
            if (linkColorMain.equals("#FFFFFF") || linkColorMain.equals("#FFFF00")) {
                viewHolder.position.setTextColor(Color.parseColor(linkColorSecond));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor(linkColorSecond));
            } else {
                viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#000000"));
            }
        } else if (badge == 1) {
            Resources res = getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableRes.badge_1, null);

            drawable.mutate().setColorFilter(Color.parseColor(linkColorMain), PorterDuff.Mode.MULTIPLY);

            viewHolder.badge.setImageDrawable(drawable);
            viewHolder.secondcolor.setCircleColor(Color.parseColor(linkColorSecond));

            // The first matching branch wins. For example, with main "#FF0000" and second
            // "#FFFFFF", the first branch applies. With main "#000000" and second "#FFFFFF", none
            // of the four branches match, so the else runs, and the badge > 0 block further down
            // then replaces its result.
            if (linkColorSecond.equals("#FFFFFF") && !linkColorMain.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.position.setShadowLayer(6.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

            } else if (linkColorMain.equals("#FFFFFF") && !linkColorSecond.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.position.setShadowLayer(6.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

            } else if (linkColorSecond.equals("#FFFF00") && !linkColorMain.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#000000"));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#FFFFFF"));

            } else if (linkColorMain.equals("#FFFF00") && !linkColorSecond.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#000000"));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#FFFFFF"));

            } else {

                viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

            }
        } else if (badge == 2) {

            Resources res = getResources();

            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableRes.badge_2, null);

            drawable.mutate().setColorFilter(Color.parseColor(linkColorSecond), PorterDuff.Mode.MULTIPLY);

            viewHolder.badge.setImageDrawable(drawable);
            viewHolder.secondcolor.setCircleColor(Color.parseColor(linkColorMain));

            // For badge 2, if either colour is "#FFFFFF" and neither is "#000000", the text is
            // "#000000" with a "#FFFFFF" shadow. If white is paired with black, the text is
            // "#FFD700" with a "#FF0000" glow. With no white at all, the text is "#FFFFFF" with a
            // "#000000" shadow.
            if (linkColorSecond.equals("#FFFFFF") || linkColorMain.equals("#FFFFFF")) {

                if (!linkColorSecond.equals("#000000") && !linkColorMain.equals("#000000")) {

                    viewHolder.position.setTextColor(Color.parseColor("#000000"));
                    viewHolder.position.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#FFFFFF"));

                } else {

                    viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
                    viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

                }

            } else {

                viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

            }

        } else {

            Resources res = getResources();

            Drawable drawable = ResourcesCompat.getDrawable(res, DrawableRes.badge_3, null);

            drawable.mutate().setColorFilter(Color.parseColor(linkColorMain), PorterDuff.Mode.MULTIPLY);

            viewHolder.badge.setImageDrawable(drawable);
            viewHolder.secondcolor.setCircleColor(Color.parseColor(linkColorSecond));
            // For badge_3, if either colour is "#FFFFFF" and neither is "#000000", the text is
            // "#FAED27". Every other combination gives "#FFD700". Every branch ends with the same
            // "#FF0000" glow.
            viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

            if (linkColorSecond.equals("#FFFFFF") || linkColorMain.equals("#FFFFFF")) {

                if (!linkColorSecond.equals("#000000") && !linkColorMain.equals("#000000")) {

                    viewHolder.position.setTextColor(Color.parseColor("#FAED27"));
                    viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

                } else {

                    viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
                    viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

                }

            } else {

                viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
                viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

            }

        }

        // Runs after the per-badge colours and overrides them for the two "#FFFFFF"/"#000000"
        // pairings. badge 0 and negative badges skip this block, so a negative badge keeps the
        // badge_3 label colours chosen above.
        if (badge > 0) {

            if (linkColorMain.equals("#FFFFFF") && linkColorSecond.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#FAED27"));
                viewHolder.position.setShadowLayer(3.0f, 0.0f, 0.0f, Color.parseColor("#960A2C"));

            } else if (linkColorSecond.equals("#FFFFFF") && linkColorMain.equals("#000000")) {

                viewHolder.position.setTextColor(Color.parseColor("#FAED27"));
                viewHolder.position.setShadowLayer(3.0f, 0.0f, 0.0f, Color.parseColor("#960A2C"));

            }

        }

        // The name-based overrides run last, so they take precedence over every colour chosen
        // above. Each one tests the exact, case-sensitive text the name view holds when setBadge
        // is called. addPlayer writes the name as given, while subPlayer and subPlayerBeforeMatch
        // write it upper-cased.
        if (viewHolder.name.getText().toString().equals("Paris St-Germain")) {

            // This override replaces the badge image and circle colour as well as the label,
            // whatever badge index was passed.
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.badge_2, null);

            drawable.mutate().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);

            viewHolder.secondcolor.setCircleColor(Color.parseColor("#004170"));
            viewHolder.badge.setImageDrawable(drawable);
            viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.position.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#000000"));

        }

        if (viewHolder.name.getText().toString().equals("Fenerbahce SK")) {

            viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

        if (viewHolder.name.getText().toString().equals("Shakhtar Donetsk")) {

            viewHolder.position.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

        if (viewHolder.name.getText().toString().equals("Santos FC")) {

            viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

        if (viewHolder.name.getText().toString().equals("Besiktas JK")) {

            viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

        if (viewHolder.name.getText().toString().equals("SC Corinthians")) {

            viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

        if (viewHolder.name.getText().toString().equals("Atletico Madrid")) {

            viewHolder.position.setTextColor(Color.parseColor("#272e61"));
            viewHolder.position.setShadowLayer(1.0f, 0.0f, 0.0f, Color.parseColor("#000000"));

        }

        // This override sets the badge, circle and text colour but no shadow, so the label keeps
        // whatever shadow an earlier branch left.
        if (viewHolder.name.getText().toString().equals("FC Barcelona")) {

            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.badge_2, null);

            drawable.mutate().setColorFilter(Color.parseColor("#a50044"), PorterDuff.Mode.MULTIPLY);

            viewHolder.badge.setImageDrawable(drawable);
            viewHolder.secondcolor.setCircleColor(Color.parseColor("#004d98"));
            viewHolder.position.setTextColor(Color.parseColor("#edbb00"));

        }

        if (viewHolder.name.getText().toString().equals("Boca Juniors")) {

            viewHolder.position.setTextColor(Color.parseColor("#FFD700"));
            viewHolder.position.setShadowLayer(3.0f, 1.0f, 1.0f, Color.parseColor("#FF0000"));

        }

    }

    /**
     * Uses fixed colours and ignores the club colours. setPosition calls it for main_id 0, and a
     * later setBadge call replaces its result. The label shadow is not set here, so the previous
     * shadow stays.
     */
    public void setBadgeGK() {

        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.badge_gk, null);

        drawable.mutate().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);

        viewHolder.badge.setImageDrawable(drawable);
        viewHolder.secondcolor.setCircleColor(Color.parseColor("#058651"));
        viewHolder.position.setTextColor(Color.parseColor("#FFFFFF"));

    }

    /**
     * "#00FFFFFF" has alpha 0, so the circle becomes fully transparent instead of taking the
     * color_none fill used elsewhere.
     */
    public void hideRating() {

        viewHolder.rating.setText("");
        viewHolder.rating.setSolidColor(Color.parseColor("#00FFFFFF"));

    }

    /**
     * GONE in hideStats removes the stats block from the layout, and this restores it. Neither
     * call changes the stat texts.
     */
    public void showStats() {

        viewHolder.RL_stats.setVisibility(View.VISIBLE);

    }

    public void hideStats() {

        viewHolder.RL_stats.setVisibility(View.GONE);

    }


    /**
     * Returns false regardless of any state; nothing in this view records a ban.
     */
    public boolean isBanned() {

        return false;

    }

    /**
     * Colours are resolved from the passed context, not from getContext(). Background resource 0
     * removes the card image. The placeholder name is upper-cased in the default locale, and the
     * six stats show "-". Visibility is not changed here, so earlier setCard or setStatus
     * visibility settings stay in effect.
     */
    public void setNoPlayerStyle(Context c){

        viewHolder.def_wr.setTextColor(ContextCompat.getColor(c, ColorRes.color_none));
        viewHolder.of_wr.setTextColor(ContextCompat.getColor(c, ColorRes.color_none));
        viewHolder.status.setBackgroundColor(ContextCompat.getColor(c, ColorRes.color_none));
        viewHolder.cards.setBackgroundResource(0);

        viewHolder.position.setText("");
        viewHolder.name.setText(getResources().getString(StringRes.no_player_name).toUpperCase());
        viewHolder.rating.setText("");
        viewHolder.rating.setSolidColor(ContextCompat.getColor(c, ColorRes.color_none));
        viewHolder.stars.setText("");

        viewHolder.def.setText("-");
        viewHolder.pas.setText("-");
        viewHolder.atk.setText("-");
        viewHolder.skl.setText("-");
        viewHolder.pac.setText("-");
        viewHolder.phy.setText("-");

    }

    /**
     * 0 means no card, 1 shows card_yellow, 2 shows card_red, and any other value shows card_none.
     * For 0 and 1, the status marker and work rates are shown and the name uses color_name_active.
     * Every other value hides them and uses color_name_inactive. Because 0 and 1 force the marker
     * VISIBLE, calling setCard after setStatus shows a marker that setStatus had hidden for an
     * unrecognised code.
     */
    public void setCard(int card){

        if (card == 0){
            viewHolder.cards.setVisibility(View.INVISIBLE);
            viewHolder.cards.setBackgroundResource(0);
            viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_active));
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.of_wr.setVisibility(View.VISIBLE);
            viewHolder.def_wr.setVisibility(View.VISIBLE);
        }
        else if (card == 1) {
            viewHolder.cards.setVisibility(View.VISIBLE);
            viewHolder.cards.setBackgroundResource(DrawableRes.card_yellow);
            viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_active));
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.of_wr.setVisibility(View.VISIBLE);
            viewHolder.def_wr.setVisibility(View.VISIBLE);
        }
        else if (card == 2) {
            viewHolder.cards.setVisibility(View.VISIBLE);
            viewHolder.cards.setBackgroundResource(DrawableRes.card_red);
            viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_inactive));
            viewHolder.status.setVisibility(View.INVISIBLE);
            viewHolder.of_wr.setVisibility(View.INVISIBLE);
            viewHolder.def_wr.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.cards.setVisibility(View.VISIBLE);
            viewHolder.cards.setBackgroundResource(DrawableRes.card_none);
            viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_inactive));
            viewHolder.status.setVisibility(View.INVISIBLE);
            viewHolder.of_wr.setVisibility(View.INVISIBLE);
            viewHolder.def_wr.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A view animation that scales the background from 0 to full size around its centre over 180
     * ms. setFillAfter keeps the final frame, but view animations only change drawing, so the
     * view's layout bounds and visibility stay as they were.
     */
    public void scaleAnimationIn() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(180);
        animation.setFillAfter(true);
        viewHolder.background.startAnimation(animation);
    }

    /**
     * The mirror of scaleAnimationIn. With setFillAfter, the background stays drawn at scale 0
     * until another animation or clearAnimation replaces it.
     */
    public void scaleAnimationOut() {
        Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(180);
        animation.setFillAfter(true);
        viewHolder.background.startAnimation(animation);
    }

    public void shakeAnimation() {
        // A property animation, so translationX really changes. The keyframes swing ±25 twice,
        // then ±15, then ±6, and end at 0 after 350 ms. The background and name use two separate
        // animators started back to back, so they move together without being linked.
        ObjectAnimator animation = ObjectAnimator.ofFloat(viewHolder.background, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(350);
        animation.start();
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(viewHolder.name, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(350);
        animation2.start();
    }

    // PUBLIC - ADD PLAYER TO LINE-UP
    public void addPlayer(Player_multiplayer player, int status) {
        viewHolder.cards.setVisibility(View.INVISIBLE);
        viewHolder.background.setVisibility(View.INVISIBLE);
        if (player.getId_jog() != 0) {
            viewHolder.name.setText(player.getName());
            setPosition(player.getPosicao_id(), player.getPosicao_id_2());
            viewHolder.def_wr.setVisibility(View.VISIBLE);
            viewHolder.of_wr.setVisibility(View.VISIBLE);
            setWorkRates(player.getDefensive_work_rate(), player.getAttacking_work_rate(), player.getPosicao_id());
            setStatus(player.getPosicao_id(), player.getPosicao_id_2(), status);
            setStars(player);
            setRating(player);
            setStats(player);
        } else {
            setNoPlayerStyle(getContext());
        }
    }

    // PUBLIC - SUB PLAYER (WITH RATING)
    public void subPlayer(Player_multiplayer player, int status) {
        if (player.getId_jog() != 0) {
            viewHolder.name.setText(player.getName().toUpperCase());
            setPosition(player.getPosicao_id(), player.getPosicao_id_2());
            setStatus(player.getPosicao_id(), player.getPosicao_id_2(), status);
            setWorkRates(player.getDefensive_work_rate(), player.getAttacking_work_rate(), player.getPosicao_id());
            setStars(player);
            setRating(player);
            setStats(player);
            viewHolder.def_wr.setVisibility(View.VISIBLE);
            viewHolder.of_wr.setVisibility(View.VISIBLE);
            if (player.getPosicao_id() == 0) {
                viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_inactive));
            } else {
                viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_active));
            }
        } else {
            setNoPlayerStyle(getContext());
        }
    }

    // PUBLIC - SUB PLAYER BEFORE MATCH (RATING HIDDEN)
    public void subPlayerBeforeMatch(Player_multiplayer player, int status) {
        if (player.getId_jog() != 0) {
            viewHolder.name.setText(player.getName().toUpperCase());
            setPosition(player.getPosicao_id(), player.getPosicao_id_2());
            setStatus(player.getPosicao_id(), player.getPosicao_id_2(), status);
            setWorkRates(player.getDefensive_work_rate(), player.getAttacking_work_rate(), player.getPosicao_id());
            setStars(player);
            hideRating();
            setStats(player);
            viewHolder.def_wr.setVisibility(View.VISIBLE);
            viewHolder.of_wr.setVisibility(View.VISIBLE);
            if (player.getPosicao_id() == 0) {
                viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_inactive));
            } else {
                viewHolder.name.setTextColor(ContextCompat.getColor(getContext(), ColorRes.color_name_active));
            }
        } else {
            setNoPlayerStyle(getContext());
        }
    }
}
