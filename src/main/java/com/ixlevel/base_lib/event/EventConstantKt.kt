package com.ixlevel.base_lib.event

/**
 * 事件接收和回调id统一定义在 EventConstant 中
 */
