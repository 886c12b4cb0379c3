/*
 * Describes one notification, used for both list rows and details. It has a read flag, a type
 * string and a list of linked items, each pointing to a subject by type number and id.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 消息（/notification/list 的 notifications 和 /notification/details 的 notification）
 */
public class Messege {
    private String id;
    private String title;
    private String send_time;
    /**
     * The getter is isHas_read, the boolean "is" prefix joined to the field name.
     */
    private boolean has_read;
    private String notify_type;
    private List<Item> items;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSend_time() {
        return send_time;
    }

    public boolean isHas_read() {
        return has_read;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * 消息关联的对象：subject_type 1 活动 2 慰问 3 经费 4 公文
     */
    public static class Item {
        /**
         * A primitive, so a missing value reads 0, which matches none of the subject types listed
         * above.
         */
        private int subject_type;
        private boolean is_approval;
        private String subject_id;

        public int getSubject_type() {
            return subject_type;
        }

        public boolean is_approval() {
            return is_approval;
        }

        public String getSubject_id() {
            return subject_id;
        }
    }
}
