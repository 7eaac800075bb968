// Small working replacement for the AppIntro library (only support-library builds are served):
// an intro screen that shows the added slides one at a time, with Skip and Next/Done buttons.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    /** View ids of the slide container and the two buttons. */
    public static final int CONTAINER_ID = View.generateViewId();
    public static final int SKIP_BUTTON_ID = View.generateViewId();
    public static final int NEXT_BUTTON_ID = View.generateViewId();

    private final List<Fragment> slides = new ArrayList<>();
    private int current = -1;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);

        Button skipButton = new Button(this);
        skipButton.setId(SKIP_BUTTON_ID);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(currentSlide()));

        nextButton = new Button(this);
        nextButton.setId(NEXT_BUTTON_ID);
        nextButton.setOnClickListener(v -> {
            if (current + 1 < slides.size()) {
                showSlide(current + 1);
            } else {
                onDonePressed(currentSlide());
            }
        });

        // Only Skip, a spacer and Next/Done are laid out here, with no progress indicator, and
        // slides change only through the Next button, whereas the library's AppIntro pages its
        // slides in a ViewPager that also follows swipes.
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(skipButton);
        buttons.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));
        buttons.addView(nextButton);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateNextButton();
    }

    /** Adds a slide after the others; the first one added is shown at once. */
    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (current < 0) {
            showSlide(0);
        } else {
            updateNextButton();
        }
    }

    private Fragment currentSlide() {
        return current < 0 ? null : slides.get(current);
    }

    private void showSlide(int index) {
        Fragment old = currentSlide();
        current = index;
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, slides.get(index)).commitNow();
        updateNextButton();
        onSlideChanged(old, slides.get(index));
    }

    private void updateNextButton() {
        nextButton.setText(current + 1 < slides.size() ? "Next" : "Done");
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
