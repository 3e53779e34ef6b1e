package com.lanravex.android.droidpl2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import com.lanravex.android.droidpl2.ui.AnimationFactory;

class LinkRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final LinkActivity activity;

    LinkRadioListener(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == IdResources.link_generate) {
            // The generate panel fades in with the alpha animation over one second; copy hides it
            // without animation. Other ids are ignored.
            Animation anim = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
            anim.setDuration(1000);
            activity.generateLayout.startAnimation(anim);

            activity.generateLayout.setVisibility(View.VISIBLE);
        }else if(checkedId == IdResources.link_copy) {
            activity.generateLayout.setVisibility(View.GONE);
        }
    }
}
