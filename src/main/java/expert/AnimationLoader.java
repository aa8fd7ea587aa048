/*
 * Sets the view's animation to the asset name plus ".json", applies the loop flag and starts
 * playback immediately.
 */
package expert;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a Lottie animation of the app's assets ("name.json") in a view.
 */
public class AnimationLoader {

    public static void loadAsset(Context context, LottieAnimationView view, String name, boolean loop) {
        view.setAnimation(name + ".json");
        view.loop(loop);
        view.playAnimation();
    }
}
