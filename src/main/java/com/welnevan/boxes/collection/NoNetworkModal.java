/*
 * Message modal with a fixed title and text asking the user to reconnect.
 */
package com.welnevan.boxes.collection;

import com.welnevan.boxes.base.IApplication;

public class NoNetworkModal extends MessageModal {
    public NoNetworkModal(IApplication iApp) {
        super(iApp,"No Network","Please try again when you are connected to the internet.");
    }
}
