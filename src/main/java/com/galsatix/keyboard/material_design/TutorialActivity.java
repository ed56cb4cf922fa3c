/*
 * Holds three tutorial step fragments and shows one at a time in tutorialContainer, with its index
 * in currentStep, which is saved across recreation. nextFragment asks the current step's
 * onNextButtonHandler before moving and finishes the activity after the last step. backFragment
 * goes back unless already on the first. A static instance lets other code reach the live
 * activity.
 */
package com.galsatix.keyboard.material_design;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obnevik.keyboard.R;
import com.galsatix.keyboard.material_design.tutorial.TutorialStepFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutorial: pages of a picture and a text, turned by swiping (left goes on, right goes back);
 * going on from the last page closes it.
 */
public class TutorialActivity extends AppCompatActivity {
    private static TutorialActivity instance;

    List<TutorialStepFragment> steps;
    int currentStep = 0;

    public static TutorialActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the step fragments can reach the activity through
        // getInstance.
        instance = this;
        setContentView(R.layout.activity_tutorial);

        steps = new ArrayList<>();
        steps.add(new TutorialStepFragment().setArguments(R.layout.tutorial_step_1, R.id.tutorialImage, R.drawable.tutorial_1));
        steps.add(new TutorialStepFragment().setArguments(R.layout.tutorial_step_2, R.id.tutorialImage, R.drawable.tutorial_2));
        steps.add(new TutorialStepFragment().setArguments(R.layout.tutorial_step_3, R.id.tutorialImage, R.drawable.tutorial_3));

        // On recreation the fragment manager restores the shown fragment itself, so only the index
        // is read back.
        if (savedInstanceState == null) {
            showStep(0);
        } else {
            currentStep = savedInstanceState.getInt("step", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", currentStep);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer activity may already have replaced the reference; clearing only our own keeps
        // it.
        if (instance == this) {
            instance = null;
        }
    }

    public void nextFragment() {
        // The step can refuse to move on by returning false.
        if (!steps.get(currentStep).onNextButtonHandler()) {
            return;
        }
        if (currentStep + 1 < steps.size()) {
            showStep(currentStep + 1);
        } else {
            finish();
        }
    }

    public void backFragment() {
        if (currentStep > 0) {
            showStep(currentStep - 1);
        }
    }

    void showStep(int step) {
        // Set before the commit so the saved index always matches the step shown.
        currentStep = step;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tutorialContainer, steps.get(step))
                .commit();
    }
}
