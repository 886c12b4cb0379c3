package com.example.chinaeastairlines.bean;

//慰问(only the element type of CondoleStatistics' unused list)
public class Condole {
}
