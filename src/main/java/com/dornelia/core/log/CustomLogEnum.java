/*
 * Names log types by string code; DEFAULT carries "default".
 */
package com.dornelia.core.log;

/**
 *  自定义日志类型
 */
public enum CustomLogEnum {

    DEFAULT("default");

    private String code;

    CustomLogEnum(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
