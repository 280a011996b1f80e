/*
 * Shows a report dialog as soon as the activity is created, even over the lock screen. init sets
 * the window flags first and then builds the dialog through NiftyDialogBuilder's chained calls. It
 * sets a title, colors, the custom report layout and two buttons.
 */
package com.alletix.deliciousbusan.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.alletix.deliciousbusan.R;

public class AlarmPopupActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
    private void init() {

        // These flags turn the screen on and let the window appear above the keyguard, so the
        // popup is visible on a locked device without unlocking first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle(getString(R.string.TITLE_REPORT_REASON))
                .withTitleColor(getResources().getColor(R.color.white))
                .withTitleBackgroundColor(getResources().getColor(R.color.divider_color_dark))
                .withTitleTextSize(22)
                .withDividerColor(getResources().getColor(R.color.divider_color))
                .withMessage(null)
                .withMessageColor(getResources().getColor(R.color.white))
                .withDialogColor(getResources().getColor(R.color.DialogColor))
                .withIcon(R.drawable.ic_launcher_144)
                .withDuration(0)
                .withEffect(Effectstype.Fadein)
                .withButton1Text(getString(R.string.BTN_CANCEL))
                .withButton2Text(getString(R.string.BTN_SEND))
                .isCancelableOnTouchOutside(false)
                .setCustomView(R.layout.custom_dialog_report, this)
                .setButton1Click(new View.OnClickListener() {
                    // Button1 is the cancel button and only dismisses the dialog. Touches outside
                    // the dialog are disabled, so tapping around it does not close it.
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
