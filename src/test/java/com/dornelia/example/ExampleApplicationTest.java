/*
 * Exercises the web features end to end: the example application runs on a fixed port under the
 * test profile, and each test sends real HTTP requests through TestRestTemplate via call, then
 * parses the JSON body. Console output is captured so the request logging can be checked. Tests
 * cover paged results, logging, API blocking, error-to-code mapping, validation, Feign header
 * relay, tenant headers and Spring context access.
 */
package com.dornelia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dornelia.core.aop.LogAop;
import com.dornelia.core.base.ResultPage;
import com.dornelia.core.holder.SpringContextHolder;
import com.dornelia.core.util.SpringActiveUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 通过示例应用（真实端口）检验各web功能
 */
@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
@ActiveProfiles("test")
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {

	private static final String JSON_TYPE = "application/json";
	private static final String MULTIPART_TYPE = "multipart/form-data";

	@Autowired
	private TestRestTemplate rest;

	/**
	 * Headers come as name, value pairs, so their count must be even; every path is resolved under
	 * /example/ and the body is always parsed as JSON, whatever the status.
	 */
	private JSONObject call(HttpMethod method, String path, Object body, String... headers) {
		HttpHeaders httpHeaders = new HttpHeaders();
		for (int i = 0; i < headers.length; i += 2) {
			httpHeaders.add(headers[i], headers[i + 1]);
		}
		return JSON.parseObject(rest.exchange("/example/" + path, method, new HttpEntity<>(body, httpHeaders), String.class).getBody());
	}

	@Test
	void returnsPagedResult() {
		// Index 2 and size 5 pass through toPage unchanged, while the controller fixes total 3 and
		// pages 1.
		JSONObject json = call(HttpMethod.GET, "items?index=2&size=5", null);
		assertEquals(200, json.getIntValue("code"));
		assertEquals("成功", json.getString("message"));
		assertEquals(Arrays.asList("a", "b", "c"), json.getJSONArray("data"));
		JSONObject page = json.getJSONObject("page");
		assertEquals(Arrays.asList(2, 5, 3, 1), Arrays.asList(page.getInteger("index"), page.getInteger("size"), page.getInteger("total"), page.getInteger("pages")));

		// A failure built by createfail carries no page object.
		JSONObject fail = JSON.parseObject(ResultPage.createfail(601, "租户").toJSONString());
		assertEquals(601, fail.getIntValue("code"));
		assertEquals("租户", fail.getString("message"));
		assertNull(fail.get("page"));
	}

	@Test
	void logsControllerCalls(CapturedOutput output) {
		// Three calls: a GET with query parameters, a multipart POST, and a tenant call with
		// tenantId 7.
		call(HttpMethod.GET, "items?index=2", null);
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("index", "3");
		call(HttpMethod.POST, "items", form, HttpHeaders.CONTENT_TYPE, MULTIPART_TYPE);
		call(HttpMethod.GET, "tenant", null, "tenantId", "7");
		String log = output.getOut();

		// Each request's log lines share a bracketed id; it is read from the path line, whose
		// expected URL hard-codes port 18080, so the other lines of the same request can be
		// matched.
		Matcher matcher = Pattern.compile("【日志】【(\\w+)】 请求路径：http://localhost:18080/example/items").matcher(log);
		assertTrue(matcher.find());
		String id = "【日志】【" + matcher.group(1) + "】 ";
		assertTrue(log.contains(id + "请求头信息：{"));
		assertTrue(log.contains(id + "请求类方法：com.dornelia.example.ExampleController.items"));
		assertTrue(log.contains(id + "请求数据：[{"));
		assertTrue(Pattern.compile(id + "请求结果：\\{.*\"index\":2").matcher(log).find());
		// The duration is logged in seconds with three decimals.
		assertTrue(Pattern.compile(id + "请求耗时：\\d+\\.\\d{3}秒").matcher(log).find());

		// A multipart body is logged as a file upload, and the filtered text must appear while the
		// tenant result, data 7, never shows up.
		assertTrue(log.contains("请求数据：文件上传"));
		assertTrue(log.contains("请求数据：请求已过滤，暂不显示数据"));
		assertTrue(log.contains("请求结果：请求已过滤，暂不显示数据"));
		assertFalse(log.contains("\"data\":7"));

		// A self-referencing map is returned through LogAop to check that logging a cyclic result
		// doesn't break the call and the same object comes back.
		Map<String, Object> cyclic = new HashMap<>();
		cyclic.put("self", cyclic);
		ProxyFactory factory = new ProxyFactory((Supplier<Object>) () -> cyclic);
		factory.addAdvice(new LogAop());
		assertSame(cyclic, ((Supplier<?>) factory.getProxy()).get());
	}

	@Test
	void blocksApiNoAccess() {
		// The annotation's text replaces the default message, and data is null because the method
		// body's result never comes back.
		JSONObject json = call(HttpMethod.GET, "blocked", null);
		assertEquals(503, json.getIntValue("code"));
		assertEquals("接口维护中", json.getString("message"));
		assertNull(json.get("data"));
	}

	@Test
	void turnsErrorsIntoResults() {
		// Malformed JSON gives 415, an unsupported method 405, and the 4096-byte file below 413
		// under the test profile's upload limit.
		assertEquals(415, call(HttpMethod.POST, "query", "{bad", HttpHeaders.CONTENT_TYPE, JSON_TYPE).getIntValue("code"));
		assertEquals(405, call(HttpMethod.DELETE, "tenant", null).getIntValue("code"));
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// ByteArrayResource has no filename of its own; overriding getFilename makes the form
		// converter send it as a file part.
		form.add("file", new ByteArrayResource(new byte[4096]) {
			@Override
			public String getFilename() {
				return "big.txt";
			}
		});
		assertEquals(413, call(HttpMethod.POST, "items", form, HttpHeaders.CONTENT_TYPE, MULTIPART_TYPE).getIntValue("code"));
	}

	@Test
	void validatesRangeAndSort() {
		JSONObject bad = call(HttpMethod.POST, "query", "{\"status\":5,\"sort\":\"name-up\"}", HttpHeaders.CONTENT_TYPE, JSON_TYPE);
		assertEquals(400, bad.getIntValue("code"));
		// Both fields fail, so the message joins two errors with a comma.
		assertEquals(2, bad.getString("message").split(",").length);
		assertTrue(bad.getString("message").contains("排序格式错误"));
		assertTrue(bad.getString("message").contains("取值不在范围内"));
		assertEquals(200, call(HttpMethod.POST, "query", "{\"status\":1,\"sort\":\"name-desc\"}", HttpHeaders.CONTENT_TYPE, JSON_TYPE).getIntValue("code"));
		// An empty body passes because both constraints accept null.
		assertEquals(200, call(HttpMethod.POST, "query", "{}", HttpHeaders.CONTENT_TYPE, JSON_TYPE).getIntValue("code"));
	}

	@Test
	void relaysHeadersThroughFeign() {
		// The token header must reach the headers endpoint through the Feign call, together with
		// the relay header the controller adds.
		JSONObject json = call(HttpMethod.GET, "relay", null, "token", "abc");
		assertEquals(200, json.getIntValue("code"));
		assertEquals("abc", json.getJSONObject("data").getString("token"));
		assertEquals("example", json.getJSONObject("data").getString("relay"));
	}

	@Test
	void readsTenantIdHeader() {
		JSONObject missing = call(HttpMethod.GET, "tenant", null);
		assertEquals(601, missing.getIntValue("code"));
		assertEquals("租户信息不能是空值", missing.getString("message"));
		// The header value 1%32 percent-decodes to 12 before being read as an integer.
		assertEquals(12, call(HttpMethod.GET, "tenant", null, "tenantId", "1%32").getIntValue("data"));
	}

	@Test
	void reachesSpringContext() {
		// SpringContextHolder reaches beans and the active profile through static methods.
		assertNotNull(SpringContextHolder.getBean(ExampleController.class));
		assertEquals("test", SpringContextHolder.getActiveProfile());
		assertTrue(SpringActiveUtil.isTest());
		assertFalse(SpringActiveUtil.isProd());
		StringBuilder configured = new StringBuilder("configured");
		// The bean is expected under its class's simple name with a lowercase first letter, hence
		// stringBuilder.
		SpringContextHolder.registerBean(configured);
		assertSame(configured, SpringContextHolder.getBean("stringBuilder"));
	}

}
