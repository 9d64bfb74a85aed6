package com.dorsadex.jjs.views.fragments;

import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide page whose looping animators are cancelled when its view goes away.
 */
public class GuideAnimFragment extends BaseFragment {
    private final List<ObjectAnimator> mAnimators = new ArrayList<ObjectAnimator>();

    @Override
    public void onDestroyView() {
        for (ObjectAnimator animator : mAnimators) {
            animator.cancel();
        }
        mAnimators.clear();
        super.onDestroyView();
    }

    protected void startLooping(ObjectAnimator animator) {
        animator.start();
        mAnimators.add(animator);
    }
}
