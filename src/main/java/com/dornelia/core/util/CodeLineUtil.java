/*
 * Reports a position on the current thread's call stack at a fixed depth of 1 to 4 frames. The p
 * variants return it as text of the form method(file:line), and the n variants return the bare
 * line number. Both share the same lookup rule.
 */
package com.dornelia.core.util;

/**
 * @Description 代码行工具
 */
public class CodeLineUtil {

    private final static int LINE_0 = 0;
    private final static int LINE_1 = 1;
    private final static int LINE_2 = 2;
    private final static int LINE_3 = 3;
    private final static int LINE_4 = 4;


    private static int getLineNumber(int i){
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // A depth beyond the end of the stack falls back to frame 0 instead of indexing out of
        // bounds.
        if((stackTraceElements.length-1) < i){
            i = LINE_0;
        }
        return stackTraceElements[i].getLineNumber();
    }

    private static String p(int i){
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if((stackTraceElements.length-1) < i){
            i = LINE_0;
        }
        String className = stackTraceElements[i].getFileName();
        String methodName = stackTraceElements[i].getMethodName();
        int lineNumber = stackTraceElements[i].getLineNumber();
        return methodName+"("+className+":"+lineNumber+")";
    }

    public static String p1(){
        return p(LINE_1);
    }
    public static String p2(){
        return p(LINE_2);
    }
    public static String p3(){
        return p(LINE_3);
    }
    public static String p4(){
        return p(LINE_4);
    }

    public static int n1(){
        return getLineNumber(LINE_1);
    }
    public static int n2(){
        return getLineNumber(LINE_2);
    }
    public static int n3(){
        return getLineNumber(LINE_3);
    }
    public static int n4(){
        return getLineNumber(LINE_4);
    }


    public static void main(String[] args) {
        System.out.println(p1());
    }
}
