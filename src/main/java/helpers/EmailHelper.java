/*
 * Opens a mail compose screen through a chooser with the recipient, subject and body filled in.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app with a message filled in.
 */
public class EmailHelper {
    private static final EmailHelper INSTANCE = new EmailHelper();

    public static EmailHelper getInstance() {
        return INSTANCE;
    }

    public void sendEmail(Activity activity, String chooserTitle, String to, String subject, String body) {
        // The mailto: data limits SENDTO to apps that handle mail. EXTRA_EMAIL expects an array,
        // which here holds one address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
