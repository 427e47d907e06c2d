package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * One navigation entry of a knowledge article.
 */
public class NavlistBean implements Serializable {
}
