/*
 * Reports, as byte counts from StatFs, the free space on the data partition and the free and total
 * space on external storage. It also carries bitmap fields: maxWidth and maxHeight default to -1,
 * and config defaults to ARGB_8888.
 */
package com.fentalix.screensaver.view.content.storage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * @包名： com.fentalix.screensaver.view.content.storage
 * @注释： 存储的相关信息
 */
public class StorageInfo {

    //内部的最大宽度和高度
    public int maxWidth = -1;
    public int maxHeight = -1;

    public Bitmap.Config config = Bitmap.Config.ARGB_8888;

    /**
     * 磁盘分区DATA的可利用的磁盘空间
     */
    public static long getDataAvailableBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are longs, so 4096-byte blocks times 1,000,000 blocks give 4,096,000,000
        // without int overflow.
        return availableBlocks * blockSize;
    }

    /**
     * 外置SD卡剩余空间
     */
    public static long getExternalAvailableBytes() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(sdcardDir.getPath());
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        // Unmounted external storage also reports 0, so 0 does not tell an absent card from a full
        // one.
        return 0;
    }

    /**
     * 外置SD卡总空间
     */
    public static long getExternalTotalBytes() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs fs = new StatFs(sdcardDir.getPath());
            long blockSize = fs.getBlockSize();
            long blockCount = fs.getBlockCount();
            return blockCount * blockSize;
        }
        // As with free space, the total is block count times block size, and it is 0 when storage
        // is not mounted.
        return 0;
    }


}
