/*
 * Maps a work order's deletion flag and status code to a display name through getValue, which
 * scans the constants in declaration order.
 */
package com.garrerix;

/**
 * 工单 状态枚举类型
 */
public enum WorkOrderType {
    REVOKED(1,0, "已撤销"),
    WAIT_ALLOCATED(0,1, "待分配"),
    EXAMINE_HAVE(0,2, "初审中"),
    COMPLETED(0,6, "已完结"),
    EXAMINE_FINAL(0,4, "终审中"),
    ;
    private String typeName;

    private int is_del;

    private int status;


    WorkOrderType(int is_del, int status,String typeName) {
       this.is_del = is_del;
       this.status = status;
        this.typeName = typeName;
    }

    public int getIs_del() {
        return is_del;
    }

    public int getStatus() {
        return status;
    }

    public String getTypeName() {
        return typeName;
    }

    public static String getValue(int is_del,int status) {
        for (WorkOrderType temp : values()) {
            // When is_del is 1, the first constant, REVOKED, is returned whatever the status.
            // Otherwise the first status match wins: getValue(0, 4) gives EXAMINE_FINAL's name,
            // and status 3 gives "".
            if (temp.getIs_del()==is_del && is_del==1) {
                return temp.getTypeName();
            }
            if (temp.getStatus()==status) {
                return temp.getTypeName();
            }

        }
        return "";
    }
}
