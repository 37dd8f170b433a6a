package com.example.helloworld;

// 空回调接口
public interface EmptyCallback {
    // 此接口不定义任何方法
}
