/*
 * Shows a notice modal built on MessageModal, with a title, a wrapped message and one acknowledge
 * button. The constructor hands the title and message to the parent and keeps the caller's
 * listener. begin clears dimTouchExit before the parent's begin runs. The button routes to close,
 * and the static date check lets callers decide whether the notice applies.
 */
package com.welnevan.boxes.game.overlays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.IApplication;
import com.welnevan.boxes.base.graphics.actorgraphics.AButton;
import com.welnevan.boxes.collection.MessageModal;
import com.welnevan.boxes.game.base.SuperTextButton;
import com.welnevan.boxes.widgets.Modal;
import com.kotcrab.vis.ui.widget.VisLabel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * One-time notice. Closing it marks the apology as accepted and grants 10000 cash, once.
 */
public class ApologyModal extends MessageModal {

	static String msg = "Good news and bad news. Good news: Unbox has moved away from Google Play games, so you no longer require that to play. "
			+ "Bad news: there has been a data reset. It's totally my fault, and I'm learning from my first game launch. As a thank you for trying this game so early, please accept this 10 000 cash. "
			+ "If this is your first time playing then please ignore and enjoy your gift.";
	
	static String titleText = "There has been a data reset.";
	
	public ApologyModal(IApplication iApp, Modal.ModalListener modalListener) {
		super(iApp, titleText, msg);
		this.modalListener = modalListener;
	}

	@Override
	public void begin() {
		dimTouchExit = false;
		super.begin();
	}

	@Override
	protected void initContents() {
		VisLabel titleLabel = new VisLabel(titleText, "sporty-16.ttf", Color.WHITE);
		titleLabel.setWrap(true);
		
		SuperTextButton selectButton = new SuperTextButton("ACKNOWLEDGE", "text button0");
		selectButton.getLabel().setAlignment(Align.center);
		selectButton.getLabelCell().center();
		selectButton.pad(8);
		selectButton.padLeft(24);
		selectButton.padRight(24);
		selectButton.addClickListener(iApp, new AButton.OnClickListener() {
			@Override
			public void onClick() {
				ApologyModal.this.close();
			}
		});

		// msgLabel is not declared here, so this assignment fills the parent's field with the
		// label laid out below.
		msgLabel = new VisLabel(msg, "sgk16.ttf", Color.WHITE);
		msgLabel.setWrap(true);

		titleLabel.setAlignment(Align.top);
		
		msgLabel.setAlignment(Align.top);
		table.pad(20);
		// The single column takes the wider of the two fixed widths, 140 and 180. With wrap on,
		// each label breaks its lines to its own cell width.
		table.add(titleLabel).width(140).center().expandX().spaceBottom(12);
		table.row();
		table.add(msgLabel).width(180).center().expandX().fillX().spaceBottom(12);
		table.row();
		table.add(selectButton).expandX().center();

		// pack sizes the table to its preferred size after all three rows are added.
		table.pack();
	}
	
	/**
	 * Compares the current time with a fixed calendar date that GregorianCalendar builds at local
	 * midnight. It logs the millisecond difference and the result, then returns whether now is
	 * still before that moment.
	 */
	public static boolean dateBeforeAplogy() {
		Date date = new GregorianCalendar(2016, Calendar.SEPTEMBER, 5).getTime();
		Date today = new Date();
		Gdx.app.log("tttt ApologyModal", "diff : " + (date.getTime() - today.getTime()));
		Gdx.app.log("tttt ApologyModal", "before : " + (today.before(date)));
		return today.before(date);
	}
	
	@Override
	protected void close() {
		// A close already under way has granted the cash, so a repeated tap grants nothing.
		if (closing) return;
		super.close();
		// The flag and the cash credit happen only after the parent's close has run.
		iApp.userData().savedData.apologyAccepted = true;
		iApp.userData().recieveCash(10000);
	}
	
}
