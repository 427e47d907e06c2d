/*
 * Carries no payload; the type by itself is the message.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UpdateDownloadContractListEvent implements Serializable {
    public UpdateDownloadContractListEvent(){

    }
}
