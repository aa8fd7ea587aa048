/*
 * Shows a small, non-focusable system overlay in the bottom-right corner with an animated hand,
 * and removes it when the animation ends. show() inflates the layout and adds the window.
 * dismiss() removes it; the animation listener calls dismiss(), and other code may call it
 * directly.
 */
package expert;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.localquaiwotanv.cleanexpert.R;

public class SwipeGuideOverlay {
    private View guideView;
    private int guideWidth;
    private int guideHeight;
    protected WindowManager windowManager;
    protected Context context;

    public SwipeGuideOverlay(Context context) {
        this.context = context;
        // Width is twice 48dp. Height is 2.5 times 53dp, truncated to an int.
        this.guideWidth = DisplayUtils.dpToPx(context, 48) * 2;
        this.guideHeight = (int) (DisplayUtils.dpToPx(context, 53) * 2.5f);
    }

    public void show() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.RGBA_8888;
        params.width = guideWidth;
        params.height = guideHeight;
        guideView = LayoutInflater.from(context).inflate(R.layout.swipe_guide_layout, null);
        ImageView swipeHand = (ImageView) guideView.findViewById(R.id.swipe_hand);
        // Each offset, from the top left, is the screen size minus the overlay size.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // E.g. a 1080x1920 screen with a 288x397 overlay gives x=792 and y=1523, so the overlay's
        // right and bottom edges meet the screen's.
        params.x = DisplayUtils.getScreenWidth(context) - guideWidth;
        params.y = DisplayUtils.getScreenHeight(context) - guideHeight;
        // Touches outside the overlay pass through to windows behind it, and the overlay never
        // takes key focus.
        params.flags
                = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(guideView, params);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.swipe_guide);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the animation is what removes the overlay.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        swipeHand.startAnimation(animation);
    }

    public void dismiss() {
        try {
            if (windowManager != null && guideView != null) {
                windowManager.removeView(guideView);
                // Clearing guideView makes repeated dismiss calls do nothing; removeView failures
                // are swallowed.
                guideView = null;
            }
        } catch (Exception e) {

        }
    }
}
