/*
 * Checks how ShareContent builds its share text, and that WXManager.share reports, through a
 * toast, that WeChat is missing on a Robolectric device. The WXManager singleton is initialised
 * with an activity before share is called, and the toast is read after the main looper has been
 * drained.
 */
package cn.belrivel.jiachangcai.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.belrivel.jiachangcai.support.entity.ShareContent;
import cn.belrivel.jiachangcai.support.manager.WXManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing through the WeChat SDK on a device without WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WXManagerTest {

    @Test
    public void shareWithoutWeChatSaysSo() throws InterruptedException {
        // ToastUtil shows one toast in 2 s: let one from an earlier test pass
        Thread.sleep(2100);
        // A plain activity is enough to serve as the context for both init and share.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXManager.getInstance().init(activity);
        ShareContent content = new ShareContent(true, "红烧肉", "肥而不腻", "abc", "http://share.example/1");
        // The text is the title, a full-width comma, the description, the URL and a fixed suffix.
        assertEquals("红烧肉，肥而不腻http://share.example/1(分享自@示例菜谱)", content.getText());
        assertEquals("红烧肉http://share.example/1(分享自@示例菜谱)",
                new ShareContent(true, "红烧肉", null, "abc", "http://share.example/1").getText());

        WXManager.getInstance().share(activity, content);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        // Only a substring of the toast text is checked.
        assertTrue(toast.getText().toString().contains("未安装微信"));
    }
}
