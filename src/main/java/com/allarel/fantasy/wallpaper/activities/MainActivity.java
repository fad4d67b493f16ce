/*
 * Inflates the main layout and then serves its fragments through public calls. The loading overlay
 * from the included layout is hidden at start and toggled by showLoading. Database writes go
 * through runOnDisk, which takes the DAO on the calling thread and runs the work on the app's disk
 * executor, so they finish after the call returns. Storage access uses a permission launcher
 * registered when the activity is built, and its answer goes to the callback saved by the latest
 * requestAccess. The rate and feedback dialogs share one builder and report only their action
 * button.
 */
package com.allarel.fantasy.wallpaper.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allarel.fantasy.wallpaper.MyApplication;
import com.allarel.fantasy.wallpaper.R;
import com.allarel.fantasy.wallpaper.data.room_sqlite.MyRoomDatabase;

import app.ui.binding.ActivityMainBinding;
import callback.ResultCallback;
import dao.ChildDataImageDao;
import enums.DataKeyType;
import enums.DialogButton;
import helper.HistoryManager;
import item.ItemInfo;

/**
 * Hosts the navigation graph and serves the screens: loading cover, messages, status bar
 * height, history and favourite writes, storage access and the rate and feedback dialogs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so showLoading and the other view calls work only after onCreate has run.
     */
    private ActivityMainBinding binding;
    /**
     * Each requestAccess that opens the permission prompt overwrites this, so only the latest
     * caller receives the answer.
     */
    private ResultCallback<Boolean> accessCallback;
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; the granted flag goes straight to accessCallback.
     */
    private final ActivityResultLauncher<String> accessLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> accessCallback.onResult(granted));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The overlay starts hidden, so a screen must turn it on itself with showLoading(true).
        showLoading(false);
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the
        // method then answers 0 instead of reading a missing resource.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showLoading(boolean isShow) {
        // GONE also removes the overlay from layout, so it takes no space while hidden.
        binding.includeLoading.getRoot().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void addHistory(ItemInfo item) {
        runOnDisk(dao -> dao.insert(item));
    }

    public void addFavorite(ItemInfo item) {
        // The bookmark entry is built before the background hop, so the DAO receives this
        // converted item and not the caller's.
        ItemInfo bookmark = HistoryManager.getInstance().toHistoryItem(item, DataKeyType.KEY_BOOKMARK);
        runOnDisk(dao -> dao.insert(bookmark));
    }

    public void removeFavorite(String id) {
        runOnDisk(dao -> dao.delete(id, DataKeyType.KEY_BOOKMARK.getValue()));
    }

    private interface DaoWork {
        void run(ChildDataImageDao dao);
    }

    private void runOnDisk(DaoWork work) {
        // The cast assumes the application class is MyApplication; the DAO comes from the shared
        // database instance and is handed to the work on the executor thread.
        ChildDataImageDao dao = MyRoomDatabase.getInstance(this).childDataImageDao();
        ((MyApplication) getApplication()).getAppExecutors().getDiskIoExecutor().execute(() -> work.run(dao));
    }

    /**
     * Storage permission is asked only where the SDK still needs it to save pictures.
     */
    public void requestAccess(ResultCallback<Boolean> callback) {
        // From Android 10 (Q) the answer is true without any prompt; below it, for example on SDK
        // 28 with the permission not yet granted, the prompt is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // On this path the callback answers synchronously, before requestAccess returns.
            callback.onResult(true);
            return;
        }
        // Saved before launching so that the launcher's result finds the right callback.
        accessCallback = callback;
        accessLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void showRateDialog(ResultCallback<DialogButton> callback) {
        // The same string serves as the dialog title and as the label of the action button.
        showActionDialog(getString(R.string.str_rate_us), callback);
    }

    public void showFeedbackDialog(ResultCallback<DialogButton> callback) {
        showActionDialog(getString(R.string.str_feedback), callback);
    }

    /**
     * The action button answers KEY_NEGATIVE_BUTTON, which is what the callers act on; cancel
     * only closes the dialog.
     */
    private void showActionDialog(String action, ResultCallback<DialogButton> callback) {
        new AlertDialog.Builder(this)
                .setTitle(action)
                .setNegativeButton(action, (dialog, which) -> callback.onResult(DialogButton.KEY_NEGATIVE_BUTTON))
                .setPositiveButton(R.string.str_cancel, null)
                .show();
    }
}
