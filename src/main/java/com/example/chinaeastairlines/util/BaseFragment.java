/*
 * Abstract Fragment base that passes the argument Bundle, or null if none was set, to the
 * subclass's initData on every attach, before onCreate runs.
 */
package com.example.chinaeastairlines.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //直接在这里面去判断你传递进来的动作，进行数据处理
        initData(getArguments());
    }


    /**
     * 在onAttach时以Fragment的参数调用，用于初始化数据
     */
    protected abstract void initData(Bundle arguments);

}
