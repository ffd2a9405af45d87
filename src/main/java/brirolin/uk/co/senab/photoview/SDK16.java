/*
 * Wraps View.postOnAnimation, which needs API 16, to run a Runnable next frame.
 */
package brirolin.uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
