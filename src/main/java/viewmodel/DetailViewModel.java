package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import enums.TagType;

/**
 * Special tags: their list and their pages.
 */
public class DetailViewModel extends TagViewModel {
    public DetailViewModel(@NonNull Application application) {
        // Binds the shared TagViewModel to special tags and special pages.
        super(application, TagType.KEY_TYPE_TAG_SPECIAL);
    }
}
