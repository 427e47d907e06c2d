/*
 * Serializable event with no payload; its class alone is the signal.
 */
package com.jalriren.company.event;

import java.io.Serializable;

public class UpdatePersonnelListEvent implements Serializable {
}
