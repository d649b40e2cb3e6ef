/* Stand-in for the ad-aggregation SDK's novel channel (the ad service's own content, not rebuilt): a plain page in its place. */
package cn.zalretro.adsuyi.novel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The page ADSuyiSdk.openNovelActivity opens: it says that it stands in for the SDK's novel content. */
public class NovelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("小说频道\n\n此页代替广告 SDK 的小说内容");
        text.setTextSize(18);
        text.setTextColor(0xFF222222);
        text.setBackgroundColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
