/*
 * Exposes sample endpoints for the web tests: a paged list, a blocked endpoint, a validated query,
 * a tenant id reader, a header echo, and a relay that calls the echo through Feign. Successful
 * responses are built by ok with the success code and message.
 */
package com.dornelia.example;

import com.dornelia.core.base.Page;
import com.dornelia.core.base.QueryPage;
import com.dornelia.core.base.Result;
import com.dornelia.core.base.ResultPage;
import com.dornelia.core.constant.CommonResultConstant;
import com.dornelia.core.constraints.ApiNoAccess;
import com.dornelia.core.constraints.Range;
import com.dornelia.core.constraints.Sort;
import com.dornelia.core.util.HttpServletRequestUtil;
import com.dornelia.core.util.ResultUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.Data;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例接口
 */
@RestController
@RequestMapping("/example")
public class ExampleController {

	@Resource
	private ExampleClient exampleClient;

	/**
	 * 分页列表，也接受表单（multipart）提交的分页参数
	 */
	@RequestMapping(value = "/items", method = {RequestMethod.GET, RequestMethod.POST})
	public ResultPage<List<String>> items(QueryPage queryPage) {
		// The page keeps the query's normalised index and size; total and pages are fixed values
		// the tests check.
		Page page = queryPage.toPage();
		page.setTotal(3L);
		page.setPages(1);
		return new ResultPage<List<String>>().success(Arrays.asList("a", "b", "c"), page);
	}

	@ApiNoAccess("接口维护中")
	@GetMapping("/blocked")
	public Result<String> blocked() {
		return ok("blocked");
	}

	@PostMapping("/query")
	public Result<ExampleQuery> query(@Valid @RequestBody ExampleQuery query) {
		return ok(query);
	}

	@GetMapping("/tenant")
	public Result<Integer> tenant() {
		// Reads the tenantId header; the tests expect code 601 when it is missing.
		return ok(HttpServletRequestUtil.getTenantIdByInteger());
	}

	@GetMapping("/headers")
	public Result<Map<String, String>> headers(@RequestHeader Map<String, String> headers) {
		return ok(headers);
	}

	/**
	 * 加一个请求头后经Feign调用headers接口，返回对方收到的请求头
	 */
	@GetMapping("/relay")
	public Result<Map<String, String>> relay() {
		// The extra header is added to the current request before the Feign call, so the outgoing
		// call carries it with the caller's headers.
		HttpServletRequestUtil.addHeader(HttpServletRequestUtil.init(), "relay", "example");
		// dataException throws if the remote result fails, naming example in the error.
		return ok(ResultUtil.dataException(exampleClient.headers(), "example"));
	}

	private static <T> Result<T> ok(T data) {
		return new Result<>(data, CommonResultConstant.SUCCESS.code(), CommonResultConstant.SUCCESS.message());
	}

	@Data
	public static class ExampleQuery {
		/**
		 * Only 0 and 1 pass; null passes too.
		 */
		@Range(values = {0, 1})
		private Integer status;
		@Sort
		private String sort;
	}

}
