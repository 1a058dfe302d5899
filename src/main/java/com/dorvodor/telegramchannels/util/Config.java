package com.dorvodor.telegramchannels.util;

public class Config {

    public static String TYPE = "TYPE";
    public static String CHANNEL = "CHANNEL";
    public static String GROUP = "GROUP";

    public static String FROM = "FROM";
    public static String GROUP_VALUE = "GROUP_VALUE";
    public static String GENERAL_SHP = "GENERAL_SHP";
    public static String ONCE_A_DAY = "ONCE_A_DAY";

    /**
     * Single-letter codes, one each for channel, group, stickers and link.
     */
    public static String DOMAIN_CHANNEL = "C";
    public static String DOMAIN_GROUP = "G";
    public static String DOMAIN_STICKERS = "S";
    public static String DOMAIN_LINK = "L";

    //Domain path
    public static String domainChannel = "tg://resolve?domain=";
    public static String domainStickers = "tg://addstickers?set=";
    /**
     * Same prefix as domainChannel, so a channel and a group with the same name produce the same
     * link.
     */
    public static String domainGroup = "tg://resolve?domain=";
    public static String domainLink = "https://t.me/joinchat/";

}
