/*
 * Holds constants shared across the app. These are the server base addresses that request paths
 * and ids are appended to, string keys for locally stored user values and intent extras, and
 * integer return codes. The return codes are grouped by TUA application, TUA recommendation and
 * Q&A. Nothing is instantiated or mutated; every member is a static final value.
 */
package com.example.chinaeastairlines.util;

/**
 * 存放所有的全局变量
 * 最好按照类型分开
 */
public class GlobalVariable {
    //生产环境断开访问请求监听
    //断开访问请求监听值
    public static final int NETWORKREQUESTFAIL = 2001 ;

    //服务器地址
    public static final String SERVERSITE = "http://203.0.113.10:3000" ;
    /**
     * Callers append an id directly after the trailing id= query parameter.
     */
    public static final String WEBSERVERSITE = "http://203.0.113.10:80/dynamicView?id=" ;
    //服务器token
    public static final String access_token = "access_token" ;
    //本地储存用户信息
    public static final String USERNAME = "USERNAME" ;
    /**
     * These constants are the storage keys under which user values are saved, not the values
     * themselves.
     */
    public static final String PASSWORD = "PASSWORD" ;
    public static final String ACCOUNT = "USERACCOUNT" ;
    public static final String GRADE = "GRADE" ;
    
    public static final String TRAINID = "TRAINID" ;//训练id
    //是否登录
    public final static String ISLOGIN = "isLogin" ;
    public static final String PDFFILE = "PDFFILE" ;//PDF文件目录
    public static final String PDFFILEURL = "PDFFILEURL" ;//PDF文件url
    public static final String PDFDOWN = "" ;//PDF下载状态
    
    //本地储存的用户信息变量名
    public static final String MEMBER = "SimpleMember" ;
    //extra
    public static final String PUBLICEXTRA = "PUBLICEXTRA" ;

    public static final String HOME_COLID = "HOME_COLID" ;//首页图片和视频展示
    public static final String GROUP_ID = "GROUP_ID" ;//chat界面的group extra
    public static final String HOME_COLID_VIDEO = "HOME_COLID_VIDEO" ;//首页视频展示
    /**
     * Shares its inline note with HOME_COLID, but it is a separate key with a different string
     * value.
     */
    public static final String NEWS_LIST_ID = "NEWS_LIST_ID" ;//首页图片和视频展示

    public static final String ISFIRSTOPENAPP = "IsFirstOpenApp";//第一次打开app

    public static final String PUBLICEDIT = "publicedit";//开启编辑状态和停止编辑状态
    public static final String PEOPLECOMMENT = "peoplecomment";//评论或者回复给他人

    //--------------------//返回码
    //TUA申请
    public static final int ADDTUATHEME = 21;//主题
    public static final int ADDTUATARGET = 22;//目标
    public static final int ADDTUASITE = 23;//选择航站
    public static final int ADDTUAFLOW = 24;//流程
    public static final int ADDTUASTETION = 25;//航站
    public static final int ADDTUAINTEGRAL = 26;//积分
    public static final int ADDTUAMONEY = 27;//金额
    public static final int ADDTUAMONEYTARGET = 28;//部门
    public static final int ADDTUAMONEYPEOPLENUM = 29;//申请人数
    /**
     * The TUA application codes run from 21 to 29, and the activity-type choice uses 211 instead
     * of the next two-digit value.
     */
    public static final int ADDTUATO = 211;//活动类型选择返回码
   //TUA推荐
    public static final int ADDMONEYAUDITHOW = 31;//如何申请和招募信息
    public static final int ADDMONEYAUDITMONEY = 32;//奖励金额
    public static final int ADDMONEYAUDITTHING = 33;//活动类别
    public static final int ADDMONEYAUDITTODO = 34;//执行主体
    public static final int ADDMONEYAUDITPEOPLENUM = 35;//奖励人数
    public static final int ADDMONEYAUDITOTHER = 36;//培训时长
    /**
     * Sits with the recommendation group (31 to 36) but uses the three-digit value 213.
     */
    public static final int CHOOSESECTION = 213;//选择培训地点

    //Q&A
    public static  final int GETFILELIST = 40 ;//获取

}
