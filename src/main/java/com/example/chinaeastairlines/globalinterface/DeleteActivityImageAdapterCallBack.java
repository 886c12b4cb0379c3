/*
 * Single-method callback interface that hands an AddActivityHorizontalListAdapter instance to
 * whoever implements it.
 */
package com.example.chinaeastairlines.globalinterface;

import com.example.chinaeastairlines.adapter.AddActivityHorizontalListAdapter;

public interface DeleteActivityImageAdapterCallBack {
    void onDeleteActivityImageAdapterCallBack(AddActivityHorizontalListAdapter addActivityHorizontalListAdapter);
}
