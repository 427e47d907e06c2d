/*
 * Read-only record of a service order whose work orders are kept in the servicePeriod list as
 * nested ServicePeriod entries. Each entry carries its own byname and createTime alongside the
 * order-level ones, and adds type, code, estimated and end times, a status and a read flag.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a comprehensive service (server) order and its periods.
 */
public class ServiceWorkDetailsEntity implements Serializable {
    private String byname;
    private String createTime;
    private String serverTypeName;
    private String operationTime;
    private String desc;
    /**
     * chatGroupId and chatGroupName are plain strings with no null fallback, so a caller opening
     * the chat must check them first.
     */
    private String chatGroupId;
    private String chatGroupName;
    private List<ServicePeriod> servicePeriod;

    public String getByname() {
        return byname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getServerTypeName() {
        return serverTypeName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public List<ServicePeriod> getServicePeriod() {
        return servicePeriod;
    }

    /**
     * One work order within the service order.
     */
    public static class ServicePeriod implements Serializable {
        private String id;
        /**
         * A second identifier held next to id; the class itself never relates the two values.
         */
        private String workOrderId;
        private int typeId;
        private String typeName;
        private String code;
        private String byname;
        private String createTime;
        /**
         * Unlike its camel-case neighbours, this field name uses snake case; a name-based mapper
         * fills it only from a key spelled exactly this way.
         */
        private String estimated_time;
        private String endTime;
        /**
         * orderStatus and is_read are bare int codes that read zero when absent; the class defines
         * none of their values.
         */
        private int orderStatus;
        private int is_read;

        public String getId() {
            return id;
        }

        public String getWorkOrderId() {
            return workOrderId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getCode() {
            return code;
        }

        public String getByname() {
            return byname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEstimated_time() {
            return estimated_time;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
