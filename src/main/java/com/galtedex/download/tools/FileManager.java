/*
 * Reads and writes JSON text files, writes byte arrays to disk, empties directories, and checks
 * whether image files decode to a valid size. writeJsonData stages data in a sibling ".bak" file
 * before swapping it in. The image checks rest on isIntact, which reads only the image header.
 * isIntactWithImg finds a cached image by hashing its URL into a file name under a given folder,
 * and initFiles empties the app's cache directory through clearFile.
 */
package com.galtedex.download.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileManager {
    private static final String BAK = ".bak";

    private static final String TAG = "FileManager";

    /**
     * 从文件读取json数据
     */
    public static String readJsonData(String jsonFileName) {

        File jsonFile = new File(jsonFileName);
        if (jsonFile.exists()) {

            // Lines are appended without their line breaks. On a read error the text gathered so
            // far is returned, so a failed read can yield an empty or partial string instead of
            // null.
            StringBuffer jsonString = new StringBuffer();
            BufferedReader reader = null;
            String line = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(jsonFile)));
                while ((line = reader.readLine()) != null) {
                    jsonString.append(line);
                }
            } catch (Exception e) {
                ILog.e(TAG, "readJsonData error ===> : " + e.getMessage());
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception er) {
                    ILog.e(TAG, er.getMessage());
                }
            }
            return jsonString.toString();
        } else {
            return null;
        }
    }

    /**
     * 将json数据先写入.bak文件，成功关闭后再替换目标文件
     */
    public static boolean writeJsonData(String jsonFileName, String jsonDate) {
        boolean result = false;
        if (!TextUtils.isEmpty(jsonDate) == true
                && !TextUtils.isEmpty(jsonFileName)) {

            // The data goes first to "<name>.bak". The target is replaced only after the whole
            // write and close succeed, so a failed write leaves the previous target untouched.
            String bakFileName = jsonFileName + BAK;
            File bakFile = new File(bakFileName);
            if (bakFile.exists()) {
                bakFile.delete();
            }

            FileOutputStream fos = null;
            if (null != bakFile) {
                try {
                    fos = new FileOutputStream(bakFile);
                    fos.write(jsonDate.getBytes());
                    result = true;
                } catch (Exception e) {
                    result = false;
                    ILog.e(TAG, "writeJsonData error : " + e.getMessage());
                } finally {
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // A failing close also counts as failure and blocks the rename below.
                            result = false;
                            ILog.e(TAG,
                                    "writeJsonData io error : " + e.getMessage());
                        }
                    }
                }
            }

            // The old target is deleted before the rename; the returned result reflects the .bak
            // write and close, not the rename.
            if (result == true) {
                File jsonFile = new File(jsonFileName);
                if (jsonFile.exists()) {
                    jsonFile.delete();
                }
                bakFile.renameTo(jsonFile);
            }
        }

        return result;
    }

    /**
     * 清空文件夹所有内容（保留文件夹），文件夹不存在时返回false
     */
    public static boolean clearFiles(String path) {
        // Returns false for an empty path or a missing directory. Otherwise it returns true, even
        // when some deletes do not succeed. The directory itself is kept.
        boolean flag = false;
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (dir.exists()) {
                ILog.i(TAG, "clearFile : " + path);
            } else {
                return false;
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    if (childFile.isDirectory()) {
                        clearFiles(childFile.getPath());
                    } else {
                        childFile.delete();
                    }
                }
                // A second listing finds the now-empty child directories and deletes them; a
                // directory that still holds something, such as a file that could not be deleted,
                // stays.
                files = dir.listFiles();
                for (File f : files) {
                    if (f.isDirectory() && f.listFiles().length == 0) {
                        f.delete();
                    }
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * ************************************************* 清空文件夹所有内容 例如删除文件夹中的所有文件。
     */
    public static void clearFile(String path) {
        // Works depth-first: a child directory is emptied by the recursive call before its own
        // delete, because delete fails on a non-empty directory. The folder named by path is kept.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {

                File[] array = file.listFiles();
                for (File fileNext : array) {
                    if (fileNext.isDirectory()) {
                        clearFile(fileNext.getPath());
                    }
                    fileNext.delete();
                }
            }
        }
    }

    public static boolean toFile(byte[] bfile, String filePath, String fileName) {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            File dir = new File(filePath);
            // Missing parent directories are created first so the FileOutputStream can open the
            // file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath, fileName);
            fos = new FileOutputStream(file);
            fos.write(bfile);
            fos.flush();
            // True once the bytes are written and flushed; a failure to close afterwards is only
            // logged and does not change the result.
            result = true;
        } catch (Exception e) {
            result = false;
            ILog.e(TAG, e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }

            } catch (IOException e) {
                ILog.e(TAG, e.getMessage());
            }
        }
        return result;
    }
    
    public static boolean isIntactWithImg(String localPath,String imgUrl) {
        boolean result=false;
        if (!TextUtils.isEmpty(imgUrl)) {
            StringBuffer fileName = new StringBuffer();
            fileName.append(localPath);
            fileName.append(File.separator);
            // The file name is the disk hash key of the URL, e.g. localPath "/cache" gives
            // "/cache/<hash of imgUrl>". An empty URL or a missing file gives false; an existing
            // file that fails isIntact is deleted.
            fileName.append(HashKeyTool.hashKeyForDisk(imgUrl));
            String imgPath = fileName.toString();
            File imgFile=new File(imgPath);
            if (imgFile.exists()) {
                result=isIntact(imgPath);
                if (!result) {
                    imgFile.delete();
                    result=false;
                }
            }
        }
        return result;
    }
    
    /**
     * 校验图片是否完整
     */
    public static boolean isIntact(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is parsed and no pixel memory is allocated;
        // decodeFile then returns null but still fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        
        // A file that cannot be decoded leaves the size at or below zero, so both dimensions must
        // be positive.
        if (width > 0 && height > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Same header-only check on bytes in memory; null input returns false.
     */
    public static boolean isIntact(byte[] image) {
        if (null != image) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(image, 0, image.length, options);
            int width = options.outWidth;
            int height = options.outHeight;

            if (width > 0 && height > 0) {
                return true;
            }
        }

        return false;
    }
    /**
     * 文件是否存在（目录不存在时先创建目录）
     */
    public static boolean isExsits(String path, String fileName) {
        boolean flag = false;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // path and fileName are joined with no separator, so path must end with one, e.g.
        // "/data/img/" + "a.png". Missing directories are created even when the answer is false.
        File file = new File(path + fileName);
        if (file.exists()) {
            flag = true;
        }

        return flag;
    }

    /** 检测文件是否存在且图片完整 */
    public static boolean checkFileIsOk(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        } else {
            // Unlike isIntactWithImg, an unreadable file is reported but not deleted.
            return isIntact(fileName);
        }
    }


    public static void initFiles(Context context) {
        String cacheFolder = context.getCacheDir().getPath();
        clearFile(cacheFolder);
    }
    
}
