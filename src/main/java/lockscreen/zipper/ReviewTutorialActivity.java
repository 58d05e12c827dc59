/*
 * Plays a short hint animation and closes: the image fades in at 60% of screen height, slides up
 * to 20%, fades out, and the cycle runs once more before finish. Each phase starts from the
 * previous phase's onAnimationEnd, and step counts finished cycles. ScreenMetrics.init runs in
 * onCreate before the delayed first call, so the height is set when animateSlide reads it.
 */
package lockscreen.zipper;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import utils.ScreenMetrics;

import com.lock.screen.rainbow.R;

public class ReviewTutorialActivity extends AppCompatActivity {
    /**
     * Finished cycles: 0 during the first pass, 1 during the second.
     */
    int step = 0;
    ImageView slideView;

    /**
     * One cycle; e.g. a 2000 px tall screen places the image at y 1200 and slides it to y 400 over
     * 700 ms.
     */
    void animateSlide() {
        // Reset each cycle because the previous cycle left the view at the top.
        slideView.setY((int) (ScreenMetrics.height * 0.6));
        slideView.animate().alpha(1).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                slideView.animate().y((int) (ScreenMetrics.height * .2)).setDuration(700).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slideView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // After the first cycle step becomes 1 and a second cycle runs;
                                // after that the activity finishes, so the image rises twice.
                                if (step < 1) {
                                    step++;
                                    animateSlide();
                                }
                                else
                                    finish();

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.easein, R.anim.easeout);
        setContentView(R.layout.review_tutorual_layout);
        slideView = findViewById(R.id.slideup);
        // Starts transparent so the first fade-in begins from nothing.
        slideView.setAlpha(0f);
        ScreenMetrics.init(this);
        // First cycle starts 300 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSlide();
            }
        }, 300);
    }
}
