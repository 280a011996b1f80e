/*
 * Builds borderless, non-cancelable AlertDialogs from three inflated layouts, each with a title, a
 * message and one, two or three buttons. The dialogs come back unshown, so the caller decides when
 * to call show(). Every method follows the same path: create the dialog from the stored Context,
 * inflate its layout, fill the text views and button labels, wire the click listeners, then set
 * the window options. A null listener on any button except the first of the two- and three-button
 * forms makes that button just dismiss the dialog. Buttons tagged with the dialog let a caller's
 * listener reach it through getTag().
 */
package com.alletix.deliciousbusan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;

public class CustomDesignDialog {

	/**
	 * Shared by all three builders, both to create each AlertDialog and to look up the
	 * LayoutInflater.
	 */
	private Context mContext;

	public CustomDesignDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * When bt1Listener is null the button dismisses the dialog. Otherwise the caller's listener
	 * replaces that behavior and must close the dialog itself. Unlike the other builders this
	 * button carries no tag, so the listener needs its own reference to the returned dialog.
	 */
	public AlertDialog setMessageDialog(String title, String message, String bt1Name, OnClickListener bt1Listener) {

		final AlertDialog messageAD = new AlertDialog.Builder(mContext).create();
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent view; the dialog becomes its container once setView is called
		// below.
		final View v = factory.inflate(R.layout.dialog_message, null);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_message_title);
		TextView tv_message = (TextView) v.findViewById(R.id.tv_dialog_message_message);
		Button bt1 = (Button) v.findViewById(R.id.bt_dialog_message_confirm);

		tv_title.setText(title);
		tv_message.setText(message);
		bt1.setText(bt1Name);

		if (bt1Listener == null) {
			bt1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					messageAD.dismiss();
				}
			});
		} else {
			bt1.setOnClickListener(bt1Listener);
		}

		// Zero spacing on all four sides lets the inflated layout fill the dialog area without the
		// default padding.
		messageAD.setView(v, 0, 0, 0, 0);
		// The platform title bar is dropped because the layout has its own title view. This
		// request has to come before the dialog is shown, because window features cannot be
		// requested once its content is installed.
		messageAD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the layout's own drawing visible instead of
		// the platform dialog frame.
		messageAD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Back press and outside touches do not close it, so a button handler is the only way out.
		messageAD.setCancelable(false);
		return messageAD;
	}

	public AlertDialog setTwoDialog(String title, String message, String bt1Name, OnClickListener bt1Listener, String bt2Name,
			OnClickListener bt2Listener) {
		final AlertDialog twoDialog = new AlertDialog.Builder(mContext).create();
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.dialog_two_button, null);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_two_button_title);
		TextView tv_message = (TextView) v.findViewById(R.id.tv_dialog_two_button_message);
		Button bt1 = (Button) v.findViewById(R.id.bt_dialog_two_button_bt1);
		Button bt2 = (Button) v.findViewById(R.id.bt_dialog_two_button_bt2);
		
		tv_title.setText(title);
		tv_message.setText(message);
		bt1.setText(bt1Name);
		bt2.setText(bt2Name);
		
		// The tag lets bt1Listener find the dialog with getTag() and dismiss it. bt1 has no null
		// fallback, so whatever listener is passed is set as is.
		bt1.setTag(twoDialog);
		bt1.setOnClickListener(bt1Listener);

		if (bt2Listener == null) {
			bt2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					twoDialog.dismiss();
				}
			});
		} else {
			bt2.setOnClickListener(bt2Listener);
		}

		twoDialog.setView(v, 0, 0, 0, 0);
		twoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		twoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		twoDialog.setCancelable(false);
		return twoDialog;
	}
	
	public AlertDialog setThreeDialog(String title, String message, String bt1Name, OnClickListener bt1Listener, String bt2Name,
			OnClickListener bt2Listener,String bt3Name, OnClickListener bt3Listener) {
		
		final AlertDialog threeDialog = new AlertDialog.Builder(mContext).create();
		LayoutInflater factory = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = factory.inflate(R.layout.dialog_three_button, null);

		TextView tv_title = (TextView) v.findViewById(R.id.tv_dialog_three_button_title);
		TextView tv_message = (TextView) v.findViewById(R.id.tv_dialog_three_button_message);
		Button bt1 = (Button) v.findViewById(R.id.bt_dialog_three_button_bt1);
		Button bt2 = (Button) v.findViewById(R.id.bt_dialog_three_button_bt2);
		Button bt3 = (Button) v.findViewById(R.id.bt_dialog_three_button_bt3);
		
		tv_title.setText(title);
		tv_message.setText(message);
		bt1.setText(bt1Name);
		bt2.setText(bt2Name);
		bt3.setText(bt3Name);
		
		// All three buttons are tagged, even when bt2 or bt3 fall back to the built-in dismiss, so
		// any caller listener can reach the dialog.
		bt1.setTag(threeDialog);
		bt2.setTag(threeDialog);
		bt3.setTag(threeDialog);
		bt1.setOnClickListener(bt1Listener);

		if (bt2Listener == null) {
			bt2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					threeDialog.dismiss();
				}
			});
		} else {
			bt2.setOnClickListener(bt2Listener);
		}
		
		if (bt3Listener == null) {
			bt3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					threeDialog.dismiss();
				}
			});
		} else {
			bt3.setOnClickListener(bt3Listener);
		}
		
		
		threeDialog.setView(v, 0, 0, 0, 0);
		threeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		threeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		threeDialog.setCancelable(false);
		return threeDialog;
	
	}

}
