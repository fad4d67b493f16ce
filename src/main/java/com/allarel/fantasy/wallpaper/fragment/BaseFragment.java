/*
 * Generic fragment base. In onViewCreated it obtains VM from a ViewModelProvider scoped to the
 * fragment, then calls observeViewModel and initData in that order, and onDestroy calls
 * resetState. Failures are logged through AppLogger and shown as a toast of the exception message.
 * The image actions fetch a bitmap with Glide, run the save or wallpaper work on the app's disk
 * executor and post the resulting message or failure back through the main executor. Sharing sends
 * only the URL as text.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.allarel.fantasy.wallpaper.AppExecutors;
import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import helper.AppLogger;

/**
 * Base of the app's screens: makes the view model once the view exists, then lets the screen
 * observe it and load its data; also holds the message, error and image-action helpers.
 */
public abstract class BaseFragment<VM extends ViewModel> extends Fragment {

    /**
     * Null until onViewCreated, which is why subclasses check it before use.
     */
    protected VM viewModel;

    protected abstract Class<VM> getViewModelClass();

    protected abstract void observeViewModel();

    protected abstract void initData();

    protected abstract void resetState();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so a recreated view gets the same model back with its data.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // Observers are attached first so that results triggered by initData reach them.
        observeViewModel();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the fragment itself is destroyed, not when only its view is, so state held by
        // subclasses survives view recreation.
        resetState();
    }

    protected void showMessage(String message) {
        // A toast needs a context; while detached, the message is dropped without error.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void logException(Exception e) {
        // String.valueOf gives the text "null" for a null exception instead of throwing.
        AppLogger.getInstance().log(String.valueOf(e));
    }

    protected void showError(Exception e) {
        // getMessage may be null for exceptions built without a message.
        showMessage(e.getMessage());
    }

    protected void handleFailure(Exception e) {
        logException(e);
        showError(e);
    }

    protected void handleTaskFailure(Task<?> task) {
        handleFailure(task.getException());
    }

    /**
     * Saves the image as a PNG in the app's pictures folder and tells where.
     */
    protected void downloadImage(String url) {
        // The application context is captured so the action can run later on the disk thread
        // without the fragment being attached.
        Context context = requireContext().getApplicationContext();
        loadBitmap(url, bitmap -> {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The millisecond timestamp in the name keeps successive saves from overwriting each
            // other.
            File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The saved file's absolute path is formatted into the success message.
            return context.getString(R.string.str_saved_to_format, file.getAbsolutePath());
        });
    }

    protected void setWallpaper(String url) {
        Context context = requireContext().getApplicationContext();
        loadBitmap(url, bitmap -> {
            // setBitmap can throw IOException, which loadBitmap catches and reports through
            // handleFailure.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return context.getString(R.string.str_wallpaper_done);
        });
    }

    protected void shareImage(String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        // Plain text carrying the URL: the link is shared, not the image file.
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(send, getString(R.string.str_share)));
    }

    private interface BitmapAction {
        /**
         * Returns the message to show on success; an IOException sends the failure to
         * handleFailure instead.
         */
        String run(Bitmap bitmap) throws IOException;
    }

    /**
     * Fetches the image with Glide, runs the action on the disk executor and shows its answer.
     */
    private void loadBitmap(String url, BitmapAction action) {
        AppExecutors executors = ((MyApplication) requireContext().getApplicationContext()).getAppExecutors();
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap arrives on the main thread; file and wallpaper work is moved to the
                // disk executor.
                executors.getDiskIoExecutor().execute(() -> {
                    try {
                        String message = action.run(bitmap);
                        // Toasts must be shown on the main thread, hence the hop back through the
                        // main executor.
                        executors.getMainExecutor().execute(() -> showMessage(message));
                    } catch (IOException e) {
                        executors.getMainExecutor().execute(() -> handleFailure(e));
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Only a fixed message is shown; this path does not call logException.
                showMessage(getString(R.string.str_image_failed));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
