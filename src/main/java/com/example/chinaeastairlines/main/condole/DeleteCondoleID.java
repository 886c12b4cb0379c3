/*
 * Write-only body carrying just the id of a condolence record.
 */
package com.example.chinaeastairlines.main.condole;

public class DeleteCondoleID {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
