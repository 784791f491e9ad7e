/*
 * Answers which named environment the application runs in by comparing the first active Spring
 * profile from SpringContextHolder with a fixed name. With no context injected, or no active
 * profile, the compared value is empty, so every check returns false. The uat check matches only
 * the profile named uat1.
 */
package com.dornelia.core.util;

import com.dornelia.core.holder.SpringContextHolder;

/**
 * 描述: spring配置文件工具
 **/
public class SpringActiveUtil {
    private static String SPRING_PROFILES_ACTIVE_LOCAL = "local";
    private static String SPRING_PROFILES_ACTIVE_DEV = "dev";
    private static String SPRING_PROFILES_ACTIVE_TEST = "test";
    private static String SPRING_PROFILES_ACTIVE_UAT = "uat1";
    private static String SPRING_PROFILES_ACTIVE_PRE = "pre";
    private static String SPRING_PROFILES_ACTIVE_PROD = "prod";

    public static boolean isLocal(){
        return SPRING_PROFILES_ACTIVE_LOCAL.equals(SpringContextHolder.getActiveProfile());
    }

    public static boolean isDev(){
        return SPRING_PROFILES_ACTIVE_DEV.equals(SpringContextHolder.getActiveProfile());
    }

    public static boolean isTest(){
        return SPRING_PROFILES_ACTIVE_TEST.equals(SpringContextHolder.getActiveProfile());
    }

    public static boolean isUat(){
        return SPRING_PROFILES_ACTIVE_UAT.equals(SpringContextHolder.getActiveProfile());
    }

    public static boolean isPre(){
        return SPRING_PROFILES_ACTIVE_PRE.equals(SpringContextHolder.getActiveProfile());
    }

    public static boolean isProd(){
        return SPRING_PROFILES_ACTIVE_PROD.equals(SpringContextHolder.getActiveProfile());
    }
}
