package com.zalvilio.hbscdemo.bean;

// 工作台分组
public class WorkBeachContentModel {
}
