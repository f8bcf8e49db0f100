/*
 * Shows a modal that offers three cash bundles for in-app purchase, but only once billing is ready
 * and the consumables list has loaded. The constructor sets the layout flags and then calls begin.
 * If billing isn't ready or the list is missing, begin opens a message modal in its place and asks
 * for billing to load again; otherwise it hands off to Modal.begin. Clicking a bundle starts a
 * purchase, and a successful purchase calls the listener's refresh. remove drops the listener
 * reference.
 */
package com.welnevan.boxes.collection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.assets.Colr;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.database.IAPConsumable;
import com.welnevan.boxes.database.IAPPurchaseListener;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

public class BuyCashModal extends Modal {

    BuyCashModalListener buyCashModalListener;
    public BuyCashModal(IApplication iApp, BuyCashModalListener buyCashModalListener){
        super(iApp);
        this.iApp = iApp;
        this.buyCashModalListener = buyCashModalListener;
        fullwidth = true;
        outerPad = 20;
        dimTouchExit = true;
        initData();
        // Runs last so that fullwidth, outerPad and dimTouchExit are already set when the modal
        // starts.
        begin();
    }


    @Override
    public void begin(){
        Gdx.app.log("tttt BuyCashModal","is billing ready: " + iApp.getActionResolver().isBillingReady());
        // When billing isn't ready, this modal itself never starts; the network notice is spawned
        // instead while billing reloads.
        if (!iApp.getActionResolver().isBillingReady()){
            NoNetworkModal noNetworkModal = new NoNetworkModal(iApp);
            spawn(noNetworkModal);
            iApp.getActionResolver().loadBilling();
        }
        else if (iApp.getActionResolver().getConsumables()==null||iApp.getActionResolver().getConsumables().isEmpty()){
            // Billing is reloaded before the error shows, so a later open can find the
            // consumables.
            iApp.getActionResolver().loadBilling();
            MessageModal errorMessage = new MessageModal(iApp,"ERROR","There was an error opening up in app purchases. Please refresh the app with a stable connection and try again.");
            spawn(errorMessage);
            iApp.analytics().fireError("Consumables is Empty");
        }
        else{
            // Only this branch starts the modal itself.
            super.begin();
        }
    }

    private void initData(){

    }

    @Override
    protected NinePatchDrawable getTableBg(){
         return new NinePatchDrawable(iApp.assets().collections.bgNinePatches[7]);
    }


    @Override
    protected void initContents(){

        VisLabel titleLabel = new VisLabel("TOP UP YOUR BANK!","sporty-16.ttf", Color.WHITE);
        titleLabel.setAlignment(Align.top);

        VisLabel subtitleLabel = new VisLabel("Select a bundle below","sgk16.ttf", Colors.get(Colr.OFF_WHITE));
        subtitleLabel.setWrap(true);
        subtitleLabel.setAlignment(Align.top);

        Table packagesGroup = new Table();

        //setup buy cash packages
        CashBuyPackage[] packages = new CashBuyPackage[3];
        // Each index i picks both a button image and consumables.get(i), so the consumables list
        // must hold at least three entries.
        for (int i=0;i<3;i++){
            packages[i] = new CashBuyPackage(iApp,i, new CashBuyPackage.CashBuyPackageOnClick() {
                @Override
                public void onClick(IAPConsumable iapConsumable){
                    iApp.getActionResolver().purchase(iapConsumable, new IAPPurchaseListener() {
                        @Override
                        public void onPurchased(String productId) {
                            // Runs only when the purchase reports success, so the screen's cash
                            // display updates only after a completed buy.
                            buyCashModalListener.refresh();
                        }
                    });
                }
            },iApp.getActionResolver().getConsumables().get(i));
            Cell cell = packagesGroup.add(packages[i]);
            // Puts a 4-pixel gap after the first and second bundles, with none after the last.
            if (i!=2){
                cell.spaceRight(4);
            }
        }

        table.pad(20);
        table.add(titleLabel).expandX().center();
        table.row();
        table.add(subtitleLabel).expandX().fillX().center().spaceBottom(20);
        table.row();
        table.add(packagesGroup).expandX().fillX().center().spaceBottom(10);
    }



    @Override
    public boolean remove() {
        // Cleared before the base removal, so a purchase that finishes late can't reach the
        // listener through this field.
        buyCashModalListener = null;
        return super.remove();
    }

    public interface BuyCashModalListener {
        void refresh();
    }
}
