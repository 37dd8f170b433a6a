package com.example.helloworld;

// 占位监听器接口
public interface PlaceholderListener {
    // 此接口不定义任何方法
}
