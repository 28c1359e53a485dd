/*
 * Turns fling gestures on the lock screen video into an unlock. onFling checks four directions,
 * and each needs more than SWIPE_MIN_DISTANCE of travel and more than SWIPE_THRESHOLD_VELOCITY
 * along that axis. A passing fling calls unlockOnSwipe, which closes the screen only when the
 * ON_SWIPE_UNLOCK preference allows it.
 */
package cx.makaveli.halloweenlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.VideoView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MIN_DISTANCE = 300;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    
    private Activity activity;
	private VideoView videoSurface;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	public GestureListener(Activity _activity, VideoView _videoSurface,
			SharedPreferences _prefs, SharedPreferences.Editor _prefsEditor) {
		activity = _activity;
		videoSurface = _videoSurface;
		prefs = _prefs;
		prefsEditor = _prefsEditor;
	}
	
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = true;
        
        // Example: a fling from x=500 to x=150 at velocityX -800 travels 350 > 300 at speed 800 >
        // 200, so this branch fires. Distance is in pixels and velocity in pixels per second. True
        // is returned even if the preference then blocks the unlock.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	unlockOnSwipe();
        }
        
        else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	unlockOnSwipe();
        }
        
        else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
        	unlockOnSwipe();
        }
        
        else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            unlockOnSwipe();
        }
        
        else {
        	result = false;
        }
        return result;
    }
    
	
	@Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the down event so the rest of the gesture reaches the detector;
        // without it onFling would not be called.
        return true;
    }
	
	
	
	// This method will close Lock Screen Activity
	public void closeLockScreen() {
		videoSurface.stopPlayback();
		setLockScreenHidden();
		activity.finish();
	}
	
	// This method will set the preference that marks hidden Lock Screen Activity
	public void setLockScreenHidden() {
		// Replaces the editor passed to the constructor with a fresh one. commit writes
		// synchronously, so the flag is stored before finish runs.
		prefsEditor = activity.getSharedPreferences("OPTIONS", Context.MODE_PRIVATE).edit();
		prefsEditor.putBoolean("LOCK_SCREEN_VISIBLE", false);
		prefsEditor.commit();
	}
	
	
	// This method unlocks Lock Screen on swipe if on_swipe_unlock preference is enabled
	public void unlockOnSwipe() {
		// A missing preference counts as enabled.
		boolean isOnSwipeUnlockEnabled = prefs.getBoolean("ON_SWIPE_UNLOCK", true);
		if(isOnSwipeUnlockEnabled) closeLockScreen();
	}
}
