/*
 * Plays the activity stack under Robolectric: launch() and settle() idle the main looper in 50 ms
 * steps, and follow() turns activities the app started into new ones on top and removes finished
 * ones, handing a result back once its requester is on top again.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host part for runs and tests, not app code: plays Android's activity manager under Robolectric.
 * It launches an intent, then runs the main looper while following what the app does: activities
 * it starts are created and shown on top, finished ones are removed and their result handed back
 * to the activity that asked for it, when that one is on top again (as Android does, whether or
 * not the finished one was on top).
 */
public final class AppDriver {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Entry requester; // the entry on top when this one was started
        final List<Runnable> results = new ArrayList<>(); // handed over when this entry is back on top

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Entry requester) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.requester = requester;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private Activity anyActivity;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the activity the intent names (or resolves, for an action) and settles. */
    public Activity launch(Intent intent) {
        show(intent, -1);
        return settle(Duration.ofMillis(200));
    }

    /** The activity on top, or null when all have finished. */
    public Activity top() {
        Entry entry = stack.peek();
        return entry == null ? null : entry.controller.get();
    }

    /**
     * Runs the main looper for the given time (the app's delays and the stand-ins' answers come
     * in on it), following started and finished activities.
     */
    public Activity settle(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Settles until the top activity is of the given class, at most for the given time. */
    public <T extends Activity> T waitFor(Class<T> type, Duration atMost) {
        long end = System.currentTimeMillis() + atMost.toMillis();
        while (!type.isInstance(top())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + type.getSimpleName() + ", on top: " + describe());
            }
            settle(Duration.ofMillis(100));
        }
        return type.cast(top());
    }

    private void follow() {
        // Starts first: an activity that starts the next one and finishes stays below it meanwhile.
        // The started list is the instrumentation's, for all activities; it is read from its end.
        if (anyActivity != null) {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            shadowOf(app()).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult intent : started) {
                show(intent.intent, intent.requestCode);
            }
        }
        for (Entry entry : new ArrayList<>(stack)) {
            Activity activity = entry.controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                finish(entry);
            }
        }
    }

    private void finish(Entry entry) {
        boolean wasTop = stack.peek() == entry;
        Activity activity = entry.controller.get();
        stack.remove(entry);
        Entry below = stack.peek();
        if (entry.requestCode >= 0 && stack.contains(entry.requester)) {
            int resultCode = shadowOf(activity).getResultCode();
            Intent data = shadowOf(activity).getResultIntent();
            entry.requester.results.add(() -> shadowOf(entry.requester.controller.get())
                    .receiveResult(entry.intent, resultCode, data));
        }
        if (wasTop && below != null) {
            below.results.forEach(Runnable::run);
            below.results.clear();
        }
        entry.controller.pause().stop().destroy();
        if (wasTop && below != null) {
            below.controller.restart().resume().visible().topActivityResumed(true);
        }
    }

    @SuppressWarnings("unchecked")
    private void show(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return; // another app's screen (mail, store, browser): nothing to show here
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // A component of another package is ignored too, where Android would start that app's
        // activity.
        if (!component.getPackageName().equals(app().getPackageName())) {
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return;
        }
        Entry previous = stack.peek();
        if (previous != null) {
            previous.controller.pause();
        }
        // Unlike Android, launch modes and intent flags are never honoured: each started intent of
        // this app gets a new activity on top, so a singleTask activity is created again instead
        // of being given onNewIntent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(new Entry(controller, intent, requestCode, previous));
        anyActivity = controller.get();
        if (previous != null && !previous.controller.get().isFinishing()) {
            previous.controller.stop();
        }
    }

    /** The dialog shown last, when it still shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts shown on top: the showing dialog's, else the top activity's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView()
                : top() == null ? null : top().getWindow().getDecorView();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** One line naming the top activity and what it shows. */
    public String describe() {
        Activity top = top();
        return (top == null ? "(no activity)" : top.getClass().getSimpleName()) + " " + texts();
    }

    /** Draws the top activity's window into a PNG (real pixels only with native graphics). */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
