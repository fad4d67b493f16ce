/*
 * Shows an exit confirmation dialog that reports the user's answer to an ExitListener. The No and
 * Yes buttons call onExitChoice with false or true, an underlined rate-us phrase in the message
 * calls onRateClick, and each dismissal calls onDismissed. onCreate sets a title-less transparent
 * style, and onCreateView inflates the binding, turns off dismissal by touches outside and builds
 * both texts. The listener comes from setListener and may be null, in which case clicks do
 * nothing.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allarel.fantasy.wallpaper.R;

import app.ui.binding.FragmentDialogExitBinding;

import java.util.Locale;

import util.ErrorFormatter;
import util.SimpleClickListener;

public class DialogExitFragment extends DialogFragment {
    FragmentDialogExitBinding binding;
    /**
     * Not part of the saved state, so an instance the system recreates has no listener until
     * setListener is called again.
     */
    private ExitListener listener;

    /* ---------- UI ---------- */

    private void setupViews() {
        setupNoteText();
        setupRateLink();
    }

    /**
     * Formats the rate-us message around the rate-us label and turns the first occurrence of that
     * label into a clickable, underlined span. If either string fails ErrorFormatter's isSafe
     * check, or the label is not found in the formatted text, the message is shown as plain text.
     */
    private void setupRateLink() {
        String action = getString(R.string.str_rate_us);
        String fullText =
                String.format(
                        getString(R.string.str_please_leave_us_format_vv),
                        action
                );

        SpannableString span =
                new SpannableString(fullText);

        ClickableSpan clickableSpan =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onRateClick();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                };

        if (ErrorFormatter.getInstance().isSafe(action)
                && ErrorFormatter.getInstance().isSafe(fullText)) {
            if (fullText.contains(action)) {
                // Only the first occurrence is linked: for a label of length 7 found at index 20
                // the span covers characters 20 to 26, with 27 as the exclusive end.
                span.setSpan(
                        clickableSpan,
                        fullText.indexOf(action),
                        fullText.indexOf(action) + action.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        // The span is built before this check, so a call without a view does the work but shows
        // nothing.
        if (binding == null) return;

        binding.tvMessageRate.setText(span);
        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight hides the selection color on tap.
        binding.tvMessageRate.setMovementMethod(
                LinkMovementMethod.getInstance()
        );
        binding.tvMessageRate.setHighlightColor(
                Color.TRANSPARENT
        );
    }

    private void setupClickListeners() {
        if (binding == null) return;

        binding.btnNo.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onCancelClick();
            }
        });

        binding.btnYes.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onConfirmClick();
            }
        });
    }

    /**
     * Fills the exit note with the Yes label, formatted in the default locale; the SpannableString
     * carries no spans here.
     */
    private void setupNoteText() {
        if (binding == null) {
            return;
        }

        /* ---- value ---- */

        String yesText = getString(R.string.str_yes);
        String format = getString(R.string.str_note_exit_format);

        String fullText = String.format(
                Locale.getDefault(),
                format,
                yesText
        );

        SpannableString spannable =
                new SpannableString(fullText);

        /* ---- tvNoteExit ---- */

        binding.tvNoteExit.setText(spannable);
        binding.tvNoteExit.setMovementMethod(
                LinkMovementMethod.getInstance()
        );
        binding.tvNoteExit.setHighlightColor(
                Color.TRANSPARENT
        );
    }

    /**
     * Neither choice dismisses the dialog in this class; closing it is left to the listener.
     */
    void onCancelClick() {
        if (listener != null) {
            listener.onExitChoice(false);
        }
    }

    void onConfirmClick() {
        if (listener != null) {
            listener.onExitChoice(true);
        }
    }

    /* ---------- Listener ---------- */

    void setListener(ExitListener listener) {
        this.listener = listener;
    }

    /**
     * onDismissed fires on any dismissal, back button included, so it can arrive with no
     * onExitChoice before it.
     */
    public interface ExitListener {

        void onExitChoice(boolean confirmed);

        void onRateClick();

        void onDismissed();
    }

    /* ---------- Lifecycle ---------- */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(
                STYLE_NO_TITLE,
                R.style.transparent_alertDialog
        );
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding =
                FragmentDialogExitBinding.inflate(
                        inflater,
                        container,
                        false
                );

        // getDialog is null when the fragment is shown as an embedded view rather than a dialog.
        // Only outside touches are disabled, so back can still cancel.
        if (getDialog() != null) {
            getDialog()
                    .setCanceledOnTouchOutside(false);
        }

        setupViews();
        setupClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(
            @NonNull DialogInterface dialog
    ) {
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismissed();
        }
    }
}
