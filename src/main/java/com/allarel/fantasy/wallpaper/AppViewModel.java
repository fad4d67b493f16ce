/*
 * Binds a view model to the Application instance and adds nothing else.
 */
package com.allarel.fantasy.wallpaper;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class AppViewModel extends AndroidViewModel {
    public AppViewModel(Application app) {
        super(app);
    }
}
