package app.tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/** A job on a context; kind 3 writes the app's baseline profile (profileinstaller's writeProfile). */
public final class ContextTask implements Runnable {
    private final Context context;
    private final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("Unknown context job " + kind);
        }
        ProfileInstaller.writeProfile(context);
    }
}
