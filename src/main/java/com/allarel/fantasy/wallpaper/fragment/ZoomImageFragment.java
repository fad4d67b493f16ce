/*
 * Loads the image of the linkImg argument with Glide and zooms it with a ScaleGestureDetector fed
 * by the image's touch events. The matrix and scale fields persist across gestures, so each pinch
 * continues from where the last one stopped.
 */
package com.allarel.fantasy.wallpaper.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.allarel.fantasy.wallpaper.R;
import com.bumptech.glide.Glide;

/**
 * Shows the image of the argument linkImg full screen; pinching zooms it between 1x and 5x around
 * the fingers.
 */
public class ZoomImageFragment extends Fragment {

    private static final float MAX_SCALE = 5f;

    private ImageView image;
    private Matrix matrix;
    /**
     * The total zoom relative to the fitted image; 1 means unzoomed.
     */
    private float scale = 1f;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_zoom_image, container, false);
        image = root.findViewById(R.id.ivZoomImage);
        ScaleGestureDetector detector = new ScaleGestureDetector(requireContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        // The detector's return value tells the view whether the touch event was consumed.
        image.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the link is null.
        String link = getArguments() != null ? getArguments().getString("linkImg") : null;
        Glide.with(this).load(link).into(image);
    }

    /**
     * Scales the shown image by factor around (x, y), keeping the total scale within 1x..5x; the
     * first pinch starts from the fitted image.
     */
    private void zoom(float factor, float x, float y) {
        if (matrix == null) {
            // The fitted matrix is copied before switching to MATRIX, so the first pinch starts
            // from the current view instead of jumping.
            matrix = new Matrix(image.getImageMatrix());
            image.setScaleType(ImageView.ScaleType.MATRIX);
        }
        // For example, with scale 4 and factor 1.5 the product 6 is clamped to 5.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // The ratio of the new to the old scale is applied around the pinch point; in the example
        // above that is 5 / 4 = 1.25.
        matrix.postScale(next / scale, next / scale, x, y);
        scale = next;
        image.setImageMatrix(matrix);
    }
}
