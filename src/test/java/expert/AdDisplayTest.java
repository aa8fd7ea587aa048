/*
 * Renders the ad UI on the shared AdTestCase app. It covers native and banner dialogs that show
 * over other windows and report clicks and closes to a listener, which records each with its place
 * id. It also covers card views binding a native ad, the pixels and sizes of a rounded-corner
 * transform, and the banner card's container.
 */
package expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.tools.ad.ui.crad.view.AmBannerCardView;
import com.tools.ad.ui.crad.view.CommonCardView;
import com.tools.ad.ui.crad.view.DapReplaceCardView;
import com.tools.ad.ui.crad.view.FloatCardView;
import com.tools.ad.ui.crad.view.LandingCardView;
import com.tools.ad.ui.crad.view.LargeCardView;
import com.tools.ad.ui.crad.view.StandardCardView;
import com.tools.ad.ui.crad.view.SwipeReplaceCardView;
import com.tools.ad.ui.crad.view.UnderImageCardView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode gives bitmaps real pixels, which the corner checks read with getPixel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdDisplayTest extends AdTestCase {

    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback as its kind plus the item's place id, casting the scene to
     * AdSceneItem.
     */
    private final AdDialogListener listener = new AdDialogListener() {
        @Override
        public void onAdClosed(WeightedAdScene adScene) {
            events.add("closed " + ((AdSceneItem) adScene).getPlaceId());
        }

        @Override
        public void onAdClicked(WeightedAdScene adScene) {
            events.add("clicked " + ((AdSceneItem) adScene).getPlaceId());
        }
    };

    @Test
    public void dialogsShowOverTheAppAndReportClicksAndCloses() {
        AdSceneItem item = AdSceneRegistry.getInstance().getItem(600002);
        NativeAdDialog nativeDialog = new NativeAdDialog(app);
        nativeDialog.setAdListener(listener);
        nativeDialog.showAd(item, new NativeAd("fb", 600002));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The overlay window type lets the dialog show although it was built from the application
        // context, not an activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, shown.getWindow().getAttributes().type);
        idle();
        View card = shown.findViewById(R.id.ad_title).getRootView();
        // After idling, the card's root view has been laid out to the full screen width.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, card.getWidth());
        // The call to action reports a click but leaves the dialog open. Only the close button
        // dismisses it.
        shown.findViewById(R.id.ad_call_to_action).performClick();
        assertTrue(shown.isShowing());
        shown.findViewById(R.id.ad_close).performClick();
        assertFalse(shown.isShowing());

        BannerAdDialog bannerDialog = new BannerAdDialog(app);
        bannerDialog.setAdListener(listener);
        AmBannerAd banner = new AmBannerAd(app, 600002);
        bannerDialog.showAd(item, banner);
        shown = ShadowDialog.getLatestDialog();
        // Without auto close, a banner click only reports the click, and the close button then
        // reports closed.
        banner.getAdView().performClick();
        shown.findViewById(R.id.ad_banner_close_btn).performClick();
        assertFalse(shown.isShowing());
        bannerDialog.setAutoClose(true);
        bannerDialog.showAd(item, banner);
        // With auto close, the click reports clicked and no closed event follows, as the final
        // list of five shows.
        banner.getAdView().performClick();
        assertFalse(shown.isShowing());
        assertEquals(List.of("clicked 600002", "closed 600002", "clicked 600002", "closed 600002", "clicked 600002"), events);

        bannerDialog.showAd(item, banner);
        // release reports no close, so the event count stays at five.
        bannerDialog.release();
        assertFalse(shown.isShowing());
        assertEquals(5, events.size());
    }

    @Test
    public void eachCardInflatesItsLayoutAndBindsTheAd() throws Exception {
        NativeAd ad = new NativeAd("mp", 600005);
        // Each of the eight cards is built from a context alone and must have inflated exactly one
        // child.
        CommonNativeAdCardView[] cards = {new CommonCardView(app), new DapReplaceCardView(app), new FloatCardView(app),
                new LandingCardView(app), new LargeCardView(app), new StandardCardView(app),
                new SwipeReplaceCardView(app), new UnderImageCardView(app)};
        for (CommonNativeAdCardView card : cards) {
            assertEquals(1, card.getChildCount());
            // Binding must fill the title, the call-to-action label and both images the same way
            // for every card.
            card.bindAd(AdSceneRegistry.getInstance().getItem(600005), ad);
            assertEquals("mp ad 600005", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
            assertEquals("Open", ((TextView) card.findViewById(R.id.ad_call_to_action)).getText().toString());
            assertNotNull(((ImageView) card.findViewById(R.id.ad_icon)).getDrawable());
            assertNotNull(((ImageView) card.findViewById(R.id.ad_cover)).getDrawable());
        }
        // Only the common card is also checked for its corner layout.
        assertNotNull(cards[0].findViewById(R.id.conner_layout));
    }

    @Test
    public void roundedCornersStaySquareWhereSwitchedOffAndScaleToTheTarget() {
        // The bitmap is opaque red, so any transparent pixel afterwards comes from the rounding.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        RoundedCornerTransform rounded = new RoundedCornerTransform(app);
        rounded.setRadius(20);
        rounded.setRoundBottomRight(false);
        // Radius 20 makes the top-left pixel fully transparent. The bottom-right corner, which is
        // switched off, stays red, as does the centre.
        Bitmap out = rounded.transform(red, 100, 100);
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(99, 99));
        assertEquals(Color.RED, out.getPixel(50, 50));

        RoundedCornerTransform scaled = new RoundedCornerTransform(app);
        scaled.setTargetWidth(60);
        scaled.setTargetHeight(30);
        // The target width and height override the requested 0 by 0, so the output is 60 by 30.
        Bitmap small = scaled.transform(red, 0, 0);
        assertEquals(60, small.getWidth());
        assertEquals(30, small.getHeight());
        // the cache key tells apart transforms of one radius with other corners or sizes
        RoundedCornerTransform allCorners = new RoundedCornerTransform(app);
        allCorners.setRadius(20);
        assertFalse(allCorners.getId().equals(rounded.getId()));
        // scaled gets radius 20 first, so only its target size differs from allCorners.
        scaled.setRadius(20);
        assertFalse(allCorners.getId().equals(scaled.getId()));

        AmBannerCardView bannerCard = new AmBannerCardView(app);
        View second = new View(app);
        bannerCard.addAdView(new View(app));
        // Adding a second ad view replaces the first, so the container keeps only the latest
        // child.
        bannerCard.addAdView(second);
        RelativeLayout container = bannerCard.findViewById(R.id.am_ad_container);
        assertEquals(1, container.getChildCount());
        assertSame(second, ((ViewGroup) container).getChildAt(0));
        AmBannerCardView fromLayout = new AmBannerCardView(app, null); // as a layout file builds it
        View third = new View(app);
        fromLayout.addAdView(third);
        // The ad view's parent is a container that is itself a direct child of the card.
        assertSame(fromLayout, third.getParent().getParent());
    }
}
