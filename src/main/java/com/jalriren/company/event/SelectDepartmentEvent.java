/*
 * Mutable serializable holder pairing a department id with its display name.
 */
package com.jalriren.company.event;

import java.io.Serializable;

public class SelectDepartmentEvent implements Serializable {
    public String departmentId;
    public String departmentName;
}
