/*
 * Wraps a Context and logs each broadcast receiver registration, listing every action in its
 * filter, as well as each unregistration. Both calls then go to the base context unchanged.
 */
package cn.belrivel.jiachangcai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class MyContextWrapper extends ContextWrapper {

    private static final String TAG = "GDTContextWrapper";

    public MyContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Intent registerReceiver(
            BroadcastReceiver receiver,
            IntentFilter filter) {
		Log.d(TAG, "-------注册平台包名:" + receiver + "开始-------");
        printAction(filter, 0);
		Log.d(TAG, "-------注册平台包名: " + receiver + "结束-------");
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "Unregistering receiver: " + receiver);
        super.unregisterReceiver(receiver);
    }

    /**
     * 依次打印过滤器中的 action，越界时结束
     * @param filter
     * @param position 位数
     */
    private void printAction(IntentFilter filter, int position){
        // Recursion stops when getAction throws at an index past the last action. A filter with
        // three actions logs indices 0 to 2, and the call at 3 ends the loop. A null filter throws
        // at once, so it logs nothing.
        try {
            Log.d(TAG, "-------注册的广播行为: " + filter.getAction(position));
            printAction(filter, position + 1);
        }catch (Exception e){
        }
    }
}
