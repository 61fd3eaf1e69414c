package com.evlenix.postal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;


import com.evlenix.postal.backend.AccountRoutes;
import com.evlenix.postal.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README), not a test: the backend stand-in, then the app from the
 * manifest's launcher as a person runs it. Prints each activity that comes up with the texts on
 * its screen and saves the last screen as target/start-&lt;Activity&gt;.png. With -Dstart.login=PHONE
 * it logs in on the login screen with that phone and the SMS code the stand-in sent.
 * Its name keeps it out of the normal test run; start it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Defaults to 3000 ms and can be changed with -Dstart.settleMs; a screen that opens nothing
     * holds the run this long before the loop ends.
     */
    private static final long SETTLE_MS = Long.getLong("start.settleMs", 3000);

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            run(server, System.getProperty("start.login", ""));
        } finally {
            server.stop();
        }
    }

    private void run(BackendServer server, String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, so
        // there is nothing to start.
        if (next == null) throw new AssertionError("no launcher activity in the manifest");
        Activity last = null;
        ActivityController<? extends Activity> previous = null;
        // At most 10 screens, so screens that keep opening one another cannot loop forever; the
        // loop also ends when settle() returns null.
        for (int screens = 0; next != null && screens < 10; screens++) {
            Class<? extends Activity> type;
            try {
                // The started intent names its activity only by class name; loading that class by
                // reflection lets the run report a screen the build lacks instead of crashing.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("[start] opens " + next.getComponent().getClassName() + ", which is not in the build");
                break;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // The previous screen is left only after the new one is set up.
            if (previous != null) {
                leave(previous);
            }
            previous = controller;
            last = controller.get();
            // Settling before printing lets replies that have arrived update the screen, so the
            // printed texts are what a person would see.
            next = settle();
            print("activity: " + type.getName(), last);
            // The login step runs only on a screen that opened nothing else and has both the code
            // field and the complete button; clearing phone afterwards makes it happen at most
            // once.
            if (next == null && !phone.isEmpty() && last.findViewById(R.id.et_code) != null
                    && last.findViewById(R.id.tv_complete) != null) {
                next = logIn(server, last, phone);
                print("filled in and sent:", last);
                phone = "";
            }
        }
        if (last != null) {
            File png = screenshot(last);
            System.out.println("[start] last screen: " + last.getClass().getSimpleName() + " -> " + png);
        }
    }

    /** Plays the user: types the phone, asks for the code, reads the SMS, types it, logs in. */
    private Intent logIn(BackendServer server, Activity login, String phone) {
        AccountRoutes account = server.area(AccountRoutes.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        View send = login.findViewById(R.id.tv_send_code);
        send.performClick();
        // The screen counts down once the code is sent; then the SMS is there to read.
        TestBackend.await(() -> !send.isEnabled() && account.code(phone) != null);
        String code = account.code(phone);
        System.out.println("[start] SMS to " + phone + ": " + code);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_complete).performClick();
        return settle();
    }

    /** Runs the main looper (network replies come on other threads) until the screen opens another. */
    private Intent settle() {
        Application app = RuntimeEnvironment.getApplication();
        // A wall-clock deadline: with the default 3000 ms and 50 ms sleeps, the loop polls about
        // 60 times at most before giving up.
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call takes the next queued start off the shadow's list. A start with no
            // component, such as an implicit intent, is dropped and polling goes on.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the run as a failure instead of returning as if no screen had
                // opened.
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Destroying only a finishing screen leaves screens that remain on the back stack in the
     * stopped state.
     */
    private static void leave(ActivityController<? extends Activity> controller) {
        controller.pause().stop();
        if (controller.get().isFinishing()) {
            controller.destroy();
        }
    }

    /**
     * Toasts already printed: print() shows a toast only when the shadow's count has grown past
     * this, and then only the latest one.
     */
    private int toasts;

    private void print(String heading, Activity activity) {
        System.out.println("[start] " + heading);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Dialogs draw in windows of their own, outside the activity's view tree, so their texts
        // are gathered separately and marked; the isShowing check skips dismissed ones.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                texts.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        for (String text : texts) {
            System.out.println("[start]   " + text);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[start]   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Non-empty text is listed as it is; an empty edit field is listed by its hint in
            // parentheses, so blank inputs still appear.
            if (tv.getText().length() > 0) {
                out.add(tv.getText().toString());
            } else if (view instanceof EditText && tv.getHint() != null) {
                out.add("(" + tv.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Turns a layout size into a measure spec. Exact pixels stay exact, MATCH_PARENT fills the
     * screen, and WRAP_CONTENT gets the screen as an upper bound. At the 360dp-wide xxhdpi config
     * the screen is 1080 px wide, so -1 gives EXACTLY 1080 and -2 gives AT_MOST 1080.
     */
    private static int spec(int size, int screen) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at full display size so that the drawing fills
        // the whole bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs have windows of their own: drawn over the screen where their gravity puts them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dimming dialog darkens the screen first; a dimAmount of 0.5 gives black at
                // alpha 127.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            View view = dialog.getWindow().getDecorView();
            view.measure(spec(lp.width, width), spec(lp.height, height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Vertical gravity picks the top edge: with a 1920 px screen and a 600 px dialog,
            // BOTTOM gives 1320, TOP gives 0 and anything else gives 660. Horizontally the dialog
            // is always centred.
            int y = vertical == Gravity.BOTTOM ? height - view.getMeasuredHeight()
                    : vertical == Gravity.TOP ? 0 : (height - view.getMeasuredHeight()) / 2;
            // save and restore keep one dialog's translation from shifting the next.
            canvas.save();
            canvas.translate((width - view.getMeasuredWidth()) / 2f, y);
            view.draw(canvas);
            canvas.restore();
        }
        File out = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        // target is resolved against the working directory and created if it is absent.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out.getAbsoluteFile();
    }
}
