package com.zalvilio.hbscdemo.bean;

// 下拉选项
public class SpinnerItemModel {
}
