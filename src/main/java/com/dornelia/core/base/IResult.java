/*
 * Generic serializable holder for a response payload. Subclasses use the protected constructor and
 * the chaining setData, and toJSONString serialises the whole object with fastjson.
 */
package com.dornelia.core.base;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/***
 * 统一接口返回值封装类
 */
public class IResult<T> implements Serializable {
	private static final long serialVersionUID = 5986273891282799957L;
	private T data;

	public IResult(T data) {
		this.data = data;
	}

	protected IResult() {
		this(null);
	}

	public T getData() {
		return data;
	}

	protected IResult<T> setData(T data) {
		this.data = data;
		return this;
	}

	public String toJSONString() {
		return JSON.toJSONString(this);
	}

}
