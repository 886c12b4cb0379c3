/*
 * Groups ten permission lists, one per module key, each a list of strings with its own getter and
 * setter. The class stores whatever lists it is given and adds no lookup of its own, so checking a
 * right means testing membership in the matching list. A module whose list was never set reads as
 * null rather than as empty, so such a check needs a null guard first. GlobalData has a static
 * field of this type.
 */
package com.example.chinaeastairlines.bean;

import java.util.List;

public class Permissions {
    /**
     * Several of these keys match module names that MainFragment tests in GlobalData.modules, such
     * as activity, article and member. grant_approval and skill_training are tested there but have
     * no list here.
     */
    private List<String> activity;
    private List<String>  article;
    private List<String> document_manage;
    private List<String> grant_application;
    private List<String> member;
    private List<String> opinion_collection;
    private List<String> relax_action;
    private List<String> satisfaction_degree_investigation;
    private List<String> sympathy;
    /**
     * A list like the other nine; nothing in this class links its entries to theirs.
     */
    private List<String> role_permission;

    public List<String> getArticle() {
        return article;
    }

    public void setArticle(List<String> article) {
        this.article = article;
    }

    public List<String> getMember() {
        return member;
    }

    public void setMember(List<String> member) {
        this.member = member;
    }

    public List<String> getOpinion_collection() {
        return opinion_collection;
    }

    public void setOpinion_collection(List<String> opinion_collection) {
        this.opinion_collection = opinion_collection;
    }

    public List<String> getSatisfaction_degree_investigation() {
        return satisfaction_degree_investigation;
    }

    public void setSatisfaction_degree_investigation(List<String> satisfaction_degree_investigation) {
        this.satisfaction_degree_investigation = satisfaction_degree_investigation;
    }

    public List<String> getDocument_manage() {
        return document_manage;
    }

    public void setDocument_manage(List<String> document_manage) {
        this.document_manage = document_manage;
    }

    public List<String> getRelax_action() {
        return relax_action;
    }

    public void setRelax_action(List<String> relax_action) {
        this.relax_action = relax_action;
    }

    public List<String> getActivity() {
        return activity;
    }

    public void setActivity(List<String> activity) {
        this.activity = activity;
    }

    public List<String> getSympathy() {
        return sympathy;
    }

    public void setSympathy(List<String> sympathy) {
        this.sympathy = sympathy;
    }

    public List<String> getRole_permission() {
        return role_permission;
    }

    public void setRole_permission(List<String> role_permission) {
        this.role_permission = role_permission;
    }

    public List<String> getGrant_application() {
        return grant_application;
    }

    public void setGrant_application(List<String> grant_application) {
        this.grant_application = grant_application;
    }
}
