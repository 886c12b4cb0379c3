/*
 * Read-only holder for an official document's details. It carries title, level, type, note,
 * creation time and read and receiver counts as strings, plus a nested publisher with id and name
 * and a list of attachment paths. Only getters exist, and values are kept as received.
 */
package com.example.chinaeastairlines.main.publicdocument;

import java.util.List;

/**
 * 公文详情（/doc/details 的 data.details）
 */
public class PDDetailsBean {

    private String doc_title;
    private String doc_level;
    private String doc_type;
    private String doc_note;
    private String create_time;
    /**
     * Both totals stay strings, so any arithmetic on them needs a parse, and that parse fails on
     * non-numeric text.
     */
    private String has_read_total;
    private String receiver_total;
    private Publisher publisher;
    private List<attach> attach;

    public String getDoc_title() {
        return doc_title;
    }

    public String getDoc_level() {
        return doc_level;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public String getDoc_note() {
        return doc_note;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHas_read_total() {
        return has_read_total;
    }

    public String getReceiver_total() {
        return receiver_total;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public List<attach> getAttach() {
        return attach;
    }

    public static class Publisher {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class attach {
        private String file_path;

        public String getFile_path() {
            return file_path;
        }
    }
}
