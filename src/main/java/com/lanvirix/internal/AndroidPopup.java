/*
 * Shows a view in a PopupWindow anchored to the activity's content frame, then toggles a container
 * view inside it with alpha fades. Either constructor creates the window, sets its content and
 * shows it immediately at the given gravity and offset. hide and show later look up the container
 * by the stored id within that content. On pre-Honeycomb devices, visibility switches without
 * animation.
 */
package com.lanvirix.internal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AndroidPopup {
    private PopupWindow popup;
    private int containerId;

    public AndroidPopup(Activity activity, int layout, int containerId, int gravity, int x,
                        int y) {
        // containerId must name a view inside the inflated layout, or findViewById returns null in
        // hide and show.
        this.containerId = containerId;

        create(activity);

        View view = activity.getLayoutInflater().inflate(layout, null);
        popup.setContentView(view);
        FrameLayout container = activity.findViewById(android.R.id.content);
        popup.showAtLocation(container, gravity, x, y);
        popup.update();
    }

    public AndroidPopup(Activity activity, View contentView, int gravity, int x, int y) {
        // The given view is the container that hide and show act on.
        this.containerId = contentView.getId();
        create(activity);

        popup.setContentView(contentView);
        FrameLayout container = activity.findViewById(android.R.id.content);
        popup.showAtLocation(container, gravity, x, y);
        popup.update();
    }

    private void create(Activity activity) {
        popup = new PopupWindow(activity);

        // Wrapping content in both directions sizes the window to its view. With clipping
        // disabled, x and y can place it partly off screen, and a null background adds no window
        // background.
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setClippingEnabled(false);
        popup.setBackgroundDrawable(null);
    }

    public PopupWindow getPopup() {
        return popup;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void hide() {
        final View view = popup.getContentView().findViewById(containerId);

        if (!Utils.hasHoneycomb()) {
            view.setVisibility(View.GONE);
        } else {
            // Fade out, then hide the container once the animation ends
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is set to GONE only after the fade completes, so it stops taking
                    // space and touches then. A cancelled fade leaves it visible at its last
                    // alpha.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

            });
            animator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void show() {
        final View view = popup.getContentView().findViewById(containerId);
        // Visibility is restored before the fade from 0 to 1 starts, so the fade is actually seen.
        view.setVisibility(View.VISIBLE);

        if (Utils.hasHoneycomb()) {
            ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).start();
        }
    }

}
