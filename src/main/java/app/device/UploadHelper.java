/*
 * Saves an ID-card recognition record to the local LitePal database. One second later it uploads
 * every stored IDCard02Info row through StatisticsUploader. Before the save, fillUploadInfo stamps
 * the record with user, app, channel, version and time fields.
 */
package app.device;

import android.content.Context;

import com.id.main.BaseApplication;
import com.id.main.model.BaseUploadInfoDB;
import com.id.main.model.IDCard02Info;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import statistics.StatisticsUploader;
import util.ApplicationHolder;
import util.Logger;
import utils.VersionUtil;

public class UploadHelper<T extends BaseUploadInfoDB> {
    /**
     * 静默保存列表数据
     */
    private static void saveAllQuietly(List list) {
        try {
            // Any Throwable from the database save is printed and dropped, so the caller carries
            // on even when nothing was stored.
            DataSupport.saveAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充上传信息公共字段
     */
    private void fillUploadInfo(Context context, BaseUploadInfoDB info, String imgPath) {
        info.setMid(imgPath);
        info.setZuid(UserSession.getZuid());
        info.setAppid(AppConfig.appName);
        // ctime is the current time in epoch milliseconds, stored as a string.
        info.setCtime(String.valueOf(System.currentTimeMillis()));
        info.setUgid(UserSession.getUserGid());
        // Null session values are stored as empty strings.
        info.setLatitude(null == BaseApplication.sessionKey ? "" : BaseApplication.sessionKey);
        info.setLongitude(null == BaseApplication.sessionValue ? "" : BaseApplication.sessionValue);
        info.setCh_biz(AppConfig.channelBiz);
        info.setCh_sub("2");
        info.setCh(AppChannelUtil.getAppChannel(context));
        info.setSwv(VersionUtil.getSwVersion(context));
    }

    /**
     * 保存并上传身份证识别信息
     */
    public void uploadIdCardInfo(final Context context, IDCard02Info idCard02Info, String imgPath) {
        final List<BaseUploadInfoDB> mDBDataList = new ArrayList<>();
        fillUploadInfo(context, idCard02Info, imgPath);
        mDBDataList.add(idCard02Info);
        Logger.logList(mDBDataList);
        saveAllQuietly(mDBDataList);
        // The save above must come first so that this delayed read can find the record. The task
        // reads back all stored IDCard02Info rows, not just this one, so rows saved by earlier
        // calls are uploaded too; if the save failed, only those older rows are sent.
        ApplicationHolder.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<IDCard02Info> findList = DataSupport.findAll(IDCard02Info.class);
                // A null or empty result means nothing is uploaded.
                if (findList == null || findList.size() == 0) {
                    return;
                }
                Logger.logList(findList);
                StatisticsUploader.uploadIdCard02(findList, null);
            }
        }, 1000L);
    }
}
