/*
 * Builds a splash overlay, adds it to the activity's content frame and keeps it hidden until
 * show() is called. The constructor chooses what the overlay shows: a status-bar spacer sized from
 * window insets (or hidden), contributor HTML text if any is stored, and a sponsor image if
 * DataManager returns one. show() makes the overlay visible, starts a fade after a fixed delay,
 * and animationFinished() detaches it when the fade ends. From show() to removal takes about 1800
 * + 500 + 400 = 2700 ms.
 */
package com.obtador.calculate.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obtador.calculate.R;
import com.welrafen.qxcalculator.managers.DataManager;
import com.welrafen.qxcalculator.util.SharedPreferenceHelper;

public class SplashScreen {

    public static final String KEY_SHOW_SPLASH_SCREEN = "SplashScreen.KEY_SHOW_SPLASH_SCREEN";

    /**
     * Root of the inflated splash layout; it is attached in the constructor and detached from its
     * parent once the fade-out animation ends.
     */
    private View splashscreen;
    private ImageView calcIconImageView;

    /**
     * Passes false for applyWindowInsets, so the status-bar spacer view is hidden.
     */
    public SplashScreen(final Activity activity) {
        this(activity, false);
    }

    public SplashScreen(final Activity activity, boolean applyWindowInsets) {
        // android.R.id.content is the activity's content frame; adding the splash as its last
        // child draws it above the activity's own layout.
        final ViewGroup relativeLayout = (ViewGroup)activity.findViewById(android.R.id.content);
        final LayoutInflater layoutInflater = activity.getLayoutInflater();
        // attachToRoot is false so that the explicit addView below does the single insertion,
        // while the parent still supplies the layout params type.
        splashscreen = layoutInflater.inflate(R.layout.activity_splash, relativeLayout, false);
        relativeLayout.addView(splashscreen);
        // Kept GONE so that building the object alone shows nothing; show() flips it to VISIBLE.
        splashscreen.setVisibility(View.GONE);

        final View statusBarView = splashscreen.findViewById(R.id.status_bar_view);
        if (applyWindowInsets) {
            // On each inset dispatch the spacer takes the top system window inset as its height,
            // e.g. a 63 px status bar gives a 63 px spacer. The insets are returned unchanged, so
            // the content frame's children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(relativeLayout, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                    layoutParams.height = insets.getSystemWindowInsetTop();
                    statusBarView.setLayoutParams(layoutParams);
                    statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.status_bar_color_default));
                    return insets;
                }
            });
        } else {
            //hide the status bar view
            statusBarView.setVisibility(View.GONE);
        }

        // The text view is hidden when the stored string is null or empty; otherwise the string is
        // parsed as HTML, so any markup in it is rendered.
        final TextView authorTextView = (TextView)splashscreen.findViewById(R.id.author_text_view);
        final String contributingAuthorString = SharedPreferenceHelper.getInstance().getContributingAuthorString();
        if (contributingAuthorString == null || contributingAuthorString.isEmpty()) {
            authorTextView.setVisibility(View.GONE);
        } else {
            authorTextView.setVisibility(View.VISIBLE);
            authorTextView.setText(Html.fromHtml(contributingAuthorString));
        }

        // The sponsor image view is shown only when a non-null drawable comes back; otherwise it
        // is set to GONE so it takes no space.
        Drawable splashPageSponsorImage = DataManager.getInstance().getSplashPageSponsorImage(activity);
        final ImageView splashSponsorImageView = splashscreen.findViewById(R.id.splash_sponsor_image_view);
        if (splashPageSponsorImage != null) {
            splashSponsorImageView.setVisibility(View.VISIBLE);
            splashSponsorImageView.setImageDrawable(splashPageSponsorImage);
        } else {
            splashSponsorImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Timeline: visible at once, the fade is scheduled after 1800 ms, alpha goes from 1 to 0 after
     * a further 500 ms start delay over 400 ms, and then the view is removed.
     */
    public void show() {
        //make sure the SplashScreen is visible
        splashscreen.setVisibility(View.VISIBLE);

        //fade out the Splash Screen after a delay
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                // The "alpha" property name makes ObjectAnimator call setAlpha on the splash view
                // on every frame.
                ObjectAnimator splashHide = ObjectAnimator.ofFloat(splashscreen, "alpha", 1.0f, 0.0f);
                splashHide.setStartDelay(500);
                splashHide.setDuration(400);
                animatorSet.play(splashHide);
                // The listener goes on the set, which holds only splashHide, so onAnimationEnd
                // runs once when the single fade has finished.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animationFinished();
                    }
                });
                animatorSet.start();
            }
        }, 1800);
    }

    /**
     * The parent check lets this run on a view that is already detached, e.g. when a second show()
     * ends its fade after the first one has already removed the view.
     */
    private void animationFinished() {
        if (splashscreen.getParent() != null) {
            ((ViewGroup)splashscreen.getParent()).removeView(splashscreen);
        }
    }
}
