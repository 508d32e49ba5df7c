/*
 * main passes the output prefix and the tap names to the nested test class through system
 * properties and runs it under JUnitCore, so it gets a Robolectric sandbox without a build's test
 * runner; the exit code is 0 only on success. Inside, a stack of activities is shared between
 * open, which builds an activity and pushes it, and show, which settles the sandbox, moves the
 * stack forward or back, then prints and draws the top. Screenshots are numbered from 0 for the
 * first screen, then one per tap.
 */
package com.ps.npc.www.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import contentserver.ContentServer;

/**
 * The start command: starts the content server, then the app the way the launcher would (its
 * MAIN/LAUNCHER activity) in a Robolectric sandbox, following every activity that the current one
 * starts. It prints the screen's view tree and writes it as a PNG; then, for each view-id name given
 * (-Dtaps=a,b,c), it taps that view, follows what it starts, and prints and writes the screen again.
 * Not a unit test (its name doesn't match surefire's patterns).
 */
public class FirstScreenLauncher {

    public static void main(String[] args) {
        // With no arguments, screenshots go to target/screen-0.png, target/screen-1.png and so on,
        // and no taps are made.
        System.setProperty("launcher.out", args.length > 0 ? args[0] : "target/screen");
        System.setProperty("launcher.taps", args.length > 1 ? args[1] : "");
        Result r = JUnitCore.runClasses(FirstScreen.class);
        // Failure traces go to stderr, and the process then exits with status 1.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class FirstScreen {

        /**
         * Holds the activities from the launcher one to the current screen; push and peek both
         * work at the head, so peek is always the screen on top.
         */
        private final Deque<Activity> stack = new ArrayDeque<>();

        @Test
        public void launch() throws Exception {
            // The server is stopped in finally, even when a tap or screenshot throws.
            ContentServer server = ContentServer.start();
            try {
                Context ctx = RuntimeEnvironment.getApplication();
                Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
                open(launch);
                show(0);
                // An empty property splits into one empty string, which is skipped below, so no
                // taps happen.
                String[] taps = System.getProperty("launcher.taps").split(",");
                int shot = 1;
                for (String tap : taps) {
                    if (tap.trim().isEmpty()) continue;
                    Activity top = stack.peek();
                    // Tap names are view-id resource names, looked up in the top activity's
                    // package; getIdentifier gives 0 for an unknown name.
                    int id = top.getResources().getIdentifier(tap.trim(), "id", top.getPackageName());
                    View view = id == 0 ? null : top.findViewById(id);
                    if (view == null) throw new AssertionError("no view " + tap + " on " + top.getClass().getName());
                    System.out.println("tap " + tap);
                    view.performClick();
                    show(shot++);
                }
            } finally {
                server.stop();
            }
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent) throws Exception {
            // The intent must name its component. The class is loaded by that name and taken
            // through create, start, resume and visible by setup.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("start " + cls.getName());
            stack.push(Robolectric.buildActivity(cls, intent).setup().get());
        }

        /** Lets the main thread and the network settle, follows started and finished activities, prints and draws. */
        private void show(int shot) throws Exception {
            // Up to 20 rounds of 25 idle-and-sleep steps, about a quarter second each, so
            // background work can post back to the main thread. Each round follows at most one
            // started or finished activity. Once none is pending and at least four rounds have
            // run, the loop stops.
            for (int round = 0; round < 20; round++) {
                for (int i = 0; i < 25; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                Activity top = stack.peek();
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                } else if (top.isFinishing() && stack.size() > 1) {
                    stack.pop();
                    ShadowActivity finished = shadowOf(top);
                    try {
                        shadowOf(stack.peek()).receiveResult(top.getIntent(), finished.getResultCode(), finished.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with a plain startActivity: nothing to hand back
                    }
                } else if (round > 2) {
                    break;
                }
            }
            Activity top = stack.peek();
            System.out.println("screen " + shot + ": " + top.getClass().getName());
            View root = top.getWindow().getDecorView();
            dump(root, "  ");
            // Each side is at least 1 px, as Bitmap.createBitmap rejects a zero width or height.
            Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File(System.getProperty("launcher.out") + "-" + shot + ".png");
            try (FileOutputStream fo = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
            }
            System.out.println("screenshot -> " + out.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            // Hidden and gone views are skipped together with their whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            String extra = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            String id = v.getId() != View.NO_ID ? " #" + name(v) : "";
            // Prints one line per view: class, #id name, quoted text for TextViews, then left,top
            // and width×height in pixels; a 720×96 view at 0,48 prints [0,48 720x96].
            System.out.println(indent + v.getClass().getSimpleName() + id + extra
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }

        private static String name(View v) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                // Ids with no resource entry, such as generated ones, print in hex.
                return Integer.toHexString(v.getId());
            }
        }
    }
}
