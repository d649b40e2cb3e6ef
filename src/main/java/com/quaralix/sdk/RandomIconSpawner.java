/*
 * A one-shot Runnable that adds one icon to the controller's container and hands it to the
 * controller to animate. Each run removes itself from host.pendingTasks and stops if the
 * controller has been released. Otherwise it picks a random drawable and a random size, measures
 * the area from the root view, and attaches a click listener. The root passed in is only measured;
 * the icon itself is added to host.container.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.DeviceUtil;
import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 随机图标生成器：添加一个随机图片和大小的图标并交给控制器做动画
 */
public final class RandomIconSpawner implements Runnable {
    public final IconDropController host;
    public final Context context;
    public final ViewGroup container;
    public final int[] iconResIds;
    public final Random random;
    public final View.OnClickListener clickListener;
    public final int lifetime;

    public RandomIconSpawner(IconDropController h, Context ctx, ViewGroup root, int[] icons, Random r,
        View.OnClickListener listener, int durationMs) {
        host = h;
        context = ctx;
        container = root;
        iconResIds = icons;
        random = r;
        clickListener = listener;
        lifetime = durationMs;
    }

    @Override
    public final void run() {
        // Removing itself first keeps pendingTasks limited to spawns that have not yet run, even
        // when this run exits early.
        CopyOnWriteArrayList<Runnable> tasks = host.pendingTasks;
        if (tasks != null) {
            tasks.remove(this);
        }

        IconDropController h = host;
        if (h.released) {
            return;
        }

        Context ctx = context;
        View root = container;
        ViewGroup container2 = h.container;
        // iconResIds must be non-empty, because Random.nextInt(0) throws IllegalArgumentException.
        int resId = iconResIds[random.nextInt(iconResIds.length)];
        Random r = random;
        View.OnClickListener listener = clickListener;
        int durationMs = lifetime;

        if (!h.released && ctx != null && root != null && container2 != null) {
            ImageView icon = new ImageView(ctx);
            icon.setImageResource(resId);
            int baseSizePx = ViewUtil.dpToPx(ctx, 40F);
            // Size is 40 dp plus a random extra below 20 dp, and the icon is square. If these
            // convert to 80 px and 40 px, the side ranges from 80 to 119 px.
            int randomSizePx = r.nextInt(ViewUtil.dpToPx(ctx, 20F));
            int sizePx = randomSizePx + baseSizePx;
            container2.addView(icon, new FrameLayout.LayoutParams(sizePx, sizePx));

            int viewWidth = root.getWidth();
            // A root that has not been laid out reports width 0, so the display width is used
            // instead; height below works the same way.
            if (viewWidth < 1) {
                viewWidth = DeviceUtil.getDisplayWidth(ctx);
            }

            int viewHeight = root.getHeight();
            if (viewHeight < 1) {
                viewHeight = DeviceUtil.getDisplayHeight(ctx);
            }

            icon.setOnClickListener(new IconClickListener(icon, listener));
            h.animateIcon(ctx, icon, r, viewWidth, viewHeight, durationMs);
        }
    }
}
