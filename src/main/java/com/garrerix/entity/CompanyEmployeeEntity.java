/*
 * Holds two counts, total and employeeCount, as ints that read 0 when unset; nothing here checks
 * that employeeCount stays within total.
 */
package com.garrerix.entity;

import java.io.Serializable;

/**
 * 企业团购员工
 */
public class CompanyEmployeeEntity implements Serializable {
    /**
     * total : 3
     * employeeCount : 2
     */

    private int total;
    private int employeeCount;

    public int getEmployeeCount() {
        return employeeCount;
    }

    public int getTotal() {
        return total;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
