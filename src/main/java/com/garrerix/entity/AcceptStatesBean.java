package com.garrerix.entity;

import java.io.Serializable;

/**
 * Answer of the lawyer online/offline switch; the screens read only the response status.
 */
public class AcceptStatesBean implements Serializable {
}
