package com.example.chinaeastairlines.bean;

//疗休养统计(only the element type of RecuperateStatisticsActivity's unused list)
public class RecuperateStatistic {
}
