/*
 * Describes one attachment, built either from a local File, whose name and length are read once at
 * construction, or from a name, size and path given directly.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import java.io.File;

/**
 * 添加活动页的一个附件：新选的附件有本地file，服务器上已有的附件只有名称、大小和path
 */
public class PdfListFile {

    private File file;
    private String name;
    private long size;
    private String path;

    /**
     * Name and size are snapshots, so later changes to the file on disk don't update them, and
     * path stays null in this form.
     */
    public PdfListFile(File file) {
        this.file = file;
        this.name = file.getName();
        this.size = file.length();
    }

    /**
     * With this constructor file stays null, so getFile returns null for these objects.
     */
    public PdfListFile(String name, long size, String path) {
        this.name = name;
        this.size = size;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
