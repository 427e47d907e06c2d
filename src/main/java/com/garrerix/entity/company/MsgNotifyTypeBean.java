package com.garrerix.entity.company;

import java.io.Serializable;

/**
 * One message-notification type.
 */
public class MsgNotifyTypeBean implements Serializable {
}
