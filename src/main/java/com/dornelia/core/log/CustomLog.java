/*
 * Writes structured info-level log lines. Each call records the calling class, method and line
 * number, a type code and the message arguments, serializes them to JSON with fastjson and hands
 * the string to one slf4j logger. The two public entry points differ only in where the type code
 * comes from. Both read the caller from a stack trace captured inside themselves.
 */
package com.dornelia.core.log;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 自定义日志
 * </p>
 */
public class CustomLog {

    private static final Logger log = LoggerFactory.getLogger(CustomLog.class);

    public static void info(Object... msg) {
        // Index 0 of this trace is this method, where the exception is created, so index 1 is the
        // caller whose position gets logged. The length check skips logging when that frame is
        // absent.
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 1) {
            log(stackTraceElements[1], CustomLogEnum.DEFAULT.code(), msg);
        }
    }

    /**
     * Works like the untyped variant, but the caller picks the type code; a null customLogEnum
     * throws NullPointerException.
     */
    public static void info(CustomLogEnum customLogEnum, Object... msg) {
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 1) {
            log(stackTraceElements[1], customLogEnum.code(), msg);
        }
    }

    private static void log(StackTraceElement stackTraceElement, String logType, Object[] msgs) {
        CustomLogBean customLogBean = new CustomLogBean();
        customLogBean.setLogType(logType);
        customLogBean.setLogClassName(stackTraceElement.getClassName());
        customLogBean.setLogMethodName(stackTraceElement.getMethodName());
        // This is negative when the frame carries no line information.
        customLogBean.setLogLineNumber(stackTraceElement.getLineNumber());
        // The varargs array is stored whole, so info("a", 1) is serialized with logMessage
        // ["a",1].
        customLogBean.setLogMessage(msgs);
        log.info(JSON.toJSONString(customLogBean));
    }

    /**
     * Carries one log entry; fastjson reads the private fields through these getters when it
     * builds the JSON text.
     */
    private static class CustomLogBean {
        private String logClassName;
        private String logMethodName;
        private Integer logLineNumber;
        private String logType;
        private Object logMessage;

        public CustomLogBean() {
        }

        public CustomLogBean setLogClassName(final String logClassName) {
            this.logClassName = logClassName;
            return this;
        }

        public CustomLogBean setLogMethodName(final String logMethodName) {
            this.logMethodName = logMethodName;
            return this;
        }

        public CustomLogBean setLogLineNumber(final Integer logLineNumber) {
            this.logLineNumber = logLineNumber;
            return this;
        }

        public CustomLogBean setLogType(final String logType) {
            this.logType = logType;
            return this;
        }

        public CustomLogBean setLogMessage(final Object logMessage) {
            this.logMessage = logMessage;
            return this;
        }

        public String getLogClassName() {
            return logClassName;
        }

        public String getLogMethodName() {
            return logMethodName;
        }

        public Integer getLogLineNumber() {
            return logLineNumber;
        }

        public String getLogType() {
            return logType;
        }

        public Object getLogMessage() {
            return logMessage;
        }
    }
}
