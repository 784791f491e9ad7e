/*
 * Carries a payload from IResult plus a code and message. A new instance starts with the success
 * code and message, fail overwrites both, and isSuccess compares the code with the success code.
 */
package com.dornelia.core.base;

import com.dornelia.core.constant.CommonResultConstant;

/***
 * 统一接口返回值：数据、code、message
 */
public class Result<T> extends IResult<T> {
	private static final long serialVersionUID = -6218573472870921935L;
	private Integer code;
	private String message;

	/**
	 * 默认成功，失败时用fail改写code和message
	 */
	public Result() {
		this(null, CommonResultConstant.SUCCESS.code(), CommonResultConstant.SUCCESS.message());
	}

	public Result(T data, Integer code, String message) {
		super(data);
		this.code = code;
		this.message = message;
	}

	public Integer getCode() {
		return code;
	}

	public Result<T> setCode(Integer code) {
		this.code = code;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public Result<T> setMessage(String message) {
		this.message = message;
		return this;
	}

	public boolean isSuccess() {
		return CommonResultConstant.SUCCESS.code().equals(code);
	}

	/**
	 * Returns this same instance, so it can be chained after construction, as in new
	 * Result<>().fail(404, "...").
	 */
	public Result<T> fail(Integer code, String message) {
		return setCode(code).setMessage(message);
	}

}
