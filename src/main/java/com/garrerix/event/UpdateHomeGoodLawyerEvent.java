/*
 * Holds no values; an instance is distinguished only by its class.
 */
package com.garrerix.event;

import java.io.Serializable;

public class UpdateHomeGoodLawyerEvent implements Serializable {

    public UpdateHomeGoodLawyerEvent() {
    }
}
