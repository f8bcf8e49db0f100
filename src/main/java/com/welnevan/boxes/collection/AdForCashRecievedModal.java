/*
 * Shows a reward panel with the amount from MonetaryPolicy.VIDEO_AD_REWARD, a cash icon, a
 * thank-you line and a CLOSE button, with repeating firework particles playing behind it.
 * initTable creates the particle layer, and initContents builds the UI, creates the ParticleEngine
 * on that layer, plays the high-score sound and starts a repeating timer. Each timer tick bursts
 * one firework at a random point. remove cancels the timer and stops the fireworks sound.
 * initTable must run before initContents, because the engine wraps the group that initTable
 * creates.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.assets.Graphics;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.GameGroup;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.game.particles.ExplosionEffectOld;
import com.welnevan.boxes.game.particles.ParticleEngine;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Random;

/**
 * Shown after the user watches an ad and receives cash.
 */
public class AdForCashRecievedModal extends Modal {
  ParticleEngine particleEngine;
  GameGroup particleGroup;
  /**
   * A single task instance is used for the whole life of the modal, so remove can cancel exactly
   * what startFireworks scheduled.
   */
  Timer.Task fireworkTask = new Timer.Task() {
    @Override
    public void run() {
      spawnFirework();
    }
  };
  Random random;


  public AdForCashRecievedModal(IApplication iApp, ModalListener modalListener) {
    super(iApp);
    this.iApp = iApp;
    this.modalListener = modalListener;
    fullwidth = false;
    dimTouchExit = true;
    random = new Random();
    closeable = true;
    begin();
  }

  @Override
  protected void initTable() {
    particleGroup = new GameGroup();
    // The particle layer ignores touches, so the bursts never block the CLOSE button or the
    // tap-outside-to-close area.
    particleGroup.setTouchable(Touchable.disabled);
    // The particle layer is spawned before super.initTable() builds the table.
    spawn(particleGroup);
    super.initTable();
  }

  @Override
  protected void initContents() {
    initUI();
    tableGroup.setOrigin(Graphics.HALF_WIDTH, Graphics.HEIGHT);
    particleEngine = new ParticleEngine(particleGroup);
    iApp.audioPlayer().playHighScore();
    startFireworks();
  }

  private void initUI() {
    // money
    VisLabel amountLabel = new VisLabel(String.valueOf(MonetaryPolicy.VIDEO_AD_REWARD), "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
    amountLabel.setAlignment(Align.top);
    VisLabel receivedLabel = new VisLabel("RECIEVED!", "sporty-16.ttf", Colors.get(Colr.OFF_WHITE));
    receivedLabel.setAlignment(Align.top);

    Image miniCashIcon = new Image(iApp.assets().collections.cashIconMini);

    Table firstLineGroup = new Table();
    firstLineGroup.add(amountLabel).spaceRight(4f);
    firstLineGroup.add(miniCashIcon).spaceRight(4f);
    firstLineGroup.add(receivedLabel);


    VisLabel titleLabel = new VisLabel("Thank you for supporting the developer!", "sgk16.ttf", Colors.get(Colr.OFF_WHITE));
    titleLabel.setWrap(true);
    titleLabel.setAlignment(Align.top);

    SuperTextButton acceptButton = new SuperTextButton("CLOSE", "text button2");
    acceptButton.addClickListener(iApp, new AButton.OnClickListener() {
      @Override
      public void onClick() {
        close();
      }
    });
    acceptButton.getLabel().setAlignment(Align.center);
    acceptButton.pad(8f);
    acceptButton.pack();


    table.pad(20f);

    table.add(firstLineGroup).expandX().center().spaceBottom(8f);
    table.row();

    table.add(titleLabel).fillX().center().expandX().spaceBottom(12f);
    table.row();

    table.add(acceptButton).expandX().center();
  }

  private void startFireworks() {
    // Starts at once, then repeats 9999 more times. The interval is picked once: 0.1 plus a random
    // value in [0, 0.5), giving a range of 0.1 to 0.6 seconds. For example, nextFloat() = 0.4
    // gives a burst every 0.3 s.
    Timer.schedule(fireworkTask, 0, 0.1f + random.nextFloat() / 2f, 9999);
  }

  private void spawnFirework() {
    Gdx.app.log("tttt AdForCashRecievedModal", "spawning fireworks");
    int padding = 80;
    // x falls in [40, 229] and y in [80, 479], since nextInt(n) returns 0..n-1 and the offset is
    // then added.
    float orgX = random.nextInt(190) + 40;
    float orgY = random.nextInt(400) + padding;

    particleEngine.addEffect(ExplosionEffectOld.newInstance()
        .setRandomGraphic(iApp.assets().collections.fireworks)
        .setOrigin(orgX, orgY)
        .setCount(40)
        .twoDimensional()
        .setPower(3f, 0.5f)
        .setGravity(0.15f)
        .setHeightPower(4.1f, 1f)
        .setAngleVariance(8f)
        .setDecay(0.03f)
        .setBounciness(0f)
        .setPersistance(2f, 1f));
  }

  @Override
  public boolean remove() {
    // Without this the timer would keep calling spawnFirework after the modal is removed.
    fireworkTask.cancel();
    iApp.audioPlayer().stopSound("fireworks.mp3");
    return super.remove();
  }

  @Override
  protected NinePatchDrawable getTableBg() {
    return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[1]);
  }
}
