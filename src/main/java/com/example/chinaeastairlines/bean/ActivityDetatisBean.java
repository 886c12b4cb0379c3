/*
 * Describes one union activity, both as read from the details data and as filled in when an
 * activity is created or edited. It holds top-level text fields, lists of budget entries, images
 * and attachments, and one grant application with its own fixed-asset items. The budget, image,
 * file and fixed-asset adapters each show one of these lists. Field names follow the snake_case
 * keys of that data, such as start_date and file_path.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

/**
 * 工会活动详情(/activity/details 的 data.act)，也是新建、编辑活动时提交的内容
 */
public class ActivityDetatisBean {

    private String id;
    private String kind;//PeiXun HuiYi SongWenNuan SongQingLiang GeLeiHuoDong
    /**
     * state has a getter but no setter, so a bean filled in for submission carries whatever state
     * it already had, null for a new one.
     */
    private String state;//0 草稿 1 待审批 2 已通过 3 未通过
    private String subject;
    /**
     * Start and end dates are kept as strings and are not parsed or checked against each other
     * here.
     */
    private String start_date;
    private String end_date;
    private String address;
    private String target;
    private String purpose;
    private String integration;
    private String process;
    /**
     * The field's type and its name are both budgets; Java keeps type and variable names apart, so
     * this compiles. There is no setter, so only incoming data fills it.
     */
    private List<budgets> budgets;
    /**
     * Each entry's path is relative to the server base that ActivityDetilsImageAdapter prepends.
     */
    private List<images> images;
    /**
     * Only file_name is shown by ActivityDetilsFileAdapter; file_path identifies the file to open.
     */
    private List<attach> attach;
    /**
     * A single nested object, not a list. Its items list feeds ActivityDetilsZichanAdapter.
     */
    private grant_apply grant_apply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getState() {
        return state;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public List<budgets> getBudgets() {
        return budgets;
    }

    public List<images> getImages() {
        return images;
    }

    public void setImages(List<images> images) {
        this.images = images;
    }

    public List<attach> getAttach() {
        return attach;
    }

    public void setAttach(List<attach> attach) {
        this.attach = attach;
    }

    public grant_apply getGrant_apply() {
        return grant_apply;
    }

    public void setGrant_apply(grant_apply grant_apply) {
        this.grant_apply = grant_apply;
    }

    //预算
    public static class budgets {
        /**
         * name and cost are read-only strings; the budget adapter appends 元 to cost without
         * parsing it.
         */
        private String name;
        private String cost;

        public String getName() {
            return name;
        }

        public String getCost() {
            return cost;
        }
    }

    //图片
    public static class images {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }

    //附件
    public static class attach {
        private String file_path;
        private String file_name;
        /**
         * file_size is a primitive, so it reads 0 when the data omits it; the class names no unit
         * for it.
         */
        private long file_size;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public long getFile_size() {
            return file_size;
        }
    }

    //固定资产
    public static class items {
        private String name;
        /**
         * count and cost are strings. The fixed-asset adapter shows count after "×" and cost
         * before "元", and never multiplies them.
         */
        private String count;
        private String cost;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getCost() {
            return cost;
        }
    }

    //经费申请
    public static class grant_apply {
        private dept dept;
        /**
         * dept gives one department name for display, while dept_ids carries a list of ids. Each
         * is set on its own, and nothing here keeps the two consistent.
         */
        private List<String> dept_ids;
        private String people_count;
        /**
         * Being a primitive, type reads 0 when absent, which falls outside the 1..8 range noted
         * here.
         */
        private int type;//1..8
        private List<items> items;
        private String cost;
        private String purpose;

        public dept getDept() {
            return dept;
        }

        public void setDept(dept dept) {
            this.dept = dept;
        }

        public List<String> getDept_ids() {
            return dept_ids;
        }

        public void setDept_ids(List<String> dept_ids) {
            this.dept_ids = dept_ids;
        }

        public String getPeople_count() {
            return people_count;
        }

        public void setPeople_count(String people_count) {
            this.people_count = people_count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<items> getItems() {
            return items;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }
    }

    /**
     * Wraps only a department name; grant_apply uses it as its dept field.
     */
    public static class dept {
        private String dept_name;

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }
    }

    //审批流程
    public static class approval_flow {
        private String name;
        private String desc;
        private String avatar;
        private String time;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTime() {
            return time;
        }
    }

    //评价
    public static class evaluations {
        /**
         * This publisher type is nested in evaluations and is separate from
         * IntentionSolicitation.Publisher.
         */
        private publisher publisher;
        private String content;
        private String send_time;

        public publisher getPublisher() {
            return publisher;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public static class publisher {
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }

    //评价统计
    public static class evaluation_statistics {
        /**
         * Both totals arrive as strings and must be parsed before any arithmetic.
         */
        private String total_actor;
        private String total_people;

        public String getTotal_actor() {
            return total_actor;
        }

        public String getTotal_people() {
            return total_people;
        }
    }
}
