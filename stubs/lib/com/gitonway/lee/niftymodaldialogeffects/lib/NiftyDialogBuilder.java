/*
 * Replacement for NiftyDialogEffects' NiftyDialogBuilder, written from this app's callers: the served
 * 1.0.0 lacks withTitleBackgroundColor, withTitleTextSize, getmButton1 and getmButton2. A Dialog that
 * shows an icon and title bar, a divider, a message, a custom view and up to two buttons.
 */
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout mMain;
    private final LinearLayout mTitleBar;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mDivider;
    private final TextView mMessage;
    private final FrameLayout mCustomView;
    private final Button mButton1;
    private final Button mButton2;
    private int mDuration = -1;
    private Effectstype mEffect;

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMain = new LinearLayout(context);
        mMain.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new LinearLayout(context);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setPadding(16, 16, 16, 16);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setPadding(16, 0, 0, 0);
        mTitleBar.addView(mIcon);
        mTitleBar.addView(mTitle);
        mDivider = new View(context);
        mMessage = new TextView(context);
        mMessage.setPadding(16, 16, 16, 16);
        mCustomView = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        mButton1 = new Button(context);
        mButton2 = new Button(context);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(mButton1, half);
        buttons.addView(mButton2, new LinearLayout.LayoutParams(half));
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        mMain.addView(mTitleBar);
        mMain.addView(mDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        mMain.addView(mMessage);
        mMain.addView(mCustomView);
        mMain.addView(buttons);
        setContentView(mMain);
    }

    /**
     * Returns a new dialog on every call, while the library keeps one instance and reuses it for
     * the same context.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        mTitleBar.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withTitleBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder withTitleTextSize(int size) {
        mTitle.setTextSize(size);
        return this;
    }

    public NiftyDialogBuilder withDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(int color) {
        mMessage.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withDialogColor(int color) {
        mMain.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder withIcon(int drawableResId) {
        mIcon.setImageResource(drawableResId);
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        mEffect = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setText(text);
        mButton1.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setText(text);
        mButton2.setVisibility(View.VISIBLE);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        mButton1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        mButton2.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layoutResId, Context context) {
        mCustomView.removeAllViews();
        View.inflate(context, layoutResId, mCustomView);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public Button getmButton1() {
        return mButton1;
    }

    public Button getmButton2() {
        return mButton2;
    }

    @Override
    public void show() {
        super.show();
        // Only Fadein is played, and only when withDuration was given a positive value. The
        // library plays the chosen effect even with no duration set, using a default length. Here,
        // a dialog left at the default of -1 appears with no animation.
        if (mEffect == Effectstype.Fadein && mDuration > 0) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(mDuration);
            mMain.startAnimation(fade);
        }
    }
}
