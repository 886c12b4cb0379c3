/*
 * Serializable holder for one station name and the list of people under it, where each person is a
 * nested Serializable object carrying only a name. Both levels implement Serializable, so an
 * instance can be written with Java serialization as one piece, provided the list implementation
 * it holds is serializable as well.
 */
package com.example.chinaeastairlines.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：评委点名需要传递的将的类
 */
public class CommentPeople implements Serializable{

    /**
     * StetionName : 前台值机
     * commentperson : [{"personName":"张三"},{"personName":"里斯"},{"personName":"王午"},{"personName":"赵六"}]
     */

    private String StetionName;
    /**
     * Null until setCommentperson is called, and the getter returns this same reference, so
     * changes a caller makes to the list show up here.
     */
    private List<Commentperson> commentperson;

    public String getStetionName() {
        return StetionName;
    }

    public void setStetionName(String StetionName) {
        this.StetionName = StetionName;
    }

    public List<Commentperson> getCommentperson() {
        return commentperson;
    }

    public void setCommentperson(List<Commentperson> commentperson) {
        this.commentperson = commentperson;
    }

    public static class Commentperson implements Serializable{
        /**
         * personName : 张三
         */

        private String personName;

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }
    }
}
