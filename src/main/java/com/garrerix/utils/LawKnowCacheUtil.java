/*
 * Keeps one shared instance whose three fields one fragment sets and others read back. Each setter
 * stores the reference it is given, and each getter returns null until its setter has run.
 */
package com.garrerix.utils;

import com.garrerix.entity.WorkOrderProgressDataEntity;
import com.garrerix.entity.select_question.SelectQuestionTypeEntity;
import com.garrerix.entity.text_service.TextServiceTypeEntity;

import java.util.List;

/**
 * Process-wide holder of the law-service tab's data for the child fragments it creates: the
 * consult question types, the text-work progress and the text-service types.
 */
public class LawKnowCacheUtil {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LawKnowCacheUtil instance;
    private List<SelectQuestionTypeEntity> beanList;
    private WorkOrderProgressDataEntity data;
    private List<TextServiceTypeEntity> dataList;

    public List<SelectQuestionTypeEntity> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<SelectQuestionTypeEntity> beanList) {
        this.beanList = beanList;
    }

    public WorkOrderProgressDataEntity getData() {
        return data;
    }

    public void setData(WorkOrderProgressDataEntity data) {
        this.data = data;
    }

    public List<TextServiceTypeEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<TextServiceTypeEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Locks only while no instance exists yet; the second null check inside the lock stops two
     * threads from both creating one.
     */
    public static LawKnowCacheUtil getInstance() {
        if (instance == null) {
            synchronized (LawKnowCacheUtil.class) {
                if (instance == null) {
                    instance = new LawKnowCacheUtil();
                }
            }
        }
        return instance;
    }
}
