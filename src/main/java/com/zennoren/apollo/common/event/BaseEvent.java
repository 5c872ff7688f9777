package com.zennoren.apollo.common.event;

import com.zennoren.apollo.io.serialization.Serializable;

/**
 *  定义进程间传输事件类的基类
 */
public class BaseEvent extends Serializable implements java.io.Serializable {

}
