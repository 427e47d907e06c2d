/*
 * Serializable event wrapping one selected work-order bean, which the getter returns exactly as
 * given, including null.
 */
package com.garrerix.signature.event;

import com.garrerix.entity.work_order.SelectWorkOrderBean;

import java.io.Serializable;

public class NewSignDataEvent implements Serializable {

    private SelectWorkOrderBean bean;

    public NewSignDataEvent(SelectWorkOrderBean bean){
        this.bean = bean;
    }

    public SelectWorkOrderBean getBean(){
        return bean;
    }

}
