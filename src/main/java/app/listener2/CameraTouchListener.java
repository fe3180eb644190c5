/*
 * Shows a focus indicator where a single finger lifts from the camera view, using the fragment's
 * cameraOpened flag to tell single taps from multi-touch.
 */
package app.listener2;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.elromex.tspcarsupervise.fragment.CameraFragment;

public class CameraTouchListener implements View.OnTouchListener {
    public final CameraFragment cameraFragment;

    public CameraTouchListener(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams params = null;
        // Masking the action removes the pointer index, so a second finger matches
        // ACTION_POINTER_DOWN whichever pointer it is.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:  //触屏
                // A new gesture starts out as a candidate tap.
                cameraFragment.cameraOpened = true;
                break;
            case MotionEvent.ACTION_UP:  //离开屏幕
                // The flag is false if a second finger touched down during this gesture, so a
                // pinch release shows no indicator.
                if (cameraFragment.cameraOpened) {
                    params = new RelativeLayout.LayoutParams(CameraFragment.getFocusIndex(cameraFragment).getLayoutParams());
                    // The indicator's top-left corner sits 60 pixels up and left of the lift
                    // point, so a lift at (300, 500) gives margins (240, 440).
                    params.setMargins((int) event.getX() - 60, (int) event.getY() - 60, 0, 0);
                    CameraFragment.getFocusIndex(cameraFragment).setLayoutParams(params);
                    CameraFragment.getFocusIndex(cameraFragment).setVisibility(View.VISIBLE);
                    // The indicator shrinks from three times its size to normal, about its own
                    // centre.
                    ScaleAnimation animation = new ScaleAnimation(3f, 1f, 3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(800);//设置动画持续时间
                    CameraFragment.getFocusIndex(cameraFragment).startAnimation(animation);     //启动动画效果

                    // The hide is posted after 800 ms, the same length as the animation, so the
                    // indicator vanishes once it has shrunk.
                    cameraFragment.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CameraFragment.getFocusIndex(cameraFragment).setVisibility(View.INVISIBLE);     //800后将触摸屏幕边框隐藏
                        }
                    }, 800);

                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //屏幕上已有一个触点被按住，又有一点被按下
                cameraFragment.cameraOpened = false;
                break;

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
