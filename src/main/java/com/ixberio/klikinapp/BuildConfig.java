package com.ixberio.klikinapp;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixberio.pizzeriatoto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "whitelabelProduction";
  public static final int VERSION_CODE = 10500000;
  public static final String VERSION_NAME = "10.5.0";
  public static final String PREFERENCES = "IXBERIO_PREFERENCES";
  public static final boolean DEMO_MODE = false;
  public static final String ENDPOINT = "https://prod.api-host.example/";
  public static final HttpLoggingInterceptor.Level RETROFIT_LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
  public static final boolean LOG = false;
  public static final String CUSTOM_FONT = null;
  public static final String WL_TEMPLATE = null;
  public static final String CONTRACTID = "59886365b3f9cf00019979cc";
  public static final String WLGROUPID = "5988655724c6fd0001cf59ca";
  public static final String PAYMENT_CALLBACK_URL = "www.web-host.example/finishPaymentMobile";
  public static final String FLAVOR_ENVIRONMENT = "production";
  public static final String FLAVOR_TARGET = "whitelabel";
  public static final String SUPPORT_EMAIL = "support@mail-host.example";
  public static final String PAYTPV_PAYMENT_OK_CALLBACK_URL = "https://www.paytpv.com/ok.html";
  public static final String PAYTPV_PAYMENT_KO_CALLBACK_URL = "https://www.paytpv.com/ko.html";
  public static final String REDSYS_PAYMENT_OK_CALLBACK_URL = "https://gateway.pay-host.example/redsys/ok";
  public static final String REDSYS_PAYMENT_KO_CALLBACK_URL = "https://gateway.pay-host.example/redsys/error";
}
