/*
 * Shows one squad slot as a player card: name, position label, two side labels, a star line, a
 * confidence rating bubble, six numeric stats, a tinted shirt image with a rating circle, and a
 * background that setCardBackground picks from the position and a card type. The constructor
 * inflates the child layout into this view. onFinishInflate then caches the children in fields
 * that every other method uses, so nothing else may run before it. A caller fills the card with
 * bindPlayer or bindPlayerNamed, which dispatch to the private setters, or fall back to
 * setNoPlayerStyle when the squad slot is 0. applyTeamColors, setCard and setCardBackground
 * restyle parts of the same views, so the last call to touch a view wins; the overlay, highlight
 * and shake animations, reset and isLocked are separate helpers, and only setCard changes the lock
 * flag.
 */
package com.bratatec.btmfootball.bethemanager2023;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

public class CustomPositionView extends RelativeLayout {
    /**
     * Child views of the inflated layout; each is null until onFinishInflate assigns it, and every
     * public method except the constructor and isLocked reads at least one of them.
     */
    protected RelativeLayout overlayLayout;
    protected TextView statTextOne;
    protected TextView statTextTwo;
    protected TextView statTextThree;
    protected TextView statTextFive;
    protected TextView statTextSix;
    protected TextView statTextSeven;
    protected TextView nameText;
    protected TextView positionText;
    protected TextView rightLabel;
    protected TextView leftLabel;
    protected TextView starsText;
    protected View backgroundView;
    protected View highlightView;
    protected ImageView cardBadge;
    protected ImageView cardImage;
    /**
     * Lock flag written only by setCard: false for card 0 or 1, true for any other value,
     * negatives included; it stays false until setCard runs.
     */
    private boolean isLocked = false;

    /**
     * Rating bubble whose fill and text are kept in step by setRating, clearRating and
     * setNoPlayerStyle.
     */
    protected CircularTextView ratingView;
    protected RelativeLayout cardContainer;
    /**
     * Circle recolored together with the shirt image by applyTeamColors and applyDefaultStyle.
     */
    protected CustomCircleView ratingCircle;
    /**
     * The only constructor takes an AttributeSet, which is the form the layout inflater calls when
     * this view is declared in XML; the child layout is inflated here, but the child fields stay
     * null until onFinishInflate.
     */
    public CustomPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    /**
     * This method loads (inflates) the layout for the position view
     *
     * @param context Context to use
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root to the two-argument inflate attaches the inflated views as children
        // of this RelativeLayout, so findViewById on this view can find them later.
        inflater.inflate(LayoutRes.custom_position_view, this);
    }

    /**
     * Set the position text from the player's position group and variant; group 0 also
     * applies the default style.
     *
     * @param pos_group   the position group of the player
     * @param pos_variant the variant within the position group
     */
    private void setPositionText(int pos_group, int pos_variant) {
        // Group 0 is the only case that also restyles the shirt, circle and position text color
        // through applyDefaultStyle, so a team coloring applied before binding is replaced for
        // group 0 players.
        if (pos_group == 0) {
            positionText.setText(StringRes.position_goalkeeper);
            applyDefaultStyle();
        } else if ((pos_group == 1) && (pos_variant == 0)) {
            positionText.setText(StringRes.position_defender_first);
        } else if ((pos_group == 1) && (pos_variant == 1)) {
            positionText.setText(StringRes.position_defender_second);
        } else if ((pos_group == 2) && (pos_variant == 0)) {
            positionText.setText(StringRes.position_midfielder_first);
        } else if ((pos_group == 2) && (pos_variant == 1)) {
            positionText.setText(StringRes.position_midfielder_second);
        } else if ((pos_group == 3) && (pos_variant == 0)) {
            positionText.setText(StringRes.position_forward_first);
        } else {
            // The else catches group 3 with any variant but 0, variants other than 0 and 1 in
            // groups 1 and 2, and any group outside 0 to 3; for example group 1 variant 2 shows
            // position_forward_other.
            positionText.setText(StringRes.position_forward_other);
        }
    }

    /**
     * Update the colors of the side labels based on the tier and role information;
     * clear the labels when the position group is 0.
     *
     * @param tier      Tier indicator of the player.
     * @param role      Role indicator of the player.
     * @param pos_group Position-group indicator of the player.
     */
    private void setLabelColors(int tier, int role, int pos_group) {

        // Colors are resolved against this view's context on each call rather than cached.
        int kiwi = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.kiwi);
        int rUbY = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.ruby);
        int black = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.black);

        // tier picks the left label color and role the right one, independently: 1 gives kiwi, 2
        // gives ruby, and anything else, including 0 or negatives, gives black.
        if (tier == 1) {
            leftLabel.setTextColor(kiwi);
        } else if (tier == 2) {
            leftLabel.setTextColor(rUbY);
        } else {
            leftLabel.setTextColor(black);
        }

        if (role == 1) {
            rightLabel.setTextColor(kiwi);
        } else if (role == 2) {
            rightLabel.setTextColor(rUbY);
        } else {
            rightLabel.setTextColor(black);
        }

        // This runs after the colors are set, and both bind methods call it after setting the
        // label texts, so for group 0 the labels end up blank whatever their color.
        if (pos_group == 0) {
            leftLabel.setText("");
            rightLabel.setText("");
        }
    }

    /**
     * Update the color of the confidence rating widget based on the player's confidence rating,
     * and set its value to one decimal place.
     *
     * @param player Player Object for the Player to display
     */
    private void setRating(Player player) {
        // NumberFormat.getInstance follows the default locale, and the fixed single fraction digit
        // makes 6 show as 6.0 and 6.47 as 6.5, with a comma instead of the point in locales that
        // use one.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);

        int kiwi = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.kiwi);
        int rUbY = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.ruby);
        int black = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.black);
        int banana = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.banana);
        int orange = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.orange);
        int peach = androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.peach);

        // Bands are checked top down. Below 0.01 counts as empty, up to 4.0 is kiwi, above 4.0 up
        // to 5.0 is ruby, up to 6.0 banana, up to 7.0 orange, above 7.0 and below 7.7 peach, and
        // 7.7 or more black; for example 7.0 is orange and 7.65 is peach.
        if (player.getConfidence() < 0.01) {
            ratingView.setSolidColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.empty_slot));
        } else if (player.getConfidence() <= 4.0) {
            ratingView.setSolidColor(kiwi);
        } else if ((player.getConfidence() > 4.0) && (player.getConfidence() <= 5.0)) {
            ratingView.setSolidColor(rUbY);
        } else if ((player.getConfidence() > 5.0) && (player.getConfidence() <= 6.0)) {
            ratingView.setSolidColor(banana);
        } else if ((player.getConfidence() > 6.0) && (player.getConfidence() <= 7.0)) {
            ratingView.setSolidColor(orange);
        } else if ((player.getConfidence() > 7.0) && (player.getConfidence() < 7.7)) {
            ratingView.setSolidColor(peach);
        } else {
            ratingView.setSolidColor(black);
        }

        // The empty case is checked again to blank the text, so a confidence such as 0.004 shows
        // an empty empty_slot bubble instead of 0.0.
        if (player.getConfidence() < 0.01) {
            ratingView.setText("");
            ratingView.setSolidColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.empty_slot));
        } else {
            ratingView.setText(formatter.format(player.getConfidence()));
        }
    }

    /**
     * Update the content of the star rating widget based on the information of the
     * player.
     * @param player The player to display
     */
    private void setStars(Player player) {
        starsText.setText(player.getStarsText(getContext()));
    }

    /**
     * Update the values of the attribute statistics.
     * @param player The player to retrieve the statistics from
     */
    private void setStats(Player player) {
        // Zero fraction digits format each stat as a whole number in the default locale. If a stat
        // is fractional, NumberFormat rounds half to even, so 72.5 shows as 72 and 73.5 as 74;
        // large values get grouping separators.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        statTextOne.setText(formatter.format(player.getPace()));
        statTextTwo.setText(formatter.format(player.getShooting()));
        statTextThree.setText(formatter.format(player.getPassing()));
        statTextFive.setText(formatter.format(player.getDribbling()));
        statTextSix.setText(formatter.format(player.getPhysique()));
        statTextSeven.setText(formatter.format(player.getDefending()));

    }

    /**
     * Load and apply the relevant font and data of a Player object to every applicable view /
     * TextView in this custom view.
     *
     * @param player Player Object containing all the data for the Player to display
     */
    public void bindPlayer(Player player, int cardType) {
        // The badge is hidden on every bind and only setCard shows it, so setCard has to run after
        // bindPlayer for a badge to appear.
        cardBadge.setVisibility(View.INVISIBLE);

        // The display font is loaded on each bind and applied only to the two side labels and the
        // star text; all other text keeps its layout font.
        Typeface notoSansDisplay = androidx.core.content.res.ResourcesCompat.getFont(getContext(), FontRes.display_font);

        leftLabel.setTypeface(notoSansDisplay);
        rightLabel.setTypeface(notoSansDisplay);

        starsText.setTypeface(notoSansDisplay);

        // Label texts are reset before the branch. setLabelColors can then blank them for group 0,
        // and setNoPlayerStyle, which leaves label texts alone, recolors these defaults.
        leftLabel.setText(StringRes.label_left);
        rightLabel.setText(StringRes.label_right);

        // The highlight starts hidden on each bind; scaleIn and scaleOut animate only its scale
        // and do not change this visibility.
        highlightView.setVisibility(View.INVISIBLE);

        // A squad slot of 0 takes the empty path; any other value, negatives included, binds the
        // player's data.
        if (player.getSquadSlot() != 0) {
            nameText.setText(player.getName());
            setPositionText(player.getPositionGroup(), player.getPositionVariant());
            // Visibility is forced back on here because setCard with a value other than 0 or 1
            // hides both labels.
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            setLabelColors(player.getTier(), player.getRole(), player.getPositionGroup());
            // The background follows the card type passed in, not the player's own data, and a
            // card type that setCardBackground does not list hides it.
            setCardBackground(player.getPositionGroup(), player.getPositionVariant(), cardType);
            setStars(player);
            setRating(player);
            setStats(player);
        } else {
            setNoPlayerStyle(getContext());
        }
    }

    /**
     * Blank the rating text and give it a non-colored style
     * @param context   A context reference to retrieve the desired color
     */
    public void clearRating(Context context) {
        // Same result as the empty branch of setRating, but the color lookup uses the context the
        // caller passes in.
        ratingView.setText("");
        ratingView.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.empty_slot));
    }


    /**
     * Hide the view's overlay
     */
    public void hideOverlay() {
        // GONE rather than INVISIBLE, so the hidden overlay also takes no layout space.
        overlayLayout.setVisibility(View.GONE);
    }

    public boolean isLocked() {
        return isLocked;
    }


    /**
     * Start the highlighting scale-in animation
     */
    public void scaleIn() {
        // Scales from 0 to 1 on both axes around the view's centre (pivot at 0.5 of its own width
        // and height) over 180 ms; fillAfter keeps the full size once the animation ends.
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, (float) 0.5,
            Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim.setDuration(180);
        anim.setFillAfter(true);
        highlightView.startAnimation(anim);
    }

    /**
     * Start the highlighting scale-out animation; the scaled-down state is kept after it ends
     */
    public void scaleOut() {
        // Mirror of scaleIn, going from 1 to 0; like any view Animation it changes only how the
        // view is drawn, not its layout bounds or its visibility.
        Animation anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, (float) 0.5,
            Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim.setDuration(180);
        anim.setFillAfter(true);
        highlightView.startAnimation(anim);
    }

    /**
     * Styles the shirt image, rating circle and position text from a color scheme. col_id picks
     * the shirt drawable and decides whether hexCol or hexPatt tints it and which fills the
     * circle; comparisons of hexCol and hexPatt then choose the text color and shadow, and exact
     * team-name matches run last so they win. Comparisons are exact and case-sensitive, and
     * Color.parseColor throws IllegalArgumentException on a string it can't parse, so both hex
     * arguments must be in a form it accepts, such as #RRGGBB.
     */
    public void applyTeamColors(String team, int col_id, String hexCol, String hexPatt) {
        if (col_id == 0) {
            Drawable d = androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.shirt_plain, null);
            // mutate gives this drawable its own state, so the MULTIPLY color filter tints only
            // this instance and not other drawables loaded from the same resource.
            d.mutate().setColorFilter(Color.parseColor(hexPatt), PorterDuff.Mode.MULTIPLY);
            cardImage.setImageDrawable(d);
            ratingCircle.setCircleColor(Color.parseColor(hexCol));
            // For col_id 0 the text is #FFFFFF with a 1px #000000 shadow, unless the circle color
            // is #FFFFFF or #FFFF00; in that case the text and its shadow both take hexPatt.
            if (!hexCol.equals("#FFFFFF") && !hexCol.equals("#FFFF00")) {
                positionText.setTextColor(Color.parseColor("#FFFFFF"));
                positionText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
            } else {
                positionText.setTextColor(Color.parseColor(hexPatt));
                positionText.setShadowLayer(1, 0, 0, Color.parseColor(hexPatt));
            }
        } else {
            // col_id 1 swaps the roles: hexCol tints the patterned shirt and hexPatt fills the
            // circle.
            if (col_id == 1) {
                Drawable d = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.shirt_pattern_one, null);
                d.mutate().setColorFilter(Color.parseColor(hexCol), PorterDuff.Mode.MULTIPLY);
                cardImage.setImageDrawable(d);
                ratingCircle.setCircleColor(Color.parseColor(hexPatt));
                // The first matching test wins. Example: hexCol #FFFF00 with hexPatt #0000FF fails
                // the first three tests and meets the fourth, giving #000000 text with a #FFFFFF
                // shadow.
                if (hexPatt.equals("#FFFFFF") && !hexCol.equals("#000000")) {
                    positionText.setTextColor(Color.parseColor("#FFFFFF"));
                    positionText.setShadowLayer(6, 0, 0, Color.parseColor("#000000"));
                } else if (hexCol.equals("#FFFFFF") && !hexPatt.equals("#000000")) {
                    positionText.setTextColor(Color.parseColor("#FFFFFF"));
                    positionText.setShadowLayer(6, 0, 0, Color.parseColor("#000000"));
                } else if (hexPatt.equals("#FFFF00") && !hexCol.equals("#000000")) {
                    positionText.setTextColor(Color.parseColor("#000000"));
                    positionText.setShadowLayer(1, 0, 0, Color.parseColor("#FFFFFF"));
                } else if (hexCol.equals("#FFFF00") && !hexPatt.equals("#000000")) {
                    positionText.setTextColor(Color.parseColor("#000000"));
                    positionText.setShadowLayer(1, 0, 0, Color.parseColor("#FFFFFF"));
                } else {
                    positionText.setTextColor(Color.parseColor("#FFFFFF"));
                    positionText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
                }
            } else {
                // col_id 2 tints the shirt with hexPatt and fills the circle with hexCol, as
                // col_id 0 does.
                if (col_id == 2) {
                    Drawable d = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.shirt_pattern_two, null);
                    d.mutate().setColorFilter(Color.parseColor(hexPatt), PorterDuff.Mode.MULTIPLY);
                    cardImage.setImageDrawable(d);
                    ratingCircle.setCircleColor(Color.parseColor(hexCol));
                    // If neither color is #FFFFFF, the text is #FFFFFF. Otherwise, if neither is
                    // #000000, the text turns #000000 with a #FFFFFF shadow offset by 1,1.
                    if (!hexPatt.equals("#FFFFFF") && !hexCol.equals("#FFFFFF")) {
                        positionText.setTextColor(Color.parseColor("#FFFFFF"));
                        positionText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
                    } else if (!hexPatt.equals("#000000") && !hexCol.equals("#000000")) {
                        positionText.setTextColor(Color.parseColor("#000000"));
                        positionText.setShadowLayer(1, 1, 1, Color.parseColor("#FFFFFF"));
                    } else {
                        positionText.setTextColor(Color.parseColor("#FFD700"));
                        positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
                    }
                } else {
                    // Every col_id other than 0, 1 and 2, negatives included, lands here, with the
                    // third pattern tinted by hexCol and the circle filled by hexPatt.
                    Drawable d = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), DrawableRes.shirt_pattern_three, null);
                    d.mutate().setColorFilter(Color.parseColor(hexCol), PorterDuff.Mode.MULTIPLY);
                    cardImage.setImageDrawable(d);
                    ratingCircle.setCircleColor(Color.parseColor(hexPatt));
                    positionText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
                    if (!hexPatt.equals("#FFFFFF") && !hexCol.equals("#FFFFFF")) {
                        positionText.setTextColor(Color.parseColor("#FFD700"));
                        positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
                    } else if (!hexPatt.equals("#000000") && !hexCol.equals("#000000")) {
                        positionText.setTextColor(Color.parseColor("#FAED27"));
                        positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
                    } else {
                        positionText.setTextColor(Color.parseColor("#FFD700"));
                        positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
                    }
                }
            }
        }
        // Applies after the per-col_id branches to any positive col_id: a #FFFFFF and #000000
        // pair, in either order, overrides the text to #FAED27 with a #960A2C shadow. Example:
        // col_id 1 with hexCol #FFFFFF and hexPatt #000000 first reaches the final else of the
        // col_id 1 branch, then this block replaces its styling.
        if (col_id > 0) {
            if (hexCol.equals("#FFFFFF") && hexPatt.equals("#000000")) {
                positionText.setTextColor(Color.parseColor("#FAED27"));
                positionText.setShadowLayer(3, 0, 0, Color.parseColor("#960A2C"));
            } else {
                if (hexPatt.equals("#FFFFFF") && hexCol.equals("#000000")) {
                    positionText.setTextColor(Color.parseColor("#FAED27"));
                    positionText.setShadowLayer(3, 0, 0, Color.parseColor("#960A2C"));
                }
            }
        }

        // Team overrides compare the full name exactly and run after everything above, so they
        // replace the scheme-based text styling; two of them also replace the shirt drawable and
        // circle color, whatever col_id was.
        if (team.equals("Paris St-Germain")) {
            Drawable e = androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.shirt_pattern_two, null);
            e.mutate().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
            ratingCircle.setCircleColor(Color.parseColor("#004170"));
            cardImage.setImageDrawable(e);
            positionText.setTextColor(Color.parseColor("#FFFFFF"));
            positionText.setShadowLayer(1, 1, 1, Color.parseColor("#000000"));
        }

        if (team.equals("Fenerbahce SK")) {
            positionText.setTextColor(Color.parseColor("#FFD700"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }

        if (team.equals("Shakhtar Donetsk")) {
            positionText.setTextColor(Color.parseColor("#ffffff"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }

        if (team.equals("Santos FC")) {
            positionText.setTextColor(Color.parseColor("#FFD700"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }

        if (team.equals("Besiktas JK")) {
            positionText.setTextColor(Color.parseColor("#FFD700"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }

        if (team.equals("SC Corinthians")) {
            positionText.setTextColor(Color.parseColor("#FFD700"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }

        if (team.equals("Atletico Madrid")) {
            positionText.setTextColor(Color.parseColor("#272e61"));
            positionText.setShadowLayer(1, 0, 0, Color.parseColor("#000000"));
        }

        // This override sets no shadow, so the position text keeps whichever shadow the col_id
        // branches left.
        if (team.equals("FC Barcelona")) {
            Drawable f = androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.shirt_pattern_two, null);
            f.mutate().setColorFilter(Color.parseColor("#a50044"), PorterDuff.Mode.MULTIPLY);
            cardImage.setImageDrawable(f);
            ratingCircle.setCircleColor(Color.parseColor("#004d98"));
            positionText.setTextColor(Color.parseColor("#edbb00"));
        }

        if (team.equals("Boca Juniors")) {
            positionText.setTextColor(Color.parseColor("#FFD700"));
            positionText.setShadowLayer(3, 1, 1, Color.parseColor("#FF0000"));
        }
    }

    /**
     * Draws a black shirt silhouette, because MULTIPLY with opaque #000000 zeroes every color
     * channel while keeping the drawable's alpha. It also sets a fixed circle color and #FFFFFF
     * position text and leaves the text shadow as it was; setPositionText calls it for group 0.
     */
    public void applyDefaultStyle() {
        Drawable d = androidx.core.content.res.ResourcesCompat.getDrawable(getContext().getResources(), DrawableRes.shirt_plain, null);
        d.mutate().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);
        cardImage.setImageDrawable(d);
        ratingCircle.setCircleColor(Color.parseColor("#058651"));
        positionText.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Chooses one of four backgrounds, fit_best, fit_good, fit_partial or fit_none, from the card
     * type and the player's position group and variant. Card types are matched in groups, and any
     * card value outside the listed ones, such as 0, hides the background instead. Within every
     * listed card type, group 0 never meets a test and gets fit_none.
     */
    public void setCardBackground(int pos_group, int pos_variant, int card) {
        // Visibility is restored first because the unlisted-card branch, and setCard values other
        // than 0 and 1, leave the background INVISIBLE.
        backgroundView.setVisibility(View.VISIBLE);
        // Example: card 3 with group 1 variant 1 fails the variant 0 test and gets fit_good, while
        // group 3 variant 0 gets fit_none.
        if ((card == 2) || (card == 3) || (card == 4)) {
            if ((pos_group == 1) && (pos_variant == 0)) {
                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
            } else {
                if ((pos_group == 1) && (pos_variant == 1)) {
                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                } else {
                    if ((pos_group == 2) && (pos_variant == 0)) {
                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                    } else {
                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                    }
                }
            }
        } else {
            // Compared with cards 2 to 4, cards 1 and 5 swap the two group 1 variants and rate
            // group 2 variant 1 as partial instead of variant 0.
            if ((card == 1) || (card == 5)) {
                if ((pos_group == 1) && (pos_variant == 1)) {
                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                } else {
                    if ((pos_group == 1) && (pos_variant == 0)) {
                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                    } else {
                        if ((pos_group == 2) && (pos_variant == 1)) {
                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                        } else {
                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                        }
                    }
                }
            } else {
                // Group 2 ranks highest here, and variant 0 of group 1 or group 3 counts as
                // partial.
                if ((card == 7) || (card == 8) || (card == 9)) {
                    if ((pos_group == 2) && (pos_variant == 0)) {
                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                    } else {
                        if ((pos_group == 2) && (pos_variant == 1)) {
                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                        } else {
                            if (((pos_group == 1) || (pos_group == 3)) && (pos_variant == 0)) {
                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                            } else {
                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                            }
                        }
                    }
                } else {
                    // Group 2 variant 1 is best, and variant 1 of group 1 or group 3 is good.
                    if ((card == 6) || (card == 10)) {
                        if ((pos_group == 2) && (pos_variant == 1)) {
                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                        } else {
                            if (((pos_group == 3) && (pos_variant == 1)) || ((pos_group == 1) && (pos_variant == 1))) {
                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                            } else {
                                if ((pos_group == 2) && (pos_variant == 0)) {
                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                } else {
                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                }
                            }
                        }
                    } else {
                        // Card 13 rates any group 2 variant as partial, so group 2 with variant 5
                        // also gets fit_partial.
                        if (card == 13) {
                            if ((pos_group == 3) && (pos_variant == 0)) {
                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                            } else {
                                if ((pos_group == 3) && (pos_variant == 1)) {
                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                                } else {
                                    if (pos_group == 2) {
                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                    } else {
                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                    }
                                }
                            }
                        } else {
                            if ((card == 11) || (card == 15)) {
                                if ((pos_group == 3) && (pos_variant == 1)) {
                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                                } else {
                                    if (((pos_group == 3) && (pos_variant == 0)) || ((pos_group == 2) && (pos_variant == 1))) {
                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                                    } else {
                                        if ((pos_group == 1) && (pos_variant == 1)) {
                                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                        } else {
                                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                        }
                                    }
                                }
                            } else {
                                // Cards 12 and 14 have no fit_good case: group 3 with variant 0 or
                                // 1 is best and any group 2 player is partial, while group 3 with
                                // another variant gets fit_none.
                                if ((card == 12) || (card == 14)) {
                                    if (((pos_group == 3) && (pos_variant == 1)) || ((pos_group == 3) && (pos_variant == 0))) {
                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                                    } else {
                                        if (pos_group == 2) {
                                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                        } else {
                                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                        }
                                    }
                                } else {
                                    // Both this group (16, 71, 72) and the next (17, 91, 92) make
                                    // group 2 variant 0 best; this group uses group 1 for its good
                                    // and partial cases, and the next uses group 3.
                                    if ((card == 16) || (card == 71) || (card == 72)) {
                                        if ((pos_group == 2) && (pos_variant == 0)) {
                                            backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                                        } else {
                                            if ((pos_group == 1) && (pos_variant == 0)) {
                                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                                            } else {
                                                if (((pos_group == 2) && (pos_variant == 1)) || ((pos_group == 1) && (pos_variant == 1))) {
                                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                                } else {
                                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                                }
                                            }
                                        }
                                    } else {
                                        if ((card == 17) || (card == 91) || (card == 92)) {
                                            if ((pos_group == 2) && (pos_variant == 0)) {
                                                backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_best));
                                            } else {
                                                if ((pos_group == 3) && (pos_variant == 0)) {
                                                    backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_good));
                                                } else {
                                                    if (((pos_group == 3) && (pos_variant == 1)) || ((pos_group == 2) && (pos_variant == 1))) {
                                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_partial));
                                                    } else {
                                                        backgroundView.setBackground(androidx.core.content.ContextCompat.getDrawable(backgroundView.getContext(), DrawableRes.fit_none));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Any card value not listed above, 0 included, hides
                                            // the background instead of choosing a fit.
                                            backgroundView.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shake the card container and the name text horizontally.
     */
    public void shakeViews() {
             // translationX is in pixels: the view swings to ±25, then ±15, then ±6 and returns to
             // 0 over 350 ms, so it ends at rest; the card container and the name text are
             // animated by two separate animators started one after the other.
             ObjectAnimator animator = ObjectAnimator.ofFloat(this.cardContainer, "translationX",
             0, 25, -25, 25, -25,15, -15, 6, -6, 0).setDuration(350);
             animator.start();
             ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.nameText, "translationX",
             0, 25, -25, 25, -25,15, -15, 6, -6, 0).setDuration(350);
             animator2.start();
    }

    public void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This differs from bindPlayer: it upper-cases the name, recolors the name by position group,
     * resets the label texts only when there is a player, and leaves the badge, highlight and
     * fonts untouched. If the name is null, toUpperCase throws.
     */
    public void bindPlayerNamed(Player player, int cardType) {

        // Same empty-slot rule as bindPlayer: a squad slot of 0 styles the slot as empty and
        // leaves the name color as it was.
        if (player.getSquadSlot() != 0) {
            // toUpperCase without a locale uses the default one, so the result can depend on the
            // device language, for example for the letter i in Turkish.
            nameText.setText(player.getName().toUpperCase());
            setPositionText(player.getPositionGroup(), player.getPositionVariant());
            setCardBackground(player.getPositionGroup(), player.getPositionVariant(), cardType);
            // The texts are set before setLabelColors so that its group 0 branch can blank them.
            leftLabel.setText(StringRes.label_left);
            rightLabel.setText(StringRes.label_right);
            setLabelColors(player.getTier(), player.getRole(), player.getPositionGroup());
            setStars(player);
            setRating(player);
            setStats(player);
            leftLabel.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            // The name color is set last, so it replaces any color setCard gave the name earlier;
            // a later setCard call sets it again.
            if (player.getPositionGroup() == 0) {
                nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_alt));
            } else {
                nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_default));
            }
        } else {
            setNoPlayerStyle(getContext());
        }

    }

    /**
     * Initialize this view's child views once inflation has been completed.
     */
    @Override
    protected void onFinishInflate() {
        // The base call runs first, and the children inflated in the constructor are already
        // attached, so each lookup can find its view; an id that is not in the layout leaves its
        // field null, and a view of another type throws ClassCastException at the cast.
        super.onFinishInflate();

        overlayLayout = (RelativeLayout) findViewById(IdRes.overlay_layout);
        statTextOne = (TextView) findViewById(IdRes.stat_text_one);
        statTextTwo = (TextView) findViewById(IdRes.stat_text_two);
        statTextThree = (TextView) findViewById(IdRes.stat_text_three);
        statTextFive = (TextView) findViewById(IdRes.stat_text_five);
        statTextSix = (TextView) findViewById(IdRes.stat_text_six);
        statTextSeven = (TextView) findViewById(IdRes.stat_text_seven);
        cardContainer = (RelativeLayout) findViewById(IdRes.card_container);
        nameText = (TextView) findViewById(IdRes.name_text);
        positionText = (TextView) findViewById(IdRes.position_text);
        rightLabel = (TextView) findViewById(IdRes.right_label);
        leftLabel = (TextView) findViewById(IdRes.left_label);
        backgroundView = findViewById(IdRes.background_view);
        cardBadge = (ImageView) findViewById(IdRes.card_badge);
        ratingView = (CircularTextView) findViewById(IdRes.rating_view);
        starsText = (TextView) findViewById(IdRes.stars_text);
        cardImage = (ImageView) findViewById(IdRes.card_image);
        ratingCircle = (CustomCircleView) findViewById(IdRes.rating_circle);
        highlightView = findViewById(IdRes.highlight_view);
    }

    /**
     * Set card type
     *
     * @param card Card state: 0 shows no badge, 1 shows a badge, 2 and above show a badge and
     *             lock the slot
     */
    public void setCard(int card) {
        // Values 0 and 1 unlock the slot and show the background and labels normally, while 2 and
        // every other value, negatives included, lock it and hide them. Example: setCard(5) shows
        // badge_card_other, uses name_text_alt and sets isLocked to true.
        if (card == 0) {
            cardBadge.setVisibility(View.INVISIBLE);
            // Resource id 0 removes the badge background.
            cardBadge.setBackgroundResource(0);
            nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_default));
            backgroundView.setVisibility(View.VISIBLE);
            rightLabel.setVisibility(View.VISIBLE);
            leftLabel.setVisibility(View.VISIBLE);
            isLocked = false;
        } else {
            if (card == 1) {
                cardBadge.setVisibility(View.VISIBLE);
                cardBadge.setBackgroundResource(DrawableRes.badge_card_one);
                nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_default));
                backgroundView.setVisibility(View.VISIBLE);
                rightLabel.setVisibility(View.VISIBLE);
                leftLabel.setVisibility(View.VISIBLE);
                isLocked = false;
            } else {
                if (card == 2) {
                    cardBadge.setVisibility(View.VISIBLE);
                    cardBadge.setBackgroundResource(DrawableRes.badge_card_two);
                    nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_alt));
                    backgroundView.setVisibility(View.INVISIBLE);
                    rightLabel.setVisibility(View.INVISIBLE);
                    leftLabel.setVisibility(View.INVISIBLE);
                    isLocked = true;
                } else {
                    cardBadge.setVisibility(View.VISIBLE);
                    cardBadge.setBackgroundResource(DrawableRes.badge_card_other);
                    nameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), ColorRes.name_text_alt));
                    backgroundView.setVisibility(View.INVISIBLE);
                    rightLabel.setVisibility(View.INVISIBLE);
                    leftLabel.setVisibility(View.INVISIBLE);
                    isLocked = true;
                }
            }
        }
    }

    /**
     * Remove players' data in the view and set the view to display a no-player style
     *
     * @param context Context reference to use
     */
    public void setNoPlayerStyle(Context context) {
        // Label texts stay as last set and only their colors change, so after bindPlayer the
        // default label texts show in empty_slot color.
        leftLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.empty_slot));
        rightLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.empty_slot));
        // setBackgroundColor replaces any fit drawable that setCardBackground chose, but the
        // background's visibility stays as it was.
        backgroundView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.empty_slot));
        // Only the badge image is cleared; its visibility is not touched.
        cardBadge.setBackgroundResource(0);
        positionText.setText("");
        // The name shows the no_player string upper-cased in the default locale, and the name
        // color is not changed here.
        nameText.setText(getResources().getString(StringRes.no_player).toUpperCase());
        ratingView.setText("");
        ratingView.setSolidColor(androidx.core.content.ContextCompat.getColor(context, ColorRes.empty_slot));
        starsText.setText("");
        // Stats show a dash rather than staying blank, while the rating, stars and position text
        // are emptied.
        statTextOne.setText("-");
        statTextTwo.setText("-");
        statTextThree.setText("-");
        statTextFive.setText("-");
        statTextSix.setText("-");
        statTextSeven.setText("-");
    }

    // members for match

    /**
     * Back to a plain card before the line-up editor wires it again: no long-click or drag
     * listener, no overlay.
     */
    public void reset() {
        // Passing null removes the listeners; the bound player data, the badge and the lock flag
        // stay as they are.
        setOnLongClickListener(null);
        setOnDragListener(null);
        hideOverlay();
    }
}
