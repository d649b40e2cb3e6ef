/*
 * Checks the hook order that BaseActivity and BaseFragment follow: contentView is asked for first,
 * then initView, initListener and initData run once each, in that order. Each recording subclass
 * logs its hooks, and initView also logs whether the layout's text1 view can be found, which shows
 * the content is in place before initView. Work added to getDisposable() must be disposed when the
 * activity is destroyed or the fragment is removed. The fragment also pads its root by the status
 * bar height when asked.
 */
package com.welnotix.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

@RunWith(RobolectricTestRunner.class)
public class BaseLifecycleTest {

    public static class RecordingActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int contentView() {
            calls.add("contentView");
            // The platform layout contains a TextView with id text1, so the lookup in initView
            // succeeds only if this layout was applied first.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    public static class RecordingFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int contentView() {
            calls.add("contentView");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Also logs whether the activity field is already set when initView runs.
            calls.add("initView:" + (findViewById(android.R.id.text1) != null) + ":" + (activity != null));
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        public boolean isAddStatusBarHeightPaddingToRootView() {
            // Returning true asks BaseFragment to give the root view a top padding equal to the
            // status bar height, which is checked below.
            return true;
        }
    }

    @Test
    public void activity_setsContentThenInitsInOrder_andDisposesOnDestroy() {
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        // setup() runs create, start and resume, so all four hooks have run by now.
        assertEquals(List.of("contentView", "initView:true", "initListener", "initData"), activity.calls);

        Disposable work = Disposables.empty();
        activity.getDisposable().add(work);
        // A loading dialog is left showing, so destroying must still dispose the work while the
        // dialog is open.
        activity.showLoadingDialog();
        controller.pause().stop().destroy();
        assertTrue(work.isDisposed());
    }

    @Test
    public void fragment_inflatesThenInitsInOrder_padsForStatusBar_andMarksDestroyedView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        RecordingFragment fragment = new RecordingFragment();
        // commitNow runs the transaction at once, so the hooks have run before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();

        assertEquals(List.of("contentView", "initView:true:true", "initListener", "initData"), fragment.calls);
        assertSame(host, fragment.activity);
        assertFalse(fragment.isDestroyView());
        int statusBar = com.welnotix.base.util.ScreenUtil.getStatusBarHeight(host);
        // Guards the padding check, which a zero height would pass without any padding.
        assertTrue(statusBar > 0);
        assertEquals(statusBar, fragment.getView().getPaddingTop());

        Disposable work = Disposables.empty();
        fragment.getDisposable().add(work);
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Runs anything posted during the removal before the destroyed-view flag and the disposal
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isDestroyView());
        assertTrue(work.isDisposed());
    }
}
