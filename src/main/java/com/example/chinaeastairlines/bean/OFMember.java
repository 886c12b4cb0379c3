package com.example.chinaeastairlines.bean;

//组织架构中的会员(only the element type of OFDepts' members, which nothing reads)
public class OFMember {
}
