package cn.belrivel.jiachangcai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrivel.jiachangcai.server.RecipeServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start under Robolectric, Android's stand-in host: does the host's part and no more.
 * It starts the manifest's LAUNCHER activity, then each activity the app itself starts, lets the main looper
 * and the app's background work run, writes each screen to target/screens/ and prints its texts.
 * It makes no taps, except answering a dialog that blocks the way the way a first-time user would.
 * Run it with the README's start command; the plain test run skips it (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int MAX_SCREENS = 12;

    /** Before the app is created, so that its network client is set up against the recipe server. */
    @BeforeClass
    public static void startServer() {
        RecipeServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        settle();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("[start] the manifest declares no LAUNCHER activity");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Deque<Intent> next = new ArrayDeque<>();
        next.add(launch);
        int n = 0;
        while (!next.isEmpty() && n < MAX_SCREENS) {
            Intent intent = next.poll();
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            answerBlockingDialog();
            n++;
            report(activity, new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName())));
            // A screen that moves on by itself after a while (a splash ad's countdown) is waited for.
            for (int i = 0; i < 3 && !activity.isFinishing() && shadowOf(app).peekNextStartedActivity() == null; i++) {
                settle();
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && isOwnActivity(app, started)) {
                    next.add(started);
                } else {
                    System.out.println("[start] " + cls.getSimpleName() + " hands on to the system: " + started);
                }
            }
        }
        System.out.println("[start] reached " + n + " screen(s)");
    }

    private static boolean isOwnActivity(Application app, Intent intent) {
        try {
            Class.forName(intent.getComponent().getClassName());
            return intent.getComponent().getPackageName().equals(app.getPackageName());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Runs the main looper, with its clock, while background threads finish their work. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A first-time user agrees to a dialog that blocks the way on. */
    private static void answerBlockingDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        System.out.println("[start] dialog: " + texts(dialog.getWindow().getDecorView()));
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            View agree = dialog.getWindow().getDecorView().findViewWithTag("agree");
            if (agree != null) {
                agree.performClick();
            }
        }
        settle();
    }

    private static void report(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + activity.getClass().getName() + " -> " + png.getPath());
        System.out.println("[start]   texts: " + texts(root));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
