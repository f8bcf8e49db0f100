/*
 * Draws one tile of the box collection grid: a rarity-coloured background, the box skin, a badge,
 * the name, a frame and a lock overlay. The constructor looks up the user's unlock certificate,
 * builds the layers in a fixed order and then calls refresh. refresh is the single place that
 * positions the layers and picks their drawables from rarity, selected and locked. changeBox,
 * showName and dontShowNew each change state and then call refresh. A press shrinks and darkens
 * the tile, and the click is reported only after the release animation, and only if the release
 * was over the tile.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Assets;
import com.welnevan.boxes.assets.AudioPlayer;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.StateImage;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.BoxSkinCatalog;
import com.welnevan.boxes.database.BoxUnlockCertificate;
import com.welnevan.boxes.game.base.GameGroup;
import com.kotcrab.vis.ui.widget.VisLabel;

public class BoxGridItem extends GameGroup {

  NinePatchDrawable[] bgDrawables;
  NinePatchDrawable[] frameDrawables;
  TextureRegionDrawable[] badgeDrawables;
  StateImage bg;
  Image box;
  Image badge;
  Image lock;
  StateImage frame;
  VisLabel nameLabel;

  boolean selected = false;
  boolean locked = true;
  boolean touchDown = false;
  private boolean showName = true;
  /**
   * When true, refresh never swaps in the "new" badge, even for a newly unlocked box.
   */
  private boolean dontShowNew = false;
  boolean soundEnabled = true;

  // non-null iff the box is unlocked
  BoxUnlockCertificate certificate;
  BoxModel boxModel;

  private GridItemOnClick onClick;
  IApplication iApp;
  Assets assets;

  public BoxGridItem(IApplication iApp, String boxId, GridItemOnClick onClick, //
                     float width, float height) {

    // locked is derived solely from whether a certificate exists, so certificate is non-null
    // whenever locked is false.
    certificate = iApp.userData().boxCollection().getBoxUnlockCertificate(boxId);
    boxModel = BoxSkinCatalog.findById(boxId);
    locked = certificate == null;
    this.onClick = onClick;
    this.iApp = iApp;
    this.assets = iApp.assets();
    // Must follow the boxModel lookup, because checkIfSelected compares against boxModel.id.
    checkIfSelected(iApp.userData().boxCollection().getSelectedId());
    setSize(width, height);
    // The drawable arrays must be cached before the init methods below index into them.
    cacheDrawables(assets);

    initBg();
    // initBox must run before initLabel, which places the label relative to box.getY().
    initBox();
    initBadges();
    initLabel();
    initFrame();
    initLock();

    setClickListeners();
    // refresh calls lock.setVisible, so initLock must already have run.
    refresh();
    // A centred origin makes the 0.95 press scale shrink the tile toward its middle.
    setOrigin(getWidth() / 2f, getHeight() / 2f);

  }

  private void initLock() {
    if (boxModel.isNew) {
      lock = new Image(assets.collections.lock[1]);
    } else {
      lock = new Image(assets.collections.lock[0]);
    }
    spawn(lock, getWidth() / 2f, getHeight() / 2f, Align.center);
  }

  /**
   * Box is selected if its id matches the selected id
   */
  public void checkIfSelected(String selectedId) {
    // selectedId must be non-null, because equals is called on it.
    selected = selectedId.equals(boxModel.id);
  }

  public boolean isLocked() {
    return locked;
  }

  private void setClickListeners() {

    // With a null onClick no listener is attached, so the tile is display-only. BoxInfoModal uses
    // it this way.
    if (onClick != null) {
      addListener(new ClickListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

          if (soundEnabled)
            iApp.audioPlayer().playSound("button-down.mp3", AudioPlayer.SFX_VOLUME_SOFT);

          touchDown = true;
          addAction(Actions.scaleTo(0.95f, 0.95f, 0.1f, Interpolation.pow2In));
          bgOnTouch(true);
          onClick.touchedDown();
          return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
          // Only a release over the tile clicks; one dragged off it, or cancelled, does not.
          final boolean over = isOver(event.getListenerActor(), x, y);
          // Drops any unfinished press-down scale so the release animation starts from the current
          // size.
          clearActions();
          addAction(Actions.sequence(//
              Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out),//
              Actions.run(new Runnable() {
                @Override
                public void run() {
                  if (over) {
                    if (certificate != null) {// opened, so no longer newly unlocked
                      // Clearing the flag means the next refresh shows the rarity badge instead of
                      // the "new" badge.
                      certificate.newlyUnlocked = false;
                    }
                    onClick.clicked(BoxGridItem.this);
                  }

                  if (soundEnabled)
                    iApp.audioPlayer().playSound("button-up.mp3", AudioPlayer.SFX_VOLUME_SOFT);
                }
              })));
          super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
          // Dragging off the tile during a press restores its size and brightness, but reports no
          // click.
          if (touchDown) {
            touchDown = false;
            addAction(Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out));
            bgOnTouch(false);
          }
          super.exit(event, x, y, pointer, toActor);
        }
      });
    }
  }

  public BoxModel getBoxModel() {
    return boxModel;
  }

  private void initBg() {
    bg = new StateImage(bgDrawables[0]);
    bg.setSize(getWidth(), getHeight());
    spawn(bg, 0, 0);
  }

  private void initBox() {
    box = new Image(assets.boxSkinAssets.getBoxGraphic(boxModel.index));
    box.setOrigin(box.getWidth() / 2f, box.getHeight() / 2f);
    spawn(box, getWidth() / 2f, getHeight() / 2f + (showName ? 10 : 0), Align.bottom);
  }

  public void changeBox(String boxId) {
    boxModel = BoxSkinCatalog.findById(boxId);
    certificate = iApp.userData().boxCollection().getBoxUnlockCertificate(boxId);
    locked = certificate == null;
    // selected is not recomputed here, so callers must use checkIfSelected if the selection may
    // differ for the new box.
    box.setDrawable(new TextureRegionDrawable(assets.boxSkinAssets.getBoxGraphic(boxModel.index)));
    nameLabel.setText(boxModel.name.toUpperCase());
    refresh();
  }

  private void initFrame() {
    frame = new StateImage(frameDrawables[1]);
    // 1px larger on each side
    frame.setSize(getWidth() + 2f, getHeight() + 2f);
    // Offsetting by -1 centres the frame, which is 2 px larger, over the tile.
    spawn(frame, -1f, -1f);
  }

  private void initBadges() {
    badge = new Image(badgeDrawables[0]);
    spawn(badge, getWidth() - 10f, getHeight() - 10f, Align.topRight);
  }

  private void initLabel() {
    nameLabel = new VisLabel(boxModel.name.toUpperCase());
    nameLabel.setAlignment(Align.center);
    nameLabel.setWidth(getWidth() - 10);
    nameLabel.setWrap(true);

    // The label is centred horizontally, 45 px below the bottom of the box image.
    spawn(nameLabel, getWidth() / 2f, box.getY() - 45f, Align.center);

  }

  private void cacheDrawables(Assets assets) {
    bgDrawables = assets.collections.getDrawables(assets.collections.bgNinePatches);
    frameDrawables = assets.collections.getDrawables(assets.collections.collectionFrames);
    badgeDrawables = assets.collections.getDrawables(assets.collections.badges);
  }


  public void refresh() {
    bgOnTouch(false);
    lock.setVisible(false);

    // The box is centred, and raised 5 px when the name is shown to leave room for the label.
    box.setPosition(getWidth() / 2f, getHeight() / 2f + (showName ? 5 : 0), Align.center);
    // The badge's right edge sits half a badge height to the right of the box, level with the
    // box's top.
    badge.setPosition(box.getRight() + badge.getHeight() / 2f, box.getTop(), Align.right);

    if (!showName) {
      nameLabel.remove();
    } else if (!nameLabel.hasParent()) {
      // Re-adding the label directly after the badge restores its original draw position after
      // showName(false) removed it.
      addActorAfter(badge, nameLabel);
    }

    badge.setVisible(true);

    // Rarity 0 hides the badge and uses background 0. Rarity 1 uses background 3 and badge 2.
    // Rarity 2 uses background 4 and badge 3. Any other value keeps the drawables from the
    // previous refresh, with the badge visible.
    switch (boxModel.rarity) {
      case 0:
        badge.setVisible(false);
        bg.setDrawable(bgDrawables[0]);
        nameLabel.setColor(Colors.get(Colr.OFF_WHITE));
        break;
      case 1:
        bg.setDrawable(bgDrawables[3]);
        badge.setDrawable(badgeDrawables[2]);
        nameLabel.setColor(Colors.get(Colr.RARE_PURPLE_TEXT_COLOR));
        break;
      case 2:
        bg.setDrawable(bgDrawables[4]);
        badge.setDrawable(badgeDrawables[3]);
        nameLabel.setColor(Colors.get(Colr.EPIC_TEXT_COLOR));
        break;
    }

    // check selected and locked
    frame.setVisible(selected || locked);

    if (locked) {
      lock.setVisible(true);
      frame.setDrawable(new NinePatchDrawable(frameDrawables[1]));
    } else {
      box.setColor(1f, 1f, 1f, 1f);
      if (selected) {
        frame.setDrawable(frameDrawables[0]);
      } else if (certificate.newlyUnlocked && !dontShowNew) {
        badge.setDrawable(badgeDrawables[0]);
        badge.setVisible(true);
      }
    }

  }


  public void bgOnTouch(boolean touchedDown) {
    if (touchedDown) {
      // Tinting to 70% darkens the background while the tile is pressed.
      bg.setColor(0.7f, 0.7f, 0.7f, 1f);
    } else {
      bg.setColor(1f, 1f, 1f, 1f);
    }
  }

  public void showName(boolean showName) {
    this.showName = showName;
    refresh();
  }

  public void dontShowNew() {
    dontShowNew = true;
    refresh();
  }

  public void setSoundEnabled(boolean soundEnabled) {
    this.soundEnabled = soundEnabled;
  }

  @Override
  public boolean remove() {
    // After removal the tile cannot be refreshed again: changeBox and the click callbacks
    // dereference iApp, assets or onClick.
    assets = null;
    onClick = null;
    iApp = null;
    return super.remove();
  }

  /**
   * touchedDown is called on press. clicked is called after the release animation, and only when
   * the release was over the tile.
   */
  public interface GridItemOnClick {
    public void clicked(BoxGridItem self);

    public void touchedDown();
  }
}
