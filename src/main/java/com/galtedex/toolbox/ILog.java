package com.galtedex.toolbox;

/**
 * 日志工具（同 download 的本地日志）
 */
public class ILog extends com.galtedex.download.tools.ILog {
}
