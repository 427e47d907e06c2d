/*
 * Declares a serializable type with no fields, so it carries no data.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class EveryDayTitleEntity implements Serializable {


}
