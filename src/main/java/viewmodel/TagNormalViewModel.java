package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import enums.TagType;

/**
 * Normal tags: their list and their pages.
 */
public class TagNormalViewModel extends TagViewModel {
    public TagNormalViewModel(@NonNull Application application) {
        // Binds the shared TagViewModel to normal tags and normal pages.
        super(application, TagType.KEY_TYPE_TAG_NORMAL);
    }
}
