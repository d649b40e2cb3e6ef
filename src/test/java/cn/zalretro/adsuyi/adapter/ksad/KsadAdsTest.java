/*
 * Loads a ksad banner through AdRecorder into a container and checks its size and its receive,
 * expose, click and close events, then checks that a position id that is not a number fails
 * without adding any view.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import static cn.zalretro.adsuyi.adapter.AdRecorder.findText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.adapter.AdRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Kuaishou network ("ksad" in the platform chooser) through the app's banner ad. */
@RunWith(RobolectricTestRunner.class)
public class KsadAdsTest {

    @Test
    public void bannerWaitsForTheSdkThenShowsInItsContainerIsClickedAndClosed() {
        AdRecorder rec = new AdRecorder("ksad");
        FrameLayout container = new FrameLayout(rec.activity);
        rec.root.addView(container);
        // 720 by 90 is asked for; once loading returns, only receive and expose should have
        // arrived.
        rec.loadBanner(container, "4000001", new ADSuyiAdSize(720, 90));
        assertEquals(Arrays.asList("receive", "expose"), rec.events);
        View ad = container.getChildAt(0);
        // Height follows the asked shape: 720 / (720 / 90).
        assertEquals(720, ad.getLayoutParams().width);
        assertEquals(90, ad.getLayoutParams().height);
        ad.performClick();
        findText(container, "关闭").performClick();
        assertEquals(Arrays.asList("receive", "expose", "click", "close"), rec.events);
        // The close click removes the banner, leaving the container with no children.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aPositionIdThatIsNoNumberFailsToTheApp() {
        AdRecorder rec = new AdRecorder("ksad");
        // A text position id with a null size: the only event is failure -1, and nothing is added
        // to root.
        rec.loadBanner(rec.root, "YOUR_BANNER_ID", null);
        assertEquals(Arrays.asList("failed -1"), rec.events);
        assertEquals(0, rec.root.getChildCount());
    }
}
