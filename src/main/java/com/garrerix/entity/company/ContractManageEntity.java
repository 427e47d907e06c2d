package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * One certificate of the company or user in the certificate popup. type 1 is a certificate used
 * by count (number is what is left); status 0 means not applied for yet.
 */
public class ContractManageEntity implements Serializable {

    private int type;
    private int status;
    private int number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
