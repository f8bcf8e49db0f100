/*
 * Shows a selected box's details in a modal: a non-interactive BoxGridItem preview, the name, the
 * description, and one action button. An owned box gets SELECT, or NEW GAME if it is already the
 * selected box. An unowned box hides its description and gets a BUY button priced by rarity. That
 * button works only if the user had enough cash when the modal was built. A confirmed purchase
 * deducts cash, records ownership, updates the calling screen through ItemScreenInterface, and
 * replaces the info table with a BoxUnlockedModal whose closing also closes this modal.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.database.BoxModel;
import com.welnevan.boxes.database.MonetaryPolicy;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.game.logic.GameLog;
import com.welnevan.boxes.game.overlays.ConfirmModal;
import com.welnevan.boxes.pickandwin.BoxUnlockedModal;
import com.welnevan.boxes.screens.GameScreen;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;

/**
 * Show basic box info
 */
public class BoxInfoModal extends Modal {
  private BoxModel boxModel;
  ItemScreenInterface itemScreenInterface;
  int price;
  private BoxUnlockedModal boxUnlockedModal;

  public BoxInfoModal(IApplication iApp, BoxModel boxModel, ModalListener modalListener, //
                      ItemScreenInterface itemScreenInterface) {
    super(iApp);
    this.iApp = iApp;
    this.boxModel = boxModel;
    this.modalListener = modalListener;
    this.itemScreenInterface = itemScreenInterface;
    this.fullwidth = true;
    dimTouchExit = true;
    // The rarity is used as the index into BOX_COSTS, so each rarity value needs a matching entry.
    price = MonetaryPolicy.BOX_COSTS[boxModel.rarity];
    begin();
  }

  @Override
  protected void initContents() {
    // Passing null as the click handler makes the preview tile display-only. Its 100 px height
    // matches the cell heights below.
    BoxGridItem boxGridItem = new BoxGridItem(iApp, boxModel.id, null, 90f, 100f);
    Table verticalGroup = new Table();

    VisLabel title = new VisLabel(boxModel.name.toUpperCase(), "quadrit10.ttf", Colors.get(Colr.OFF_WHITE));
    title.setWrap(true);
    VisLabel description = new VisLabel(boxModel.description, "pixmix-8-prgrph.ttf", Colors.get(Colr.OFF_WHITE));
    description.setAlignment(Align.topLeft);


    Label.LabelStyle labelStyle = title.getStyle();
    // The title is drawn on nine-patch 6 and the description on nine-patch 0, set through each
    // label's current style.
    labelStyle.background = new NinePatchDrawable(iApp.assets().collections.bgNinePatches[6]);
    title.setStyle(labelStyle);
    labelStyle = description.getStyle();
    labelStyle.background = new NinePatchDrawable(iApp.assets().collections.bgNinePatches[0]);
    description.setStyle(labelStyle);
    description.setWrap(true);

    table.pad(8f);
    table.padBottom(14f);
    verticalGroup.add(title).expandX().fillX().spaceBottom(4f);
    verticalGroup.row();
    verticalGroup.add(description).expandX().fillX().expandY().fillY();
    verticalGroup.pack();
    table.add(boxGridItem).padRight(4f).expandY().height(100f);
    // Both cells are fixed at 100 px so the text column lines up with the preview tile.
    table.add(verticalGroup).expandX().fillX().height(100f);
    table.row().spaceTop(8f);

    if (iApp.userData().boxCollection().owns(boxModel.id)) {
      SuperTextButton selectButton = new SuperTextButton("SELECT", "text button0");
      selectButton.getLabel().setAlignment(Align.center);
      selectButton.getLabelCell().center();

      selectButton.pad(8f);
      selectButton.padLeft(24f);
      selectButton.padRight(24f);

      // Selecting the box that is already selected is pointless, so the button starts a new game
      // with a fresh GameLog instead.
      if (iApp.userData().boxCollection().getSelectedId().equals(boxModel.id)) {
        selectButton.setText("NEW GAME");
        selectButton.addClickListener(iApp, new AButton.OnClickListener() {
          @Override
          public void onClick() {
            iApp.setScreen(new GameScreen(iApp, new GameLog()), false, true);
            close();
          }
        });
      } else {
        selectButton.addClickListener(iApp, new AButton.OnClickListener() {
          @Override
          public void onClick() {
            iApp.userData().boxCollection().setSelectedId(boxModel.id);
            close();
          }
        });
      }
      table.add(selectButton).expandX().colspan(2).center();
    } else {
      //description is a giveaway at this point that the tile is not owned
      description.setText("???");
      SuperTextButton buyButton = new SuperTextButton("BUY " + price, "text button3");
      buyButton.getLabel().setAlignment(Align.center);
      buyButton.getLabelCell().center();
      buyButton.pad(8f);
      buyButton.padLeft(24f);
      buyButton.padRight(24f);
      Image cashImg = new Image(iApp.assets().collections.cashIcon);

      buyButton.add(cashImg).padLeft(4f).padRight(2f);
      buyButton.pack();
      table.add(buyButton).colspan(2).center();

      // Affordability is checked only here, while the modal is built. A change in cash afterwards
      // does not re-enable or disable the button.
      if (haveEnoughMoney()) {
        buyButton.addClickListener(iApp, new AButton.OnClickListener() {
          @Override
          public void onClick() {
            onBuyClicked();
          }
        });
      } else {
        buyButton.setDisabled(true);
        // The existing style is copied first, so swapping in the disabled font does not alter a
        // style that other buttons may share.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(buyButton.getStyle());
        style.font = VisUI.getSkin().getFont("sproty_disabled_btn.ttf");
        buyButton.setStyle(style);
      }
    }

    table.pack();
  }

  private boolean haveEnoughMoney() {
    return iApp.userData().getCash() >= price;
  }

  private void onBuyClicked() {
    ConfirmModal confirmModal = new ConfirmModal(iApp, "Confirm Purchase", //
        "Are you sure you want to purchase this item?", new ConfirmModal.ConfirmationListener() {
      @Override
      public void confirmed() {
        // The purchase is applied before the table is replaced, so the unlock modal and the screen
        // both see the box as owned.
        transactPurchase();
        // replace the info table with the unlock modal
        boxUnlockedModal = new BoxUnlockedModal(iApp, boxModel.id, new ModalListener() {
          @Override
          public void closed() {
            close();
          }
        });
        // The info table is removed and the unlock modal is shown inside this modal. Closing that
        // modal triggers close() on this one.
        table.remove();
        spawn(boxUnlockedModal);
        // for convenience select it immediately
        iApp.userData().boxCollection().setSelectedId(boxModel.id);
      }

      @Override
      public void canceled() {
        //do nothing
      }
    });
    spawn(confirmModal);
  }

  private void transactPurchase() {
    // Cash is spent and the box recorded in user data first. The analytics event and the screen's
    // displayed money and data are updated after that.
    iApp.userData().spendCash(price);
    iApp.userData().boxCollection().winBox(boxModel.id);
    iApp.analytics().fireBoxBoughtEvent(boxModel.id);
    itemScreenInterface.deductMoney(price);
    itemScreenInterface.refreshData();
  }

  @Override
  protected Action getTableAction() {
    // The table fades in over animDuration.
    return Actions.fadeIn(animDuration);
  }

  @Override
  public boolean remove() {
    // Clears the references to the model and the calling screen.
    boxModel = null;
    itemScreenInterface = null;
    return super.remove();
  }
}
