/*
 * Runs one step of a staged startup chain, picked by step. Step 1 posts step 2 on the main thread
 * after a delay, and step 2 hands step 3 to a single-thread pool. Step 3, or any step other than
 * 0, 1 or 2, writes the app profile through the profile installer. Step 0 instead stops all alert
 * sounds. Each step builds the next one as a new instance with the same context.
 */
package app.alert;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AlertStarter implements Runnable {
    public final Context context;
    public final int step;

    public AlertStarter(Context context, int step) {
        this.step = step;
        this.context = context;
    }

    /**
     * The initializer is not kept, and this constructor always starts at step 1.
     */
    public AlertStarter(ProfileInstallerInitializer initializer, Context context) {
        this.step = 1;
        this.context = context;
    }

    @Override
    public final void run() {
        int step = this.step;
        if (step == 0) {
            AlertSound.stopAll(this.context);
        } else if (step == 2) {
            new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                    .execute(new AlertStarter(this.context, 3));
        } else if (step != 1) {
            Executor executor = Runnable::run;
            ProfileInstaller.DiagnosticsCallback diagnostics = ProfileInstaller.EMPTY_DIAGNOSTICS;
            ProfileInstaller.writeProfile(this.context, executor, diagnostics, false);
        } else {
            // Handler.createAsync exists only from API 28, so older versions use a plain handler
            // on the main looper.
            Handler mainHandler = Build.VERSION.SDK_INT < 28 ? new Handler(Looper.getMainLooper()) : Handler.createAsync(Looper.getMainLooper());
            int nextInt = new Random().nextInt(Math.max(1000, 1));
            // Run the next step after a random delay of 5 to 6 seconds
            mainHandler.postDelayed(new AlertStarter(this.context, 2), nextInt + 5000);
        }
    }
}
