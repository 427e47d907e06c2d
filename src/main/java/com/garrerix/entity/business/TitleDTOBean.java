package com.garrerix.entity.business;

import java.io.Serializable;

/**
 * One recognised region of a business-licence image.
 */
public class TitleDTOBean implements Serializable {
}
