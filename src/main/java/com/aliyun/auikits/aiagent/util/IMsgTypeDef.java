/*
 * Holds two empty nested interfaces, one for robot state and one for error codes.
 */
package com.aliyun.auikits.aiagent.util;

public interface IMsgTypeDef {

    /**
     * 机器人状态信息
     */
    interface ROBOT_STATE {
    }

    /**
     * 异常码
     */
    interface AI_AGENT_ERROR_CODE {
    }
}
