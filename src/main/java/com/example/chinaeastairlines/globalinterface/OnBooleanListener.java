/*
 * Single-method listener that receives a boolean checked state on click.
 */
package com.example.chinaeastairlines.globalinterface;

// 定义一个布尔型参数的监听器
public interface OnBooleanListener {
    void onClick(boolean isChecked);
}
