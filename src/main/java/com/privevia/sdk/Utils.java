/*
 * Computes a person's age in full years from a yyyyMMdd birth date string. getAge parses the
 * string into three static fields, then compares them with today's date. Because those fields are
 * shared between calls, getAge is synchronized so parallel calls do not overwrite each other's
 * values.
 */
package com.privevia.sdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    private static int year;    //出生年
    private static int month;    //出生月
    private static int day;        //出生日

    public static synchronized int getAge(String date) {
        int age = 0;//初始化age为0
        // Unparseable input returns 0, the same value as a birth year equal to or later than the
        // current one.
        if (!parseBirthDate(date,"yyyyMMdd"))
            return age;

        //获得系统时间
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH)+1;
        int currentDay = calendar.get(Calendar.DATE);
        int yearMinus = currentYear - year;
        int monthMinus = currentMonth - month;
        int dayMinus = currentDay - day;

        if (yearMinus <= 0) {    //年周岁为0岁
            age = 0;
        } else {    //年周岁大于0岁
            // Example: a birth date 24 years back in the same month, with today's day 5 below the
            // birth day, gives dayMinus -5 and age 23; on or after the birthday it gives 24.
            age = monthMinus<0?yearMinus-1:(monthMinus==0?(dayMinus<0?yearMinus-1:yearMinus):yearMinus); //该日期与系统日期月份之差<0代表还没有满周岁，==0代表月份在当月，需要判断天，其余为满周岁

        }
        return age;
    }

    //解析日期字符串，记录出生年、月、日
    private static boolean parseBirthDate(String dateString,String pattern){

        try {
            Calendar calendar = Calendar.getInstance();

            Date date = stringToDate(dateString, pattern);
            System.out.println("调用stringToDate()获得的date："+ date);
            if(date != null){
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 month taken
                // from the current date.
                month = calendar.get(Calendar.MONTH)+1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                return true;
            }


        } catch (Exception e) {
            System.out.println("Exception："+ e);
        }
        return false;

    }
    /**
     * 将字符串日期时间转换成Date
     *
     */
    private static Date stringToDate(String dateString,String pattern) {

        try {
            Date date = new SimpleDateFormat(pattern).parse(dateString);
            System.out.println("stringToDate()获得的date："+date);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

}
