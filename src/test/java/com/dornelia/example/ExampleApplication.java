/*
 * Starts the example Spring Boot app, scanning all of com.dornelia so core beans load with it, and
 * enables Feign clients.
 */
package com.dornelia.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 示例应用：扫描com.dornelia，使用core库
 */
@SpringBootApplication(scanBasePackages = "com.dornelia")
@EnableFeignClients
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

}
