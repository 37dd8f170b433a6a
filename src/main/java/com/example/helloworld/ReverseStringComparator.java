package com.example.helloworld;

import java.util.Comparator;

// 逆序字符串比较器
class ReverseStringComparator implements Comparator {
    // 持有外部Activity的引用
    final LocalCameraPicListActivity activity;

    // 构造函数，传入外部Activity实例
    ReverseStringComparator(LocalCameraPicListActivity activity) {
        this.activity = activity;
    }

    // 执行逆序比较 - 返回y与x的比较结果
    public int compareReverse(String x, String y) {
        // Swapping the arguments reverses String.compareTo, so "2021" sorts before "2020".
        return y.compareTo(x);
    }

    // 实现Comparator接口的compare方法
    @Override
    public int compare(Object x, Object y) {
        // Both items must be Strings, or the cast throws ClassCastException.
        return compareReverse((String) x, (String) y);
    }
}
