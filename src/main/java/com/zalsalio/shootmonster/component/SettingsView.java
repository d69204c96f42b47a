/*
 * A settings menu whose three buttons, share, help and volume, slide out from a corner when opened
 * and slide back when closed. The constructor inflates the layout into settingView with no root,
 * so it is not attached here, and getSettingView hands it to the caller to place. The constructor
 * also tags each button so CustomImageView knows its direction, builds six 400 ms translate
 * animations and sets the volume icon from the shared sound flag. open and close start animations
 * only when every button has finished its last one, and each button then moves its own margins. A
 * click on a button shares a text, toggles sound or shows a help dialog.
 */
package com.zalsalio.shootmonster.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalsalio.shootmonster.R;
import com.zalsalio.shootmonster.game.SoundSettings;

public class SettingsView extends RelativeLayout implements View.OnClickListener {

    /**
     * Records whether the last accepted call was open; an ignored open or close leaves it
     * unchanged.
     */
    private boolean expanded;
    private Context context;
    private RelativeLayout settingView;
    private CustomImageView shareButton;
    private CustomImageView helpButton;
    private CustomImageView volumeButton;
    private TranslateAnimation shareOpenAnim;
    private TranslateAnimation helpOpenAnim;
    private TranslateAnimation volumeOpenAnim;
    private TranslateAnimation shareCloseAnim;
    private TranslateAnimation helpCloseAnim;
    private TranslateAnimation volumeCloseAnim;
    /**
     * Null until help is first tapped. Each tap replaces it with a new dialog, and close dismisses
     * only the latest one.
     */
    private Dialog helpDialog;

    public SettingsView(Context context) {
        super(context);
        this.expanded = false;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.settingView = (RelativeLayout) inflater.inflate(
                R.layout.custom_setting_view, null);
        this.shareButton = (CustomImageView) this.settingView
                .findViewById(R.id.ivSettingShare);
        this.shareButton.setOnClickListener(this);
        // CustomImageView.onAnimationEnd compares these tag strings to choose its margin shift, so
        // the two sets of strings must match.
        this.shareButton.setTag("share");

        this.volumeButton = (CustomImageView) this.settingView
                .findViewById(R.id.ivSettingVolume);
        this.volumeButton.setOnClickListener(this);
        this.volumeButton.setTag("volume");

        this.helpButton = (CustomImageView) this.settingView
                .findViewById(R.id.ivSettingHelp);
        this.helpButton.setOnClickListener(this);
        this.helpButton.setTag("help");

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();

        // Same step sizes that CustomImageView recomputes when an animation ends, so the drawn
        // slide and the final margin shift cover the same distance.
        float tempHigh = (float) (metrics.heightPixels / 8.0);
        float tempLeft = (float) (metrics.heightPixels / 5.5);
        ImageView margineView = (ImageView) this.settingView.findViewById(R.id.ivMargine);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) margineView.getLayoutParams();

        int leftMargin = param.leftMargin;
        // Shifts ivMargine right by half the screen width, e.g. a left margin of 20 becomes 540 +
        // 20 = 560 on a 1080-pixel-wide screen.
        param.leftMargin = (metrics.widthPixels / 2 + leftMargin);

        margineView.setLayoutParams(param);

        // The arguments are fromX, toX, fromY, toY in pixels, and a negative y moves up. Each
        // close animation is the exact mirror of its open one.
        this.shareOpenAnim = new TranslateAnimation(0, 0, 0, -tempLeft);
        this.shareOpenAnim.setDuration(400);

        this.helpOpenAnim = new TranslateAnimation(0, tempHigh, 0, -tempHigh);
        this.helpOpenAnim.setDuration(400);

        this.volumeOpenAnim = new TranslateAnimation(0, tempLeft, 0, 0);
        this.volumeOpenAnim.setDuration(400);

        this.shareCloseAnim = new TranslateAnimation(0, 0, 0, tempLeft);
        this.shareCloseAnim.setDuration(400);

        this.helpCloseAnim = new TranslateAnimation(0, -tempHigh, 0, tempHigh);
        this.helpCloseAnim.setDuration(400);

        this.volumeCloseAnim = new TranslateAnimation(0, -tempLeft, 0, 0);
        this.volumeCloseAnim.setDuration(400);

        // The icon reflects the shared flag at construction time; later changes come through
        // onClick.
        if (SoundSettings.soundEnabled)
            this.volumeButton.setBackgroundResource(R.drawable.volume_on);
        else {
            this.volumeButton.setBackgroundResource(R.drawable.volume_mute);
        }

    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void open() {
        // Ignored while any button is still animating, so no button starts a new slide before its
        // previous margin shift has landed.
        if (this.shareButton.isAnimationEnded() && this.helpButton.isAnimationEnded()
                && this.volumeButton.isAnimationEnded()) {
            // Cleared before the animations start, so a second open or close within the 400 ms is
            // rejected until every button's onAnimationEnd has run.
            this.shareButton.setAnimationEnded(false);
            this.helpButton.setAnimationEnded(false);
            this.volumeButton.setAnimationEnded(false);
            this.shareButton.setExpand(true);
            this.helpButton.setExpand(true);
            this.volumeButton.setExpand(true);
            this.shareButton.startAnimation(this.shareOpenAnim);
            this.helpButton.startAnimation(this.helpOpenAnim);
            this.volumeButton.startAnimation(this.volumeOpenAnim);
            // Made visible again because a previous close left each button invisible when its
            // animation ended.
            this.shareButton.setVisibility(View.VISIBLE);
            this.helpButton.setVisibility(View.VISIBLE);
            this.volumeButton.setVisibility(View.VISIBLE);

            this.expanded = true;
        }
    }

    public void close() {
        // Dismissed even when the slide-back below is rejected because buttons are still moving.
        if ((helpDialog != null) && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        if (this.shareButton.isAnimationEnded() && this.helpButton.isAnimationEnded()
                && this.volumeButton.isAnimationEnded()) {
            this.shareButton.setAnimationEnded(false);
            this.helpButton.setAnimationEnded(false);
            this.volumeButton.setAnimationEnded(false);
            this.shareButton.setExpand(false);
            this.helpButton.setExpand(false);
            this.volumeButton.setExpand(false);
            this.shareButton.startAnimation(this.shareCloseAnim);
            this.helpButton.startAnimation(this.helpCloseAnim);
            // The buttons stay visible during the slide-back; each one hides itself when its
            // animation ends.
            this.volumeButton.startAnimation(this.volumeCloseAnim);

            this.expanded = false;
        }
    }

    public RelativeLayout getSettingView() {
        return this.settingView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id rather than tag.
        switch (v.getId()) {

            case R.id.ivSettingShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey...!!! \n"
                        + "I am playing Shoot the Monster Game and i think you would also like to play it. Give a try."
                        + "\n" + "https://store.example/details?id=com.example.game");
                // Opens the system chooser so the user picks an app to receive the plain-text
                // message.
                this.context.startActivity(Intent.createChooser(intent, "Share via"));
                break;

            case R.id.ivSettingVolume:
                // Flips the process-wide flag in SoundSettings and swaps the icon to match.
                if (SoundSettings.soundEnabled) {
                    SoundSettings.soundEnabled = false;
                    this.volumeButton.setBackgroundResource(R.drawable.volume_mute);
                } else {
                    SoundSettings.soundEnabled = true;
                    this.volumeButton.setBackgroundResource(R.drawable.volume_on);
                }
                break;

            case R.id.ivSettingHelp:

                // Builds a new dialog on each tap with the same no-title window and background as
                // ScoreDialog, requesting the feature before setting the content.
                this.helpDialog = new Dialog(this.context);
                this.helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.helpDialog.getWindow().setBackgroundDrawable(this.context.getResources().getDrawable(R.color.dialog_bg));
                helpDialog.setContentView(R.layout.help_dialog);
                helpDialog.show();

                break;
        }
    }

    /**
     * Changes only the flag; no button moves and no animation starts.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
