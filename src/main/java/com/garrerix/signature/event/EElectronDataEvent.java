/*
 * Serializable event with no fields, so only its type carries meaning.
 */
package com.garrerix.signature.event;

import java.io.Serializable;

public class EElectronDataEvent implements Serializable {
}
