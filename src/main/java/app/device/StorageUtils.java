/*
 * Storage queries. One counts JPEG and PNG images whose MediaStore path contains a given string;
 * the others give free and total byte counts for external storage and the data partition through
 * StatFs. The external variants first check that external storage is mounted and return -1
 * otherwise, while the data variants skip that check.
 */
package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    // 判断外部存储器是否可用
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 统计指定目录下的图片数量
     */
    public static int countImagesInPath(Context context, String path) {
        List<String> listUrls = new ArrayList<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver mContentResolver = context.getContentResolver();
        String key_DATA = MediaStore.Images.Media.DATA;
        String key_SIZE = MediaStore.Images.Media.SIZE;
        String key_DISPLAY_NAME = MediaStore.Images.Media.DISPLAY_NAME;
        //只查询指定目录下的图片
        String[] projection = new String[]{
                MediaStore.Images.Media._ID, key_DATA, key_SIZE
                , key_DISPLAY_NAME
        };
        // The LIKE pattern wraps path in %, so it matches anywhere in the stored file path: path
        // "DCIM" counts images under "/storage/emulated/0/DCIM/Camera" and under any other path
        // containing that text. Only image/jpeg and image/png rows are included.
        Cursor mCursor = mContentResolver.query(mImageUri, projection,
                "(" + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?) and " + key_DATA + " like ?", new String[]{"image/jpeg", "image/png", "%" + path + "%"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        try {
            // A null cursor skips the loop, so the method returns 0. The paths are collected only
            // to be counted, so the sort order does not change the result.
            while (null != mCursor && mCursor.moveToNext()) {
                String path1 = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                listUrls.add(path1);
            }
        } finally {
            if (null != mCursor)
                mCursor.close();
        }
        return listUrls.size();
    }


    /**
     * 获取设备 存储空间的 可用大小
     */
    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Block size and count are stored as long before multiplying, so the product can't
            // overflow int: 1,000,000 available blocks of 4096 bytes give 4,096,000,000.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            // -1 marks an unmounted store, which keeps it apart from a full one, which gives 0.
            return -1;
        }

    }

    public static long getDataAvailableBytes() {
        // Reads the data partition with no mount check, so this method never returns -1.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;

    }


    /**
     * 获取设备 存储空间的 总大小
     */
    public static long getExternalTotalBytes() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            // Uses the total block count instead of the available blocks, so the result is the
            // partition size rather than free space.
            return blockCount * blockSize;
        } else {
            return -1;
        }
    }

    public static long getDataTotalBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return blockCount * blockSize;
    }

}
