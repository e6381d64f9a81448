/*
 * Recolours the image files of colourable child modules inside module groups in the DIY directory,
 * then saves everything as a screen resource. The run builds a new resource record or reuses a
 * stored one, writes the module XML, zips the DIY directory, saves two scaled JPEG previews,
 * records the zip size and stores the record in the cache. Last, it writes the relation and
 * description XML and reports the outcome through the listener. Recolouring and the modules.xml
 * write happen before zipping, so the archive holds the recoloured images and the current module
 * list.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.saver.modules.ClockModule;
import com.fentalix.screensaver.view.saver.modules.ClockWallModule;
import com.fentalix.screensaver.view.saver.modules.WeatherModule;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ImageModule;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One-shot job: every input is fixed in the constructor, and run does all work on the calling
 * thread, so whoever submits it chooses the thread.
 */
final class SaveModuleToFileTask implements Runnable {

    /**
     * Top-level modules; only the children of BaseModuleGroup entries are recoloured, but the
     * whole list is written to modules.xml and the relation XML.
     */
    private final ArrayList modules;
    private final Context context;
    private final String title;
    /**
     * A non-null, non-empty value switches run into edit mode, where the folder holding this path
     * is deleted and the stored record is reused.
     */
    private final String oldPath;
    /**
     * Read only in edit mode, to look up the stored record; otherwise the record gets a new id
     * from the current millisecond time.
     */
    private final String resourceId;
    /**
     * Source for both preview images, scaled by 0.7 for the big one and 0.4 for the small one.
     */
    private final Bitmap previewBitmap;
    private final HashMap paramMap;
    /**
     * Receives the final resource id with "create_success", or null with "create_fail" when any
     * exception escapes the work in run.
     */
    private final DownloadListener callback;


    SaveModuleToFileTask(final ArrayList modules,
            final Context context, final String title,
            final String oldPath, final String resourceId, final Bitmap previewBitmap,
            final HashMap paramMap, final DownloadListener finishListener) {
        this.modules = modules;
        this.context = context;
        this.title = title;
        this.oldPath = oldPath;
        this.resourceId = resourceId;
        this.previewBitmap = previewBitmap;
        this.paramMap = paramMap;
        this.callback = finishListener;
    }





/**
 * Writes bm as PNG over the file at the given path, replacing what was there. Write errors are
 * printed and swallowed, so the caller carries on without knowing the write failed. The finally
 * block closes the stream on every path.
 */
private static void saveBitmap(String file, Bitmap bm) {
    BufferedOutputStream bos = null;
    try {
        bos = new BufferedOutputStream(new FileOutputStream(file));
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        Log.d("zzqceshi", "已经保存完毕");
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

    @Override
    public final void run() {
        try {
            // Top-level modules that are not groups are passed over here; groups are handled one
            // level deep only.
            for(int i=0; i<this.modules.size();i++){
                BaseModule baseModule = (BaseModule)this.modules.get(i);
                if(baseModule instanceof BaseModuleGroup){
                    Log.d("zzqceshi", "BaseModuleGroup");
                    ArrayList grouplist = ((BaseModuleGroup)baseModule).getChildren();
                    Log.d("zzqceshi", "BaseModuleGroup--->"+grouplist.size());
                    // The four type checks below are separate ifs rather than else-ifs, so every
                    // test runs for each child.
                    for(int j = 0; j<grouplist.size();j++){
                        BaseModule itemModule = (BaseModule)grouplist.get(j);

                        if(itemModule instanceof ImageModule){
                            Log.d("zzqceshi", "BaseModule路径-->"+itemModule.getFolder());
                            // Only image modules flagged by isColorized are processed; the folder
                            // is resolved under the DIY directory.
                            if(((ImageModule) itemModule).isColorized()){
                                String path = ResourcePaths.getDiyDir(context)+itemModule.getFolder();
                                File file=new File(path);
                                // list() returns null when the path is not a readable directory,
                                // so such a module is skipped rather than failing the save.
                                String[] tempList=file.list();
                                if (tempList != null) {
                                    for(int q=0;q<tempList.length;q++) {

                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        String imagePath=path+"/"+tempList[q];
                                        // Files that do not decode as images return null and are
                                        // skipped, so stray non-image files in the folder are left
                                        // untouched.
                                        Bitmap b = BitmapFactory.decodeFile(imagePath,opts);
                                        Log.d("zzqceshi", "什么图片名字-->"+path+"/"+tempList[q]);
                                        if (b != null) {
                                            // A fresh ARGB_8888 target with the source size
                                            // receives the filtered pixels; the source bitmap
                                            // itself is not modified.
                                            Bitmap desBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

                                            // Colour type 1 selects brightenBitmapAlt and 2
                                            // selects brightenBitmap; for ImageModule the colour
                                            // argument comes from refreshFolder().
                                            if(((ImageModule) itemModule).getColorType() == 1 ){
                                                BrightnessFilter.brightenBitmapAlt(b, desBitmap, ((ImageModule) itemModule).refreshFolder());
                                            }else if(((ImageModule) itemModule).getColorType() == 2){
                                                    BrightnessFilter.brightenBitmap(b, desBitmap, ((ImageModule) itemModule).refreshFolder());
                                            }
                                            // The result replaces the source file in place, as
                                            // PNG, whatever the file's extension.
                                            saveBitmap(imagePath, desBitmap);
                                        }
                                    }
                                }
                            }
                        }
                        if(itemModule instanceof ClockWallModule){
                            Log.d("zzqceshi", "BaseModule路径-->"+itemModule.getFolder());
                            // ClockWallModule uses the same in-place recolour, gated by its
                            // boolean syncState() and coloured with getImageColor().
                            if(((ClockWallModule) itemModule).syncState()){
                                String path = ResourcePaths.getDiyDir(context)+itemModule.getFolder();
                                File file=new File(path);
                                String[] tempList=file.list();
                                if (tempList != null) {
                                    for(int q=0;q<tempList.length;q++) {

                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        String imagePath=path+"/"+tempList[q];
                                        Bitmap b = BitmapFactory.decodeFile(imagePath,opts);
                                        Log.d("zzqceshi", "什么图片名字-->"+path+"/"+tempList[q]);
                                        if (b != null) {
                                            Bitmap desBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

                                            if(((ClockWallModule) itemModule).getColorType() == 1 ){
                                                BrightnessFilter.brightenBitmapAlt(b, desBitmap, ((ClockWallModule) itemModule).getImageColor());
                                            }else if(((ClockWallModule) itemModule).getColorType() == 2){
                                                BrightnessFilter.brightenBitmap(b, desBitmap, ((ClockWallModule) itemModule).getImageColor());
                                            }
                                            saveBitmap(imagePath, desBitmap);
                                        }
                                    }
                                }
                            }
                        }
                        if(itemModule instanceof WeatherModule){
                            Log.d("zzqceshi", "WeatherModule路径-->"+itemModule.getFolder());
                            // For WeatherModule, refreshFolder() acts as the gate and getColor()
                            // supplies the colour.
                            if( ((WeatherModule) itemModule).refreshFolder()){
                                String path = ResourcePaths.getDiyDir(context)+itemModule.getFolder();
                                Log.d("zzqceshi", "Weather合成路径-->"+path);
                                Log.d("zzqceshi", "weather的组件路径-->"+itemModule.getFolder());

                                File file=new File(path);
                                String[] tempList=file.list();
                                if (tempList != null) {
                                    Log.d("zzqceshi", "几个文件啊>>>"+tempList.length);
                                    for(int q=0;q<tempList.length;q++) {

                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        String imagePath=path+"/"+tempList[q];
                                        Bitmap b = BitmapFactory.decodeFile(imagePath,opts);
                                        Log.d("zzqceshi", "什么图片名字-->"+path+"/"+tempList[q]);
                                        if (b != null) {
                                            Bitmap desBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

                                            if(((WeatherModule) itemModule).getColorType() == 1 ){
                                                BrightnessFilter.brightenBitmapAlt(b, desBitmap, ((WeatherModule) itemModule).getColor());
                                            }else if(((WeatherModule) itemModule).getColorType() == 2){
                                                BrightnessFilter.brightenBitmap(b, desBitmap, ((WeatherModule) itemModule).getColor());
                                            }
                                            saveBitmap(imagePath, desBitmap);
                                        }
                                    }
                                }
                            }
                        }
                        if(itemModule instanceof ClockModule){
                            Log.d("zzqceshi", "BaseModule路径-->"+itemModule.getFolder());
                            // ClockModule is gated by isColorSet(), and here syncState() returns
                            // the 1 or 2 that picks the filter, with getTextColor() as the colour.
                            if( ((ClockModule) itemModule).isColorSet()){
                                String path = ResourcePaths.getDiyDir(context)+itemModule.getFolder();
                                File file=new File(path);
                                String[] tempList=file.list();
                                if (tempList != null) {
                                    for(int q=0;q<tempList.length;q++) {

                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        String imagePath=path+"/"+tempList[q];
                                        Bitmap b = BitmapFactory.decodeFile(imagePath,opts);
                                        Log.d("zzqceshi", "什么图片名字-->"+path+"/"+tempList[q]);
                                        if (b != null) {
                                            Bitmap desBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

                                            if(((ClockModule) itemModule).syncState() == 1 ){
                                                BrightnessFilter.brightenBitmapAlt(b, desBitmap, ((ClockModule) itemModule).getTextColor());
                                            }else if(((ClockModule) itemModule).syncState() == 2){
                                                BrightnessFilter.brightenBitmap(b, desBitmap, ((ClockModule) itemModule).getTextColor());
                                            }
                                            saveBitmap(imagePath, desBitmap);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


            // Fresh record used for a new custom screen; in edit mode it is replaced by the stored
            // record further down.
            CommonResource resource=new CommonResource();

            resource.setIsCustomScreen(true);
            // A provisional id made from the current time in milliseconds; edit mode overrides it
            // with the stored id.
            resource.setResourceId(System.currentTimeMillis() + "");
            resource.setResourceTitle(title);//用户修改custom的title
            resource.setResourceName(title);
            // A null user here throws, which the outer catch turns into a "create_fail" callback.
            User userInfo = UserInfoManager.getInstance(context).getUser();//上传资源作者UserID
            resource.setResourceAuthor(userInfo.getName());
            resource.setResourceAuthorId(userInfo.getUserId());
            resource.setUpLoadStatus(0);
            // Edit mode: the stored record for resourceId is reused, so its id and other saved
            // fields survive the save.
            if(oldPath!=null && !oldPath.equals("")) {
                CommonResource manageResource = ScreenSaverManager.getInstance(context).getResourceById(resourceId);
                resource.setResourceId(manageResource.getResourceId());
                // With no new title, the stored title is copied into the fresh record, which is
                // then discarded, so the stored record keeps its own title; with a title, the
                // stored record is renamed.
                if (title == null) {
                    resource.setResourceName(manageResource.getResourceTitle());
                    resource.setResourceTitle(manageResource.getResourceTitle());
                } else {
                    manageResource.setResourceName(title);
                    manageResource.setResourceTitle(title);
                }
                manageResource.setUpLoadStatus(0);
                Log.d("SaveModuleToFileTool", "保存的custom是否是diy--->"+manageResource.isCustomScreen());
                // Deletes the parent folder of oldPath, e.g. "/x/res/old.zip" gives "/x/res". A
                // path without '/' makes lastIndexOf return -1, substring then throws, and the
                // save reports failure.
                File file = new File(oldPath.substring(0, oldPath.lastIndexOf("/")));
                if (file.exists()) {
                    PushUtils.deleteRecursively(file);
                }
                // Second removal attempt in case the recursive delete left the folder itself in
                // place.
                if (file.exists()) {
                    file.delete();
                }
                resource = manageResource;
            }
            SharedPreferences prefs =
                    context.getSharedPreferences("screen_state_save_file",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor_shop_pay = prefs.edit();
            // Flags this resource id as edited in private preferences; commit writes
            // synchronously, before the files are produced.
            editor_shop_pay.putBoolean("screen_edit_state" + resource.getResourceId(), true);
            editor_shop_pay.commit();
            Log.i("wocao","保存编辑过了"+resource.getResourceId());
            Calendar calendar = Calendar.getInstance();
            // Unpadded year-month-day; Calendar.MONTH counts from 0, hence the +1, so month index
            // 2 with day 5 gives "...-3-5".
            String createdate = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE);
            resource.setLastOpertaionTime(createdate);
            resource.setPayPoint(0);


            // Written into the DIY directory before zipping, so modules.xml ends up inside the
            // archive named after the resource id.
            ModuleFileUtil.writeModuleListXml(modules, ResourcePaths
                    .getDiyDir(context) + "/modules.xml");//将组件 写入xml文件中
            ScreenResourceManager.zipResourceFolder(
                    ResourcePaths.getDiyDir(context),
                    ResourcePaths.getResourceDir(resource, context),
                    resource.getResourceId() + ".zip");

            // The big and small previews are JPEG files at paths derived from the resource, so the
            // final resource id must be settled before this point.
            float bigScale = 0.7F;
            PushUtils.saveBitmapAsJpeg(
                    PushUtils.scaleBitmap(previewBitmap, bigScale),
                    ResourcePaths.getBigImagePath(resource, context));
            float smallScale = 0.4F;
            PushUtils.saveBitmapAsJpeg(
                    PushUtils.scaleBitmap(previewBitmap, smallScale),
                    ResourcePaths.getSmallImagePath(resource, context));
            // The record stores the preview and zip locations recomputed from the resource,
            // pointing at the files just written.
            resource.setResourceSmallPath(ResourcePaths.getSmallImagePath(resource, context));
            resource.setResourceBigPrePath(ResourcePaths.getBigImagePath(resource, context));
            resource.setResourcePath(ResourcePaths.getZipPath(resource, context));
            Log.d("SaveModuleToFileTool", "customScreen----SmallPicture--->"
                    + ResourcePaths.getSmallImagePath(resource, context)
            );

            File zipfile = new File(ResourcePaths.getZipPath(resource, context));
            if (zipfile.exists()) {
                // Size label from the zip size in bytes, using 1024 steps. For example, 1536 gives
                // 1.5 in K and formats as "1.50K", while 500 stays raw as "500.0B". The "#.00"
                // pattern drops a leading zero, so 0.5 would show as ".50". If the zip is missing,
                // the size is left unset.
                DecimalFormat df = new DecimalFormat("#.00");
                double tmpDeal = PushUtils.getDirSize(zipfile);
                String resourceSize = tmpDeal < 1024 ? (tmpDeal + "B")
                        : ((tmpDeal < 1024 * 1024) ? (df.format(tmpDeal / 1024) + "K")
                        : ((tmpDeal < 1024 * 1024 * 1024) ? (df.format(tmpDeal / (1024 * 1024)) + "M")
                        : (df.format(tmpDeal / (1024 * 1024 * 1024)) + "G")));

                resource.setResourceSize(resourceSize);
            }
            // Marks the resource usable as downloaded, with the save time as its download time.
            resource.setResourceCanUse("downloaded");
            resource.setDownloadTimel(System.currentTimeMillis());
            // The same record object is written to the cache under both keys "-2" and "7", so the
            // two entries carry identical fields.
            ResourceCache.getInstance(context)
                    .updateResource("-2", resource);
            Log.d("SaveModuleToFileTool", "编辑Diy资源的时候上传状态--->" + resource.getUpLoadStatus());
            ResourceCache.getInstance(context)
                    .updateResource("7", resource);

            // Relation and description XML go into the resource's own paths after the zip and
            // previews exist; paramMap is passed through unchanged.
            ModuleFileUtil.writeRelationXml(modules, paramMap,
                    ResourcePaths.getIdConnectionPath(resource, context));
            ScreenResourceManager.writeResourceXml(resource,
                    ResourcePaths.getDescriptionPath(resource, context));

            // In edit mode this reports the stored id, not a newly generated one.
            this.callback.onResult(
                    resource.getResourceId(), "create_success");
        } catch (Exception e) {
            // Files written before the failure are not removed, so a failed save can leave a
            // partial resource on disk.
            e.printStackTrace();
            this.callback.onResult(null, "create_fail");
        }

    }
}
