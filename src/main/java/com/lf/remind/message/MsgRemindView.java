/*
 * Shows a pulsing icon for queued notices. A broadcast receiver collects app-notice and
 * push-message intents into pendingIntents, showNext picks the icon for the oldest one, and a
 * click opens that intent and drops it from the queue. The showing flag ties these together: while
 * an icon is up, new broadcasts only queue, and hideRemind clears the flag so the next broadcast
 * shows again. Subclasses override showOtherMsg for an empty queue when showing and
 * onNothingToShow for an empty queue when clicked. The constructor registers the receiver on the
 * view's context, so unregister must be called when the view is discarded.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnemex.remind.message.push.PushMessageHolder;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

public class MsgRemindView extends LinearLayout {

    private View rootView;
    private ImageView iconView;
    private ImageView animBgView;

    /**
     * When true, show still marks the view as showing but leaves it hidden and unanimated.
     */
    private boolean paused;
    private boolean showing = false;

    private Animation pulseAnimation;
    /**
     * Push entry that showNext took from PushMessageHolder, kept so the click opens the same entry
     * whose image was shown.
     */
    private Entry pushEntry;
    private BroadcastReceiver receiver;
    /**
     * Queue of received intents in arrival order: the receiver appends, the click handler reads
     * and removes index 0, and showNext only reads.
     */
    List pendingIntents;

    public MsgRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden; only show makes it visible.
        this.setVisibility(View.GONE);

        rootView = View.inflate(context, R.layout(context, "mobi_h_remind_msg_view"), null);
        iconView = (ImageView) rootView.findViewById(R.id(context, "msgremind_icon"));
        animBgView = (ImageView) rootView.findViewById(R.id(context, "msgremind_animbg"));

        // Background pulse: in each 2000 ms cycle the image grows from 1x to 2x about its centre
        // while its alpha falls from 1 to 0, then restarts without end. Passing true makes both
        // animations share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(2000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setDuration(2000);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        pulseAnimation = animationSet;

        pendingIntents = new ArrayList();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("screen_saver_software_notice");
        intentFilter.addAction("com.lf.remind.push.msg");
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Every intent is queued first, so one arriving while an icon is already showing
                // waits for the click handler instead of replacing the icon.
                pendingIntents.add(intent);
                if (!showing) {
                    showNext(context);
                }
            }
        };
        this.getContext().registerReceiver(receiver, intentFilter);
        addView(rootView);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the oldest queued notice, or falls back when nothing is queued.
                if (pendingIntents.size() == 0) {
                    onNothingToShow();
                } else {
                    Intent intent = (Intent) pendingIntents.get(0);
                    // For an app notice, the "value" extra must hold the ApplicationInfo whose
                    // package is launched.
                    if (intent.getAction().equals("screen_saver_software_notice")) {
                        ApplicationInfo applicationInfo = intent.getParcelableExtra("value");
                        PushUtils.startAppByPackage(applicationInfo.packageName, context);
                    } else if (intent.getAction().equals("com.lf.remind.push.msg")) {
                        // The entry that showNext moved into pushEntry wins, with the holder as
                        // fallback; both are cleared before opening so the same entry is not
                        // opened twice.
                        Entry entry = pushEntry != null ? pushEntry : PushMessageHolder.pendingEntry;
                        if (entry != null) {
                            pushEntry = null;
                            PushMessageHolder.pendingEntry = null;
                            EntryManager.getInstance(context).openEntry(context, entry);
                        }
                    }
                    // The head is removed even when no entry was found, so a push intent without
                    // an entry is simply dropped.
                    pendingIntents.remove(0);
                }
            }
        });
    }

    /**
     * Empty hook, run when the view is clicked with an empty queue; subclasses override it.
     */
    public void onNothingToShow() {

    }

    public void hideRemind() {
        // Only stops the animation and hides when showing, but always resets the flag so the next
        // broadcast calls showNext.
        if (showing) {
            animBgView.clearAnimation();
            this.setVisibility(View.GONE);
        }
        showing = false;
    }

    public final void showNext(Context context) {
        if (pendingIntents.size() == 0) {
            showOtherMsg();
        } else {
            Intent intent = (Intent) pendingIntents.get(0);

            Drawable drawable = null;
            // The icon comes from the intent's ApplicationInfo for app notices or from the pending
            // push entry's image; if the holder has no entry, drawable stays null and show clears
            // the icon.
            if (intent.getAction().equals("screen_saver_software_notice")) {
                ApplicationInfo applicationInfo = intent.getParcelableExtra("value");
                drawable = applicationInfo.loadIcon(context.getPackageManager());
            } else if (intent.getAction().equals("com.lf.remind.push.msg")) {
                Entry entry = PushMessageHolder.pendingEntry;
                if (entry != null) {
                    // Moving the entry out of the holder hands it to the click handler through
                    // pushEntry.
                    PushMessageHolder.pendingEntry = null;
                    pushEntry = entry;
                    Bitmap bitmap = entry.getRealImage(context);
                    drawable = new BitmapDrawable(bitmap);
                }
            }
            final Drawable dra = drawable;
            show(dra);
        }
    }

    public final void show(final Drawable dra) {
        // showing is set even while paused, so broadcasts keep queueing without redrawing; the
        // icon appears only on a later show call made with paused false.
        showing = true;
        if (showing && !paused) {
            iconView.setBackgroundDrawable(dra);
            this.setVisibility(View.VISIBLE);
            animBgView.startAnimation(pulseAnimation);
        }
    }

    /**
     * Only stores the flag; it neither hides a visible icon nor shows one that was held back.
     */
    public final void setPaused(boolean p) {
        paused = p;
    }

    /**
     * Empty hook, run by showNext when the queue is empty; subclasses supply what to show instead.
     */
    public void showOtherMsg() {

    }

    public final void unregister() {
        // Nulling the receiver turns a second call into a no-op instead of unregistering twice.
        if (receiver != null) {
            this.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
