/*
 * Runtime exception that carries an error code and message to CommonExceptionHandler, which
 * returns them in the result. Each constructor builds the log message by joining, with " : ", the
 * tip, the value of CodeLineUtil.p4(), the message and, where given, the code.
 */
package com.dornelia.core.exception;

import com.dornelia.core.util.CodeLineUtil;

/**
 * 自定义异常
 *
 */
public class ServiceException extends RuntimeException {
    private static final long serialVersionUID = -278892768687681709L;

    private final static String ERROR_TIP = "【自定义错误信息】";
    private final static String ERROR_TIP_SYMBOL = " : ";

    private int errorCode;
    private String errorMsg;
    private Exception exception;

    /**
     * 有参数的构造
     */
    public ServiceException(Integer errorCode, String errorMsg, Exception exception) {
        super(ERROR_TIP + ERROR_TIP_SYMBOL
        		+ CodeLineUtil.p4() + ERROR_TIP_SYMBOL
                + errorMsg + ERROR_TIP_SYMBOL
                + errorCode);
        // errorCode is unboxed into an int, so a null Integer throws NullPointerException here.
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.exception = exception;
    }
    
    /**
     * 有参数的构造
     */
    public ServiceException(Integer errorCode, String errorMsg) {
        super(ERROR_TIP + ERROR_TIP_SYMBOL
        		+ CodeLineUtil.p4() + ERROR_TIP_SYMBOL
                + errorMsg + ERROR_TIP_SYMBOL
                + errorCode);
        // exception stays null here, so the handler logs this exception itself.
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * 有参数的构造
     *
     */
    public ServiceException(String errorMsg) {
        super(ERROR_TIP + ERROR_TIP_SYMBOL
        		+ CodeLineUtil.p4() + ERROR_TIP_SYMBOL
                + errorMsg 
        		);
        // With no code given by the caller, the code is the negation of CodeLineUtil.n4().
        this.errorCode = -CodeLineUtil.n4();
        this.errorMsg = errorMsg;
    }

    /**
     * get方法
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * get方法
     */
    public String getErrorMsg() {
        return errorMsg;
    }
    
    /**
     * get方法
     */
    public Exception getException() {
        return exception;
    }
}
