/*
 * Turns exceptions thrown from controllers into Result failure bodies, pairing a code from
 * CommonResultConstant, or from the exception itself, with a message. Spring picks the handler
 * whose declared type is closest to the thrown exception, so the Exception handler gets only what
 * no more specific handler covers. Methods that share a name are told apart by their annotation,
 * not by the name. Every handler logs the exception with its stack trace before building the
 * result.
 */
package com.dornelia.core.exception;

import com.netflix.hystrix.exception.HystrixRuntimeException;
import com.netflix.zuul.exception.ZuulException;
import com.dornelia.core.base.Result;
import com.dornelia.core.constant.CommonResultConstant;

import java.util.List;

import jdk.nashorn.internal.runtime.regexp.joni.exception.InternalException;

import org.apache.commons.fileupload.FileUploadBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.ObjectError;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartException;

@ControllerAdvice
public class CommonExceptionHandler {

	private static final Logger logger = LoggerFactory.getLogger(CommonExceptionHandler.class);

	@ExceptionHandler(value = ServiceException.class)
	@ResponseBody
	public Object runtimeExceptionHandler(ServiceException e) {
		// Logs the wrapped cause when one was given, otherwise the ServiceException itself. The
		// result uses the exception's own code and message instead of a shared constant.
		logger.error(e.getMessage(), (e.getException() == null) ? e : e.getException());
		return new Result<>().fail(e.getErrorCode(), e.getErrorMsg());
	}

	@ExceptionHandler(value = Exception.class)
	@ResponseBody
	public Object exceptionHandler(Exception e) {
		logger.error(e.getMessage(), e);
		return new Result<>().fail(CommonResultConstant.SERRVER_ERROR.code(),
				CommonResultConstant.SERRVER_ERROR.message());
	}

	/**
	 * 文件大小
	 */
	@ExceptionHandler(value = MultipartException.class)
	@ResponseBody
	public Object multipartExceptionHandler(MultipartException e) {
		logger.error(e.getMessage(), e);
		// Any multipart failure gets the file-too-large code, paired with the exception's own
		// message rather than the constant's.
		return new Result<>().fail(CommonResultConstant.FILE_BIG_ERROR.code(), e.getMessage());
	}

	/**
	 * 文件大小
	 */
	@ExceptionHandler(value = FileUploadBase.FileSizeLimitExceededException.class)
	@ResponseBody
	public Object illegalStateExceptionExceptionHandler(FileUploadBase.FileSizeLimitExceededException e) {
		logger.error(e.getMessage(), e);
		return new Result<>().fail(CommonResultConstant.FILE_BIG_ERROR.code(), e.getMessage());
	}

	@ExceptionHandler(value = HystrixRuntimeException.class)
	@ResponseBody
	public Object runtimeExceptionHandler(HystrixRuntimeException e) {
		logger.error(e.getMessage(), e);
		// A Hystrix failure is reported with the FORBIDDEN code and the exception's message.
		return new Result<>().fail(CommonResultConstant.FORBIDDEN.code(), e.getMessage());
	}

	@ExceptionHandler(value = MethodArgumentNotValidException.class)
	@ResponseBody
	public Object exceptionHandler(MethodArgumentNotValidException e) {
		logger.error(e.getMessage(), e);
		// Puts a comma before each error's default message, and substring(1) then drops the first
		// comma: errors "a" and "b" build ",a,b", which becomes "a,b".
		StringBuilder sb = new StringBuilder();
		List<ObjectError> errors = e.getBindingResult().getAllErrors();
		for (ObjectError error : errors) {
			sb.append(",").append(error.getDefaultMessage());
		}
		return new Result<>().fail(CommonResultConstant.VILAD_ERROR.code(), sb.substring(1));
	}

	@ExceptionHandler(HttpMessageNotReadableException.class)
	@ResponseBody
	public Object parseExceptionHandler(HttpMessageNotReadableException e) {
		logger.error(e.getMessage(), e);
		return new Result<>().fail(CommonResultConstant.PARSE_ERROR.code(), CommonResultConstant.PARSE_ERROR.message());
	}

	@ExceptionHandler(HttpRequestMethodNotSupportedException.class)
	@ResponseBody
	public Object parseExceptionHandler(HttpRequestMethodNotSupportedException e) {
		logger.error(e.getMessage(), e);
		return new Result<>().fail(CommonResultConstant.METHOD_NOT_SUPPORT.code(),
				CommonResultConstant.METHOD_NOT_SUPPORT.message());
	}

	@ExceptionHandler(ZuulException.class)
	@ResponseBody
	public Object parseExceptionHandler(ZuulException e) {
		logger.error(e.getMessage(), e);
		// Zuul failures reuse the method-not-supported code and message.
		return new Result<>().fail(CommonResultConstant.METHOD_NOT_SUPPORT.code(),
				CommonResultConstant.METHOD_NOT_SUPPORT.message());
	}

	@ExceptionHandler(InternalException.class)
	@ResponseBody
	public Object parseExceptionHandler(InternalException e) {
		logger.error(e.getMessage(), e);
		// Gives the same result as the fallback Exception handler.
		return new Result<>().fail(CommonResultConstant.SERRVER_ERROR.code(),
				CommonResultConstant.SERRVER_ERROR.message());
	}

}
