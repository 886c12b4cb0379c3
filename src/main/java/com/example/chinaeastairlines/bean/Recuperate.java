package com.example.chinaeastairlines.bean;

//疗休养(only the element type of RecuperateDetails' unused list)
public class Recuperate {
}
