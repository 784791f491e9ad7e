/*
 * Feign client that calls this application's own headers endpoint at the base address from
 * example.url.
 */
package com.dornelia.example;

import com.dornelia.core.base.Result;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * 调用本示例的headers接口，地址取自example.url
 */
@FeignClient(name = "example", url = "${example.url}")
public interface ExampleClient {

	@GetMapping("/example/headers")
	Result<Map<String, String>> headers();

}
