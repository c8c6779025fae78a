/*
 * Stand-in for the YuMe video ad SDK, for this project's build and tests: what the app provides to the SDK.
 */
package com.yume.android.sdk;

import android.content.Context;

public interface YuMeAppInterface {

    Context YuMeApp_GetApplicationContext();

    Context YuMeApp_GetActivityContext();

    String YuMeApp_GetUpdatedQSParams();

    YuMeAdViewInfo YuMeApp_GetAdViewInfo();

    void YuMeApp_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, YuMeAdStatus adStatus);
}
