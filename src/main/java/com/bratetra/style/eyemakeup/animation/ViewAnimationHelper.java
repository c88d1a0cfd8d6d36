package com.bratetra.style.eyemakeup.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class ViewAnimationHelper {

    /**
     * Circular reveal from the view's centre, the radius growing from 0 to its longer side.
     */
    public static void animate(View view, int durationMs) {
        Animator anim = ViewAnimationUtils.createCircularReveal(view, (view.getLeft() +
                        view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2, 0,
                Math.max(view.getWidth(), view.getHeight()));
        anim.setDuration(durationMs);
        anim.start();
    }
}
