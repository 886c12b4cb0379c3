/*
 * Static fields readable from anywhere: User, Permissions, module names and VideoTime.
 * MainFragment reads modules.
 */
package com.example.chinaeastairlines.data;

import com.example.chinaeastairlines.bean.Permissions;
import com.example.chinaeastairlines.bean.User;

import java.util.List;

/**
 * 全局数据
 */

public class GlobalData {
    public static User user;
    public static Permissions permissions;
    public static List<String> modules;
    public static int VideoTime;
}
