package com.id.main;

import app.device.AppConfig;
import app.device.ApiUrls;
import common.DeviceInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.id.main.activity.WebActivity;

import java.util.Locale;

import util.ApplicationHolder;
import util.Logger;
import util.PrefUtil;
import statistics.StatisticsUploader;

public class ActivityJumper {
    public static void startActWebActivity(Context context, String key_login_from_type, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_login_from_type", key_login_from_type);
        String text = Locale.getDefault().getLanguage();
        String locale;
        if ("zh".equals(text) || "in".equals(text)) {
            locale = text;
        } else {
            locale = "in";
        }
        String realUrl ;
        if(url.contains("?")){
            realUrl = url +"&from_splash=1&lan="+locale+"&mainver=1.0.4";
        }else{
            realUrl = url +"?from_splash=1&lan="+locale+"&mainver=1.0.4";
        }
        StatisticsUploader.uploadLog01("ActivityJumper","startActWebActivity url:"+ realUrl);
        intent.putExtra("url", realUrl);
        context.startActivity(intent);
    }

    public static void startIndexWebActivity(Context context, String key_login_from_type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_login_from_type", key_login_from_type);
        String pushurl = PrefUtil.getString("pushurl");
        String smsUrl = PrefUtil.getString("smsurl");

        String text = Locale.getDefault().getLanguage();
        String locale;
        if ("zh".equals(text) || "zh_CN".equals(text)) {
            locale = "zh_CN";
        } else {
            locale = ApplicationHolder.getResString(R.string.app_lan);
        }

        String url = ApiUrls.apiHost + "pagetype=2&cid=" + DeviceInfo.getCid() + "&appver=" + AppConfig.appVersion + "1.4.7"
                + "&mainver=" + "1.0.4"
                + "&t=" + System.currentTimeMillis()
                + (TextUtils.isEmpty(pushurl) ? "" : "&push_url=" + Uri.encode(pushurl))
                + (TextUtils.isEmpty(smsUrl) ? "" : "&sms_url=" + Uri.encode(smsUrl))
                + "&b=" + AppConfig.bizId + "&lan=" + locale + "#/entry";

        intent.putExtra("url", url);
        Log.i("newurl", "startIndexWebActivity: "+url);
        Logger.debug("CommonActivity:"+pushurl);
        Logger.debug("CommonActivity:"+url);
        StatisticsUploader.uploadLog01("ActivityJumper","startIndexWebActivity url:"+ url);
        context.startActivity(intent);
        PrefUtil.putString("pushurl","");
        PrefUtil.putString("smsurl","");
    }
}
