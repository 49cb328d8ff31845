/*
 * main starts the stub BackendServer and sets ServerHosts.PROPERTY before running this class
 * through JUnitCore, so launch runs under the Robolectric runner. main then stops the server,
 * prints failure traces and exits with a status code. launch resolves the app's launcher activity,
 * builds it, and drives the main looper so that network answers and the pages they fill arrive. It
 * then prints every visible non-empty text and draws the decor view into a PNG.
 */
package com.studio.weather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ServerHosts;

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
import org.robolectric.shadows.ShadowLooper;

import stubserver.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android does, under Robolectric: the Application that the manifest
 * names, then the activity with the MAIN/LAUNCHER filter, with the backend stand-in from stubs/server
 * on 127.0.0.1. Prints the texts on screen and writes
 * target/screenshot.png. The README's start command runs {@link #main}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // the app's servers: the stand-in from stubs/server, on this machine
        BackendServer server = new BackendServer();
        server.start();
        // Set before JUnitCore runs, so the app started inside the test sees the stub's address.
        System.setProperty(ServerHosts.PROPERTY, server.getBaseUrl());
        // launch needs Robolectric's runner for an Application and a looper, so main does not call
        // it directly.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status 0 on success and 1 otherwise, so the start command can report failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // setPackage limits resolution to this app's activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        String name = info.activityInfo.name;
        // asSubclass throws if the resolved class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // the app's background work and its timers: network answers, then the pages they fill
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        System.out.println("Activity: " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the laid-out decor view's size. With the w360dp-h640dp-xhdpi
        // qualifiers, at 2 px per dp, the screen is 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // the stream constructor throws.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skipping a view that is not VISIBLE also skips its whole subtree, even children marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
