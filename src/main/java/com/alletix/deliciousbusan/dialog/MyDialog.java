/*
 * Shows a progress spinner in a dialog styled by R.style.NewDialog and returns it already visible.
 * The shorter show overloads fill in defaults and pass everything to the six-argument one: not
 * cancelable and no cancel listener unless the caller supplies them. That method sets the title,
 * cancelability and cancel listener, adds a spinner chosen by platform level, then shows the
 * dialog before returning it.
 */
package com.alletix.deliciousbusan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alletix.deliciousbusan.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class MyDialog extends Dialog{
	
	public static MyDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static MyDialog show(Context context, CharSequence title, CharSequence message, 
            boolean indeterminate) {

        return show(context, title, message, indeterminate, false, null);
    }
 
    public static MyDialog show(Context context, CharSequence title, CharSequence message, 
            boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }
    
    /**
     * cancelListener fires on back press or outside touch only when cancelable is true. With the
     * default false, those gestures never reach it.
     */
    public static MyDialog show(Context context, CharSequence title, CharSequence message, 
            boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    	
        MyDialog dialog = new MyDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        
        dialog.setOnCancelListener(cancelListener);
       
        // Honeycomb (API 11) and later get a CircularProgressBar with a rounded drawable built
        // from the colors of R.array.gplus_colors at sweep speed 1. Older releases fall back to
        // the platform ProgressBar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	CircularProgressBar cpb = new CircularProgressBar(context);
            cpb.setIndeterminateDrawable(
                    new CircularProgressDrawable
                 		   .Builder(context)
                            .colors(context.getResources().getIntArray(R.array.gplus_colors))
                            .sweepSpeed(1f)
                            .style(CircularProgressDrawable.Style.ROUNDED)
                            .build());
                 
            // addContentView adds the spinner to the dialog's content at its natural size rather
            // than replacing that content.
            dialog.addContentView(cpb, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            
        } else {
        	
        	dialog.addContentView(new ProgressBar(context), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            
        }
                
        dialog.show();
        return dialog;
    }

    
    public MyDialog(Context context){
    	// Every instance takes its window appearance from R.style.NewDialog.
    	super(context, R.style.NewDialog);
    }
 
	
	    
}
