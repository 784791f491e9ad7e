/*
 * Checks core library rules without a web server: unwrapping remote results, the JSON log line,
 * list and number helpers, exception location codes, status lookups, page normalisation, the
 * access-blocking advice, the range and sort constraints, Feign header copying, exception-to-code
 * mapping and audit field filling. Each test builds its objects directly, using Spring AOP's
 * ProxyFactory, Bean Validation or a MockHttpServletRequest in place of a running application.
 * Console output is captured by OutputCaptureExtension so the log line can be parsed.
 */
package com.dornelia.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornelia.core.aop.ApiNoAccessAop;
import com.dornelia.core.base.Page;
import com.dornelia.core.base.QueryPage;
import com.dornelia.core.base.Result;
import com.dornelia.core.config.FeignInterceptor;
import com.dornelia.core.constant.CommonEnum;
import com.dornelia.core.constant.CommonErrorEnum;
import com.dornelia.core.constraints.ApiNoAccess;
import com.dornelia.core.constraints.Range;
import com.dornelia.core.constraints.Sort;
import com.dornelia.core.exception.CommonExceptionHandler;
import com.dornelia.core.exception.ServiceException;
import com.dornelia.core.log.CustomLog;
import com.dornelia.core.util.BigDecimalUtil;
import com.dornelia.core.util.CodeLineUtil;
import com.dornelia.core.util.DistinctUtil;
import com.dornelia.core.util.HttpServletRequestUtil;
import com.dornelia.core.util.ResultUtil;
import com.dornelia.core.util.SortUtil;
import com.dornelia.core.util.TransferUtil;
import com.netflix.hystrix.exception.HystrixRuntimeException;
import com.netflix.zuul.exception.ZuulException;
import com.netflix.zuul.monitoring.CounterFactory;

import feign.RequestTemplate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;

import javax.validation.Validation;
import javax.validation.Validator;

import jdk.nashorn.internal.runtime.regexp.joni.exception.InternalException;

import org.apache.commons.fileupload.FileUploadBase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.method.annotation.ExceptionHandlerMethodResolver;

/**
 * 非web功能及各功能所依赖的规则
 */
@ExtendWith(OutputCaptureExtension.class)
class CoreRulesTest {

	@Test
	void unwrapsRemoteResults() {
		Result<String> ok = new Result<>("x", 200, "成功");
		assertEquals("x", ResultUtil.data(ok));
		// Both tolerate a null result: data returns null and success returns false.
		assertNull(ResultUtil.data(null));
		assertEquals("x", ResultUtil.dataException(ok, "user"));
		assertTrue(ResultUtil.success(ok));
		assertFalse(ResultUtil.success(null));

		// A null result makes dataException throw code 501, with a message that starts with the
		// service name passed in, here user.
		ServiceException none = assertThrows(ServiceException.class, () -> ResultUtil.dataException(null, "user"));
		assertEquals(501, none.getErrorCode());
		assertEquals("调用user异常：服务调用异常", none.getErrorMsg());
		// A failed Result keeps its own code and message, and the one-argument dataException
		// throws exactly those.
		Result<Object> failed = new Result<>().fail(404, "无数据");
		assertFalse(ResultUtil.success(failed));
		ServiceException own = assertThrows(ServiceException.class, () -> ResultUtil.dataException(failed));
		assertEquals(404, own.getErrorCode());
		assertEquals("无数据", own.getErrorMsg());
	}

	@Test
	void logsCustomJsonLine(CapturedOutput output) {
		CustomLog.info("hello", 1);
		// The line is found by its logClassName key, and parsing starts at the first brace so any
		// prefix the logger prints is skipped.
		String line = output.getOut().lines().filter(l -> l.contains("logClassName")).findFirst().get();
		JSONObject json = JSON.parseObject(line.substring(line.indexOf('{')));
		assertEquals(CoreRulesTest.class.getName(), json.getString("logClassName"));
		assertEquals("logsCustomJsonLine", json.getString("logMethodName"));
		// Only checked to be positive, so edits above this line don't break the test.
		assertTrue(json.getIntValue("logLineNumber") > 0);
		assertEquals("default", json.getString("logType"));
		// The varargs given to info appear, in order, as the logMessage array.
		assertEquals(Arrays.asList("hello", 1), json.getJSONArray("logMessage"));
	}

	@Test
	void handlesListsAndValues() {
		List<String> words = new ArrayList<>(Arrays.asList("bb", "a", "cc", "b", "aa", "dd", "c"));
		// Keyed by length, distinct keeps the first word of each length, bb (2) and a (1); every
		// later word repeats a length already seen.
		assertEquals(Arrays.asList("bb", "a"), DistinctUtil.distinct(words, String::length));
		// sameAll returns every word whose key was already seen, in list order.
		assertEquals(Arrays.asList("cc", "b", "aa", "dd", "c"), DistinctUtil.sameAll(words, String::length));
		// same gives the first repeat of each length: b for length 1 and cc for length 2.
		assertEquals(Arrays.asList("b", "cc"), DistinctUtil.same(words, String::length));

		SortUtil.asc(words, Function.identity());
		assertEquals(Arrays.asList("a", "aa", "b", "bb", "c", "cc", "dd"), words);
		SortUtil.desc(words, String::length);
		// After the ascending sort the list is a, aa, b, bb, c, cc, dd; sorting by length
		// descending keeps that order within equal lengths, which shows the sort is stable.
		assertEquals(Arrays.asList("aa", "bb", "cc", "dd", "a", "b", "c"), words);
		// With a supplier of the key function, each group is sorted ascending, so length 1 holds
		// a, b, c.
		Map<? extends Integer, List<String>> asc = SortUtil.group(words, String::length, () -> Function.identity());
		assertEquals(Arrays.asList("a", "b", "c"), asc.get(1));
		// With orderBy returning 0 the test expects each group sorted descending, so length 2
		// comes back dd, cc, bb, aa.
		Map<? extends Integer, List<String>> desc = SortUtil.group(words, String::length, new SortUtil.GroupSortParam<String, String>() {
			@Override
			public int orderBy() {
				return 0;
			}

			@Override
			public Function<String, String> function() {
				return Function.identity();
			}
		});
		assertEquals(Arrays.asList("dd", "cc", "bb", "aa"), desc.get(2));

		Map<String, Integer> source = new LinkedHashMap<>();
		source.put("index", 3);
		source.put("size", 20);
		// Map keys index and size are carried into the same-named properties of either target
		// class.
		assertEquals(20, TransferUtil.transfer(source, QueryPage.class).getSize());
		assertEquals(3, TransferUtil.transferList(Collections.singletonList(source), Page.class).get(0).getIndex());
		// 1234 / 1000 to three places, rounding down, gives 1.234; BigDecimal.equals also compares
		// scale, so the result must have scale 3.
		assertEquals(new BigDecimal("1.234"), BigDecimalUtil.compute(1234L, 1000, (dividend, divisor) -> dividend.divide(divisor, 3, RoundingMode.DOWN)));
	}

	@Test
	void exceptionKnowsWhereItWasThrown() {
		// n3 returns the caller's current line, so line + 1 is the line that constructs the
		// exception just below.
		int line = CodeLineUtil.n3();
		ServiceException e = new ServiceException("出错");
		// With no code given, the error code is the negated line of construction, and the message
		// records method, file and that line.
		assertEquals(-(line + 1), e.getErrorCode());
		assertEquals("【自定义错误信息】 : exceptionKnowsWhereItWasThrown(CoreRulesTest.java:" + (line + 1) + ") : 出错", e.getMessage());
		assertEquals(404, new ServiceException(404, "无数据").getErrorCode());
		// p3 describes the caller as method(file:line); it runs four lines after the construction,
		// hence line + 5, so adding or removing lines between these statements changes the
		// expected values.
		assertEquals("exceptionKnowsWhereItWasThrown(CoreRulesTest.java:" + (line + 5) + ")", CodeLineUtil.p3());
	}

	@Test
	void looksUpStatuses() {
		assertEquals("启用", CommonEnum.getNameByCode(1));
		assertEquals("停用", CommonEnum.getNameByCode(0));
		// Both null and an unmapped code fall back to the unknown name.
		assertEquals("未知", CommonEnum.getNameByCode(null));
		assertEquals("未知", CommonEnum.getNameByCode(7));
		// -1 counts as unknown while 0 is a real status.
		assertTrue(CommonEnum.isUnknown(-1));
		assertFalse(CommonEnum.isUnknown(0));
		assertEquals("参数错误", CommonErrorEnum.ERROR_PARAM.msg());
	}

	@Test
	void normalisesPages() {
		Page page = new Page(0, -1, -5L, null);
		// The invalid arguments are normalised to index 1, size 10 and pages 0, with total 0
		// checked below.
		assertEquals(Arrays.asList(1, 10, 0), Arrays.asList(page.getIndex(), page.getSize(), page.getPages()));
		assertEquals(0L, page.getTotal());
		QueryPage query = new QueryPage(null, 0);
		assertEquals(1, query.getIndex());
		assertEquals(10, query.getSize());
		// setSize caps the size at 30000 and returns the query for chaining.
		assertEquals(30000, query.setSize(40000).getSize());
		// toPage carries the same normalisation over, so -3 and -2 become 1 and 10.
		Page fromQuery = new QueryPage(-3, -2).toPage();
		assertEquals(1, fromQuery.getIndex());
		assertEquals(10, fromQuery.getSize());
	}

	@Test
	void blocksByApiNoAccessRules() {
		// The advice is applied through a plain ProxyFactory, so the rules are checked without any
		// Spring context.
		ProxyFactory factory = new ProxyFactory(new Api());
		factory.addAdvice(new ApiNoAccessAop());
		Api api = (Api) factory.getProxy();
		// isInvalid wins with code 504; a blank value gives 503 with the default text, while a
		// non-blank value would become the message; an unannotated method runs normally.
		ServiceException invalid = assertThrows(ServiceException.class, api::invalid);
		assertEquals(504, invalid.getErrorCode());
		assertEquals("接口已过时", invalid.getErrorMsg());
		ServiceException blank = assertThrows(ServiceException.class, api::blank);
		assertEquals(503, blank.getErrorCode());
		assertEquals("禁止访问", blank.getErrorMsg());
		assertEquals("open", api.open());
	}

	@Test
	void validatesConstraintEdgeCases() {
		Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
		// validateValue checks a candidate value against the constraints on the named field of
		// Fields, without creating an instance.
		BiPredicate<String, Object> valid = (field, value) -> validator.validateValue(Fields.class, field, value).isEmpty();
		assertTrue(valid.test("anyValue", 99));
		assertTrue(valid.test("status", 2));
		assertFalse(valid.test("status", 3));
		// Null passes Range.
		assertTrue(valid.test("status", null));
		// A blank sort passes and the direction matches regardless of case, while an extra dash, a
		// blank direction or an unknown direction fails.
		assertTrue(valid.test("sort", " "));
		assertTrue(valid.test("sort", "name-ASC"));
		assertFalse(valid.test("sort", "a-b-asc"));
		assertFalse(valid.test("sort", "name- "));
		assertFalse(valid.test("sort", "name-up"));
	}

	@Test
	void copiesHeadersOnlyInsideRequest() {
		FeignInterceptor interceptor = new FeignInterceptor();
		RequestTemplate outside = new RequestTemplate();
		// With no request bound to the thread, the interceptor adds no headers.
		interceptor.apply(outside);
		assertTrue(outside.headers().isEmpty());

		MockHttpServletRequest request = new MockHttpServletRequest();
		// The incoming request is multipart, yet the outgoing Content-Type must be JSON;
		// Content-Length and Host must be dropped while token is copied.
		request.setContentType("multipart/form-data; boundary=x");
		request.addHeader("token", "abc");
		request.addHeader("Content-Length", "9");
		request.addHeader("Host", "client:80");
		RequestTemplate inside = new RequestTemplate();
		// Binding the mock request makes it visible through RequestContextHolder; the finally
		// block unbinds it so later tests on this thread see no request.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		try {
			interceptor.apply(inside);
		} finally {
			RequestContextHolder.resetRequestAttributes();
		}
		assertEquals(Collections.singletonList("application/json; charset=UTF-8"), new ArrayList<>(inside.headers().get("Content-Type")));
		assertEquals(Collections.singletonList("abc"), new ArrayList<>(inside.headers().get("token")));
		assertFalse(inside.headers().containsKey("Content-Length") || inside.headers().containsKey("Host"));
	}

	@Test
	void mapsExceptionsToCodes() throws Exception {
		// The resolver picks the handler method Spring would choose for each exception type, which
		// is then invoked reflectively on a handler instance.
		ExceptionHandlerMethodResolver resolver = new ExceptionHandlerMethodResolver(CommonExceptionHandler.class);
		CommonExceptionHandler handler = new CommonExceptionHandler();
		Map<Exception, Integer> codes = new LinkedHashMap<>();
		codes.put(new HystrixRuntimeException(HystrixRuntimeException.FailureType.TIMEOUT, null, "超时", null, null), 403);
		// ZuulException counts itself through CounterFactory when constructed, so a no-op factory
		// is installed before it is built.
		CounterFactory.initialize(new CounterFactory() {
			@Override
			public void increment(String name) {
			}
		});
		codes.put(new ZuulException("网关", 500, "网关"), 405);
		codes.put(new InternalException("内部"), 500);
		codes.put(new FileUploadBase.FileSizeLimitExceededException("过大", 2, 1), 413);
		// An exception with no dedicated mapping falls through to code 500, the same code
		// InternalException gets.
		codes.put(new IllegalStateException("其他"), 500);
		for (Map.Entry<Exception, Integer> entry : codes.entrySet()) {
			Result<?> result = (Result<?>) resolver.resolveMethod(entry.getKey()).invoke(handler, entry.getKey());
			// The exception class name is the assertion message, so a failure names its case.
			assertEquals(entry.getValue(), result.getCode(), entry.getKey().getClass().getName());
		}
	}

	@Test
	void fillsAuditFields() {
		Audit audit = new Audit();
		// initCreate fills creator id and date; initUpdate with a null user still sets updateDate
		// and leaves updateId null.
		HttpServletRequestUtil.initCreate(audit, "u1");
		HttpServletRequestUtil.initUpdate(audit, null);
		assertEquals("u1", audit.createId);
		assertNotNull(audit.createDate);
		assertNotNull(audit.updateDate);
		assertNull(audit.updateId);
	}

	/**
	 * Target for the proxy test; each method shows one ApiNoAccess case.
	 */
	public static class Api {
		@ApiNoAccess(isInvalid = true)
		public void invalid() {
		}

		@ApiNoAccess(" ")
		public void blank() {
		}

		public String open() {
			return "open";
		}
	}

	/**
	 * Holds constraints for validateValue only; it is never instantiated.
	 */
	static class Fields {
		@Range
		Integer anyValue;
		@Range(values = {1, 2})
		Integer status;
		@Sort
		String sort;
	}

	/**
	 * Bare holder of creator and updater ids and dates for fillsAuditFields.
	 */
	static class Audit {
		String createId;
		Date createDate;
		String updateId;
		Date updateDate;
	}

}
