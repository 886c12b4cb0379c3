/*
 * Write-only body for a new condolence record or for a draft being submitted. person_num,
 * sympathy_cost and sympathy_good_cost are boxed types, so they stay null until set. sympathy_type
 * is a primitive int and defaults to 0 if it is never set.
 */
package com.example.chinaeastairlines.main.condole;

//--新增慰问或提交草稿时上传的内容(id 仅草稿有)
public class AddCondoleBean {
    /**
     * Left null for a new record; set only when a draft is sent.
     */
    private String id;
    private String reason;
    private String person;
    private Integer person_num;
    private String sympathy_date;
    private Double sympathy_cost;
    private Double sympathy_good_cost;
    private int sympathy_type;
    private String note;

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setPerson_num(Integer person_num) {
        this.person_num = person_num;
    }

    public void setSympathy_date(String sympathy_date) {
        this.sympathy_date = sympathy_date;
    }

    public void setSympathy_cost(Double sympathy_cost) {
        this.sympathy_cost = sympathy_cost;
    }

    public void setSympathy_good_cost(Double sympathy_good_cost) {
        this.sympathy_good_cost = sympathy_good_cost;
    }

    public void setSympathy_type(int sympathy_type) {
        this.sympathy_type = sympathy_type;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
