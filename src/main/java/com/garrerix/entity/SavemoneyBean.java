/*
 * Holds a count and a save_money string, both returned exactly as set, so save_money may be null.
 */
package com.garrerix.entity;

import java.io.Serializable;

public class SavemoneyBean implements Serializable {
  private int count;
  private String save_money;

  public int getCount() {
    return count;
  }

  public String getSave_money() {
    return save_money;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setSave_money(String save_money) {
    this.save_money = save_money;
  }
}
