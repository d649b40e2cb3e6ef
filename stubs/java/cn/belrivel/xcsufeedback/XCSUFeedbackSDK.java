// Stand-in for the XCSU feedback SDK (cn.belrivel.xcsufeedback), a feedback service that can't be had here.
package cn.belrivel.xcsufeedback;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a plain feedback page for the given user id ("0" when nobody is logged in).
 */
public class XCSUFeedbackSDK {

    public static void openFeedBack(Context context, String userId) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.EXTRA_USER_ID, userId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
