/*
 * Success response that adds a Page to the data, code and message carried by Result. The
 * constructors fill in the success code, with either the default success message or a given one.
 * createfail builds an instance with only a code and message, and its page is null. Lombok equals
 * and hashCode compare only the page, because callSuper is false.
 */
package com.dornelia.core.base;

import com.dornelia.core.constant.CommonResultConstant;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 统一分页信息接口返回值
 */
@ApiModel(value = "返回分页对象")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = false)
public class ResultPage<T> extends Result<T> {
    private static final long serialVersionUID = -2387995873862421300L;
    @ApiModelProperty("接口返回分页信息")
    private Page page;

    public ResultPage(T data, Page page) {
        super(data, CommonResultConstant.SUCCESS.code(), CommonResultConstant.SUCCESS.message());
        this.page = page;
    }

    public ResultPage(T data, Page page, String message) {
        super(data, CommonResultConstant.SUCCESS.code(), message);
        this.page = page;
    }

    public static <T> ResultPage<T> createfail(Integer code, String message) {
        ResultPage<T> resultPage = new ResultPage<>();
        resultPage.setCode(code);
        resultPage.setMessage(message);
        return resultPage;
    }

    public ResultPage() {}

    public ResultPage<T> success(T data, Page page) {
        this.page = page;
        // setData is declared on IResult and returns IResult, so it is cast back. The cast holds
        // because it returns this ResultPage.
        return (ResultPage<T>) setData(data);
    }

    public ResultPage<T> success(T data, Page page, String message) {
        // Sets the page and data first, then replaces the message.
        return (ResultPage<T>) success(data, page).setMessage(message);
    }

}
