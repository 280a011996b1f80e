/*
 * Watches touches on a view to show or hide the action bar on vertical drags, and to hide and
 * later re-show the ShopListActivity ad layout. onTouch records the down point and compares each
 * move against it. Once the drag passes MIN_DISTANCE, it fires the top-to-bottom or bottom-to-top
 * handler. A pair of flags lets each direction fire once until the other one does. On release, a
 * background thread waits one second and reveals the ad on the UI thread; the next touch-down
 * interrupts that wait.
 */
package com.alletix.deliciousbusan.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.alletix.deliciousbusan.sherlock.ShopListActivity;

public class ActivitySwipeDetector implements View.OnTouchListener {

    private float downX, upX;
    private float downY, upY;
    private boolean moving = false;
    static final int MIN_DISTANCE = 100;
    /**
     * These two flags alternate: firing one direction clears its own flag and sets the other, so
     * repeated moves in the same direction do not re-trigger it.
     */
    private boolean topUpBottom = true;
    private boolean bottomToTop = true;
    private Activity activity;
    private ShopListActivity shopListActivity;
    
    public ActivitySwipeDetector(Activity activity){
        this.activity = activity;
        // shopListActivity stays null for any other activity, but vertical swipes and the delayed
        // ad reveal both use it, so the detector has to be attached to a ShopListActivity.
        if(activity instanceof ShopListActivity) {
        	this.shopListActivity = (ShopListActivity)activity;
        }
    }

    public final void onRightToLeftSwipe(){
        System.out.println("RightToLeftSwipe!");
        moving = true;
    }

    public void onLeftToRightSwipe(){

        System.out.println("LeftToRightSwipe!");
        moving = true;
    }

    public void onTopToBottomSwipe(){

        System.out.println("onTopToBottomSwipe!");
        // Both vertical handlers hide the ad layout; only the action bar direction differs.
        if(this.activity.getActionBar().isShowing() == false) {
        	shopListActivity.adLayout.setVisibility(View.GONE);
            this.activity.getActionBar().show();
        }
        moving = true;
    }

    public void onBottomToTopSwipe(){

        System.out.println("onBottomToTopSwipe!");
        if(this.activity.getActionBar().isShowing() == true) {
        	shopListActivity.adLayout.setVisibility(View.GONE);
            this.activity.getActionBar().hide();
        }
        moving = true;
    }

    /**
     * Every branch returns false, so the touch is never consumed and the view still runs its own
     * handling, such as scrolling.
     */
    public boolean onTouch(View v, MotionEvent event) {
    	
    	System.out.println("### margo touched");
    	
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
        	interruptShowPromotionThread();
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        case MotionEvent.ACTION_UP: {
        	moving = false;
        	controlPromotionLayout();
        	return false;
        }
        case MotionEvent.ACTION_MOVE: {
        	System.out.println("### margo up");
        	
            upX = event.getX();
            upY = event.getY();
            // Each delta is start minus current, so a negative deltaY means the finger moved down
            // the screen.
            float deltaX = downX - upX;
            float deltaY = downY - upY;
            
            // HORIZONTAL SCROLL
            if (Math.abs(deltaX) > MIN_DISTANCE) {
            	
            	// A horizontal move past the threshold returns here before the vertical check, so
            	// a diagonal drag with |deltaX| above 100 never toggles the action bar.
            	System.out.println("### margo horizontal");
            	
            	
                // left or right
                if (deltaX < 0) { return false; }
                if (deltaX > 0) { return false; }
                return false;
            }
            else {
                System.out.println("Swipe was only " + Math.abs(deltaX) + " long, need at least " + MIN_DISTANCE);
            }
            
            // VERTICAL SCROLL
            if (Math.abs(deltaY) > MIN_DISTANCE) {

            	System.out.println("### margo vertical ");
            	
            	
                // top or down
                if (deltaY < 0) {

                	System.out.println("### margo vertical 1");
                	// Example: down at y=300 and a move to y=420 give deltaY=-120, which is past
                	// 100, so the bar is shown. Moving the start point to the current point makes
                	// the next swipe measure from here.
                	if(topUpBottom) {
                		topUpBottom = false;
                		bottomToTop = true;
                		downX = upX;
                		downY = upY;
                		this.onTopToBottomSwipe(); 
                		return false;
                	}
                }
                if (deltaY > 0) {

                	System.out.println("### margo vertical 2");	
                	if(bottomToTop) {
                		bottomToTop = false;
                		topUpBottom = true;
                		downX = upX;
                		downY = upY;
                		this.onBottomToTopSwipe(); return false;
                	}
                }
                return false;
            }
            else {
                System.out.println("Swipe was only " + Math.abs(deltaY) + " long, need at least " + MIN_DISTANCE);
                return false; 
            }
        }
        } 
        return false;
    }
    
    Thread showPromotionThread = null;
    private void controlPromotionLayout() {
    	interruptShowPromotionThread();
    	showPromotionThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// A touch-down interrupt lands in this sleep; the exception is caught and
					// printed, and the ad stays hidden.
					Thread.sleep(1000);
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							shopListActivity.adLayout.setVisibility(View.VISIBLE);
						}
					});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    	
    	showPromotionThread.start();
    }
    
    private void interruptShowPromotionThread() {
    	if(showPromotionThread != null) {
    		showPromotionThread.interrupt();
    		showPromotionThread.interrupt();
    		showPromotionThread.interrupt();
    	}
    }
}
