/*
 * Shows one tutorial page whose layout, image view and text resource ids are set through
 * setArguments before the view is created. The ids are saved into the instance-state bundle, so a
 * recreated fragment gets them back in onCreateView. The inflated root view turns left and right
 * swipes into forward and back navigation on the tutorial activity singleton. On detach the image
 * view's drawable is cleared.
 */
package com.galsatix.keyboard.material_design.tutorial;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.MainActivity;
import com.galsatix.keyboard.material_design.TutorialActivity;
import com.galsatix.keyboard.material_design.new_design.custom_views.AutoResizeTextView;

public class TutorialStepFragment extends StepperFragment {

    private int layoutId;
    private int imageId;
    private int textId;
    private View rootView;

    /**
     * Returns this so the call can be chained onto the constructor; it must run before
     * onCreateView, or layoutId is still 0 when inflated.
     */
    public TutorialStepFragment setArguments(int layoutId, int imageId, int textId) {
        this.layoutId = layoutId;
        this.imageId = imageId;
        this.textId = textId;
        return this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A non-null bundle means the fragment was recreated, so the ids stored by
        // onSaveInstanceState replace the zero defaults of a new instance.
        if(savedInstanceState != null){
            layoutId = savedInstanceState.getInt("layoutId");
            imageId = savedInstanceState.getInt("imageId");;
            textId = savedInstanceState.getInt("textId");
        }

        rootView = inflater.inflate(layoutId, container, false);
        // Swipe right goes back and swipe left goes forward, both through the TutorialActivity
        // singleton.
        rootView.setOnTouchListener(new OnSwipeTouchListener(MainActivity.getInstance()) {
            public void onSwipeRight() {
                TutorialActivity.getInstance().backFragment();
            }

            public void onSwipeLeft() {
                TutorialActivity.getInstance().nextFragment();
            }
        });
        // The inflated layout must contain tutorialTextView, otherwise setGravity is called on
        // null.
        AutoResizeTextView tutorialTextView = rootView.findViewById(R.id.tutorialTextView);
        tutorialTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        return rootView;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("layoutId", layoutId);
        outState.putInt("imageId", imageId);
        outState.putInt("textId", textId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImageView imageView = rootView.findViewById(imageId);
        imageView.setImageResource(textId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // rootView is null if onCreateView never ran, and the stored imageId may match no view,
        // hence both checks.
        if(rootView != null) {
            ImageView imageView = rootView.findViewById(imageId);
            if(imageView != null)
                imageView.setImageDrawable(null);
        }
    }

    @Override
    public boolean onNextButtonHandler() {
        // Always allows moving on; this page makes no check.
        return true;
    }
}
