/*
 * Shows a 96dp square system overlay holding a Lottie animation loaded from the "weather" asset.
 * The overlay is removed once the animation has played and repeated once. show() adds the window
 * first and then builds the animation view inside the inflated container. dismiss() removes the
 * window and tolerates repeated calls.
 */
package expert;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.localquaiwotanv.cleanexpert.R;

public class WeatherGuideOverlay {
    private View guideView;
    private int guideWidth;
    private int guideHeight;
    protected WindowManager windowManager;
    protected Context context;

    public WeatherGuideOverlay(Context context) {
        this.context = context;
        this.guideWidth = DisplayUtils.dpToPx(context, 96);
        this.guideHeight = DisplayUtils.dpToPx(context, 96);
    }

    public void show() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // O and later need TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        params.format = PixelFormat.RGBA_8888;
        params.width = guideWidth;
        params.height = guideHeight;
        guideView = LayoutInflater.from(context).inflate(R.layout.weather_guide_layout, null);
        LinearLayout lottieLayout = (LinearLayout) guideView
                .findViewById(R.id.lottie_container);
        // No gravity is set here, so these offsets apply under the window's default gravity. On a
        // 1080-wide screen x is -540, and integer division truncates toward zero, so 1081 also
        // gives -540. y is the screen height minus 96dp.
        params.x = -DisplayUtils.getScreenWidth(context) / 2;
        params.y = DisplayUtils.getScreenHeight(context) - guideHeight;
        params.flags
                = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.addView(guideView, params);
        // Created after the window is added, and placed in lottie_container at the overlay's full
        // 96dp square size.
        LottieAnimationView lottieView = new LottieAnimationView(context);
        AnimationLoader.loadAsset(context, lottieView,
                        "weather",
                true);
        LinearLayout.LayoutParams parms
                = new LinearLayout.LayoutParams(guideWidth, guideHeight);
        lottieLayout.addView(lottieView, parms);
        // One repeat means two plays before onAnimationEnd fires and dismisses the overlay.
        lottieView.setRepeatCount(1);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        try {
            if (windowManager != null && guideView != null) {
                windowManager.removeView(guideView);
                // Nulling guideView makes later dismiss calls no-ops; any removeView exception is
                // swallowed.
                guideView = null;
            }
        } catch (Exception e) {

        }
    }
}
