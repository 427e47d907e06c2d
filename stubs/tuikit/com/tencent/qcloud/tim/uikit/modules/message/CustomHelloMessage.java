// Stand-in for com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage (TUIKit): the JSON body of the app's custom messages.
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomHelloMessage {
    public String businessID;
    public String content;
    public String desc;
    public String end_time;
    public String estimatedTime;
    public String link;
    public String main_id;
    public String msgID;
    public String now_time;
    public String orderid;
    public String ordertype;
    public String out_third_time;
    public String referenceContent;
    public String referenceImgUrl;
    public String referenceName;
    public String referenceType;
    public String referenceVideoUrl;
    public String server_order_id;
    public String server_order_name;
    public String status;
    public String sub_work_order_name;
    public String text;
    public String type;
    public String update_time;
    public String url;
    public String year;
    public String entrustid;
    public String groupid;
    public String kfid;
    public String title;
    public String name;
    public String price;
    public String service_time;
    public String msg_type;
    public String referenceMsgId;
    public int isDel;
    public int version;

    public String getContent() {
        return content;
    }

    public String getEntrustid() {
        return entrustid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getMain_id() {
        return main_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getReferenceMsgId() {
        return referenceMsgId;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getService_time() {
        return service_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEntrustid(String entrustid) {
        this.entrustid = entrustid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setKfid(String kfid) {
        this.kfid = kfid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
