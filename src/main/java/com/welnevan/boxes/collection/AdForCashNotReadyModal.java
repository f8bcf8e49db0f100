/*
 * Countdown modal shown while the ad reward is not yet available. On each act call it works out
 * the time left from the last reward time plus the required gap. While that is positive, the timer
 * label is refreshed. Once it reaches zero or below, the listener's nowReady is called and the
 * modal closes.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.GameRules;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.concurrent.TimeUnit;

public class AdForCashNotReadyModal extends Modal {

    AdForCashNotReadyListener adForCashNotReadyListener;

    public AdForCashNotReadyModal(IApplication iApp, ModalListener modalListener, AdForCashNotReadyListener notReadyListener) {
        super(iApp);
        fullwidth = true;
        dimTouchExit = true;
        this.modalListener = modalListener;
        adForCashNotReadyListener = notReadyListener;
        begin();
    }

    @Override
    protected NinePatchDrawable getTableBg() {
        return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[7]);
    }

    VisLabel timerLabel;

    @Override
    protected void initContents() {
        VisLabel pleaseCheckBack = new VisLabel("Please check back in: ", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
        pleaseCheckBack.setAlignment(Align.top);
        // The label is filled with the current remaining time so it reads correctly before the
        // first act call.
        timerLabel = new VisLabel(getTimerString(), "sporty-32.ttf", Colors.get(Colr.OFF_WHITE));
        timerLabel.setAlignment(Align.top);
        VisLabel info = new VisLabel("This offer is only availiable once every 2 Hours.", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
        info.setWrap(true);
        info.setAlignment(Align.top);

        table.pad(20);
        table.add(pleaseCheckBack).expandX().center().spaceBottom(8);
        table.row();
        table.add(timerLabel).expandX().center().spaceBottom(20);
        table.row();
        table.add(info).expandX().fillX().center().spaceBottom(12);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once close has begun, closing skips the check, so nowReady is not requested again while
        // closing.
        if (!closing) {
            if (getDelta() > 0) {
                timerLabel.setText(getTimerString());
            } else {
                // nowReady and close are deferred to the next frame through postRunnable, so no
                // actors are spawned or removed during this act pass.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        adForCashNotReadyListener.nowReady();
                        close();
                    }
                });
            }
        }
    }

    public String getTimerString() {
        long millisLeft = getDelta();
        // Formats the milliseconds as hours, minutes within the hour, and seconds within the
        // minute. For example, 3,725,000 ms gives 1 h, then 62 − 60 = 2 min, then 3725 − 3720 = 5
        // s, so the result is "01:02:05". Hours are not capped at 24.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisLeft),
                TimeUnit.MILLISECONDS.toMinutes(millisLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisLeft)),
                TimeUnit.MILLISECONDS.toSeconds(millisLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisLeft)));
    }

    public long getDelta() {
        // Milliseconds until the next reward: positive while waiting, zero or negative once the
        // gap since the last reward has passed.
        return iApp.userData().getLastCashForAd() + GameRules.MILLIS_BETWEEN_CASH_FOR_AD - System.currentTimeMillis();
    }

    @Override
    public boolean remove() {
        adForCashNotReadyListener = null;
        return super.remove();
    }

    public interface AdForCashNotReadyListener {
        void nowReady();
    }
}
