/*
 * Pairs each status constant with an integer code and a display name, and maps a code back to a
 * name.
 */
package com.dornelia.core.constant;

/**
 * 
 *  通用状态枚举
 */
public enum CommonEnum {

    /**
     *  通用状态
     */
    DISABLE(0, "停用"),
    ENABLE(1,  "启用"),
    DELETE(1,  "已删除"),   
    USER(0,  "正常"),
    UNKNOWN(-1, "未知");
    private Integer code;

    private String name;

    CommonEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }
    
    public int intValue() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据code获取name
     */
    public static String getNameByCode(Integer code) {
        // Constants are scanned in declaration order and the first matching code wins, so 1 gives
        // ENABLE's name rather than DELETE's, and 0 gives DISABLE's. A null or unmatched code,
        // such as 7, gives UNKNOWN's name.
        if (null == code) {
            return CommonEnum.UNKNOWN.getName();
        }
        CommonEnum[] ce = values();
        if (null == ce) {
            return CommonEnum.UNKNOWN.getName();
        }
        for (CommonEnum e : ce) {
            if (null != e && code.intValue() == e.intValue()) {
                return e.getName();
            }
        }
        return CommonEnum.UNKNOWN.getName();
    }

    /**
     * 是否未知
     */
    public static boolean isUnknown(int code) {
    	return CommonEnum.UNKNOWN.intValue() == code;
    }  
}
