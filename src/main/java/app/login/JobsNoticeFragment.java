/*
 * Shows a banner with an icon, a second image and a bold message built from two counts taken from
 * the arguments. Its height comes from a "disclaimerHeight" argument or from a quarter of the
 * screen. Each resume schedules a one-shot task for two seconds later. If the fragment is not
 * paused, the task moves to the UI thread and calls isFlagSet("JobsNoticeFG") on the attached
 * navigator. onPause sets the paused flag and cancels the timer, and both stages of the task check
 * that flag.
 */
package app.login;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.nav.EventListener;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class JobsNoticeFragment extends BaseFragment {

    /**
     * True from onPause until the next onResume. It is checked on the timer thread and again on
     * the UI thread, because a pause can happen between the two.
     */
    private boolean paused = false;

    /**
     * Null while paused. onResume creates it, and onPause cancels it, purges it and drops the
     * reference.
     */
    private Timer notifyTimer = null;

    protected CompositeListener navigator = null;

    @Override
    public void onPause() {
        // Set first, so a task firing during the pause returns early. The timer is cancelled on
        // every pause and created again on resume.
        paused = true;

        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer.purge();
            notifyTimer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;


        // The timer is created on each resume, and each resume queues one one-shot task.
        if (notifyTimer == null) {
            notifyTimer = new Timer();
        }

        // A pause within the 2000 ms delay cancels the task along with the timer, so a visit
        // shorter than two seconds never reaches the navigator.
        notifyTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (JobsNoticeFragment.this.paused) {
                    return;
                }

                // The fragment may be detached by the time the timer thread runs, so the task then
                // ends without posting anything.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (JobsNoticeFragment.this.paused) {
                            return;
                        }

                        // The field is read once into a local, so the null check and the call use
                        // the same reference.
                        final EventListener n = JobsNoticeFragment.this.navigator;

                        if (n != null) {
                            // Only the call itself is wanted; its boolean result is discarded.
                            n.isFlagSet("JobsNoticeFG");
                        }
                    }
                });
            }
        }, 2000);

        super.onResume();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        navigator = (CompositeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When there are no arguments, or a key is absent, its value stays 0; both counts in the
        // message then read 0.
        int count = 0, jobCount = 0;
        int disclaimerHeight = 0;

        if (getArguments() != null) {
            count = getArguments().getInt("jobsCount", 0);
        }

        if (getArguments() != null) {
            jobCount = getArguments().getInt("positions", 0);
        }

        if (getArguments() != null) {
            disclaimerHeight = getArguments().getInt("disclaimerHeight", 0);
        }

        // Create the elements for the view
        ImageView ivImage = LayoutFactory.createImageView(getActivity(), ResourceIds.noticeIcon,
                DrawableIds.noticeImage, 0, "",
                LayoutFactory.createHorizontalMarginParams(),
                null);
        ImageView ivRight = LayoutFactory.createImageView(getActivity(), 0,
                DrawableIds.noticeRightImage,
                DrawableUtils.getDefaultColor(getActivity()), "",
                LayoutFactory.createHorizontalMarginParams(),
                null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.noticeIcon);
        params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.noticeIcon);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The 20-unit right margin is scaled by the density held in AppConfig, which keeps the
        // text off the right edge.
        params.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        TextView tMessage = new TextView(getActivity());
        tMessage.setLayoutParams(params);
        tMessage.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        tMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tMessage.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // With jobsCount 5 and positions 12, the text is the prefix, 5, the middle text, 12 and
        // the suffix, joined by single spaces.
        tMessage.setText(
                ResourceHelper.readString(getActivity(), ResourceIds2.noticePrefix) + " "
                + count + " "
                        + ResourceHelper.readString(getActivity(), ResourceIds2.noticeMiddle) + " "
                + jobCount + " "
                        + ResourceHelper.readString(getActivity(), ResourceIds2.noticeSuffix));



        RelativeLayout.LayoutParams relParams;

        // A passed height above 50 is used as given. At 50 or below, including the default 0, the
        // height is a quarter of the screen, so a 2000 px tall display gives 500. When display
        // metrics are unavailable, the banner wraps its content.
        if (disclaimerHeight > 50) {
            relParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, disclaimerHeight);
        } else {
            DisplayMetrics display = DeviceUtils.getDisplayMetrics(getActivity());

            if (display != null && display.heightPixels > 0 && display.widthPixels > 0) {
                relParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (display.heightPixels / 4));
            } else {
                relParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Create the relative layout to hold the message an images

        RelativeLayout relMain = new RelativeLayout(getActivity()) {

            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };
        relMain.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primary));
        relMain.setLayoutParams(relParams);
        relMain.addView(ivImage);
        relMain.addView(ivRight);
        relMain.addView(tMessage);
        relMain.setTag("JobsNoticeFG");
        relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.getInstance().log("JNFG", "onClick --- relMain");
            }
        });
        // Every touch event the banner receives, such as the down and the up of a tap, calls
        // performClick. That runs the logging listener, and its result is returned as whether the
        // event was consumed.
        relMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v.performClick();
            }
        });

        return relMain;
    }
}
