/*
 * Resolves strings, drawables, colors and color state lists from an optional skin package, falling
 * back to the host app's own resources. The constructor searches installed packages for a skin
 * whose name extends the host package name. If one is found, it opens a package context for it.
 * Every getter then reads from that skin context when it exists and from the host context
 * otherwise, using the resource ids unchanged. setBackgroundResource also rescales bitmap
 * backgrounds on some screen densities through zoomDrawable.
 */
package com.galtedex.systemsettingbusiness.impl.business;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.galtedex.systemsettingbusiness.interf.business.ISkinBusiness;

import java.util.List;

public class SkinBusiness implements ISkinBusiness {

	private static final String TAG ="SkinBusiness";
	
	private static SkinBusiness mSkinBusiness = null;
	
	private Context mContext ;
	/**
	 * Null when no skin package was found or its context could not be created; every resource
	 * method checks it before choosing a source.
	 */
	private Context   mSkinContext;
	
	    private SkinBusiness(Context context){
		mContext   = context;
 		if(mContext!=null){
			String packageName = null;
	    	List<ApplicationInfo> application = mContext.getPackageManager().getInstalledApplications(0);
		if(application != null && application.size() > 0) {
			for(int i = 0; i < application.size(); i++) {
				// A package qualifies when its name begins with the host package name and is
				// strictly longer, so the host itself is skipped; with host a.b, a package named
				// a.b.skin matches. The first match in list order wins.
				if(application.get(i).packageName.startsWith(mContext.getPackageName())
						&& application.get(i).packageName.length() > mContext.getPackageName().length()) {
					packageName =application.get(i).packageName;
					break;
					}
				}
			}
			Log.d(TAG,"packageName = "+ packageName);
			if (packageName != null) {
				try {
					Log.d(TAG,"skin package is found and use skin...");
					// CONTEXT_INCLUDE_CODE loads the skin package's code alongside its resources.
					// On NameNotFoundException the skin context stays null and the host resources
					// are used.
					mSkinContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}		
	    }
	    
    /**
     * The context is used only by the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static SkinBusiness getSkinInstance(Context context){
    	if(mSkinBusiness == null){
    		mSkinBusiness = new SkinBusiness(context);
    	}
    	
    	return mSkinBusiness;
    }
    
        
	@Override
	public String getSkinString(int stringId) {
		String s ;
		if(mSkinContext!=null){
			s=mSkinContext.getString(stringId);
		}else{
			s=mContext.getString(stringId);
		}
		return s;
	}

	@Override
	public Drawable getSkinImage(int imageId) {
		Drawable d;
		if(mSkinContext!=null){
			d = mSkinContext.getResources().getDrawable(imageId);
		}else{
			d=mContext.getResources().getDrawable(imageId);
		}
		return d;
	}

	@Override
	public int getSkinColor(int colorId) {
		int c;
		if(mSkinContext!=null){
			c = mSkinContext.getResources().getColor(colorId);
		}else{
			c = mContext.getResources().getColor(colorId);
		}
		return c;
	}

	@Override
	public void setBackgroundDrawable(View view, int id) {
		if(view!=null){
			// View.setBackground exists from API 16, one above ICE_CREAM_SANDWICH_MR1; older
			// releases use setBackgroundDrawable instead.
			if(android.os.Build.VERSION.SDK_INT> android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				if(mSkinContext!=null){
					view.setBackground(mSkinContext.getResources().getDrawable(id));
				}else{
					view.setBackground(mContext.getResources().getDrawable(id));
				}
			}else{
				if(mSkinContext!=null){
					view.setBackgroundDrawable(mSkinContext.getResources().getDrawable(id));
				}else{
					view.setBackgroundDrawable(mContext.getResources().getDrawable(id));
				}
			}
		}
	}
	@Override
	public void setBackgroundResource(View view, int id) {
		if(view!=null){
			if(android.os.Build.VERSION.SDK_INT> android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				if(mSkinContext!=null){
					// On densities selected by the density check, the resource is decoded and
					// shrunk by zoomDrawable instead of being loaded as is.
					if(isXiaomi()){
						Drawable drawable = zoomDrawable(mSkinContext,id);
						view.setBackground(drawable);
					}else{
						view.setBackground(mSkinContext.getResources().getDrawable(id));
					}					
				}else{
					if(isXiaomi()){
						Drawable drawable = zoomDrawable(mContext,id);
						view.setBackground(drawable);
					}else{
						view.setBackground(mContext.getResources().getDrawable(id));
					}					
				}
			}else{
				if(mSkinContext!=null){
					if(isXiaomi()){
						Drawable drawable = zoomDrawable(mSkinContext,id);
						view.setBackgroundDrawable(drawable);
					}else{
						view.setBackgroundDrawable(mSkinContext.getResources().getDrawable(id));
					}
				}else{
					if(isXiaomi()){
						Drawable drawable = zoomDrawable(mContext,id);
						view.setBackgroundDrawable(drawable);
					}else{
						view.setBackgroundDrawable(mContext.getResources().getDrawable(id));
					}
				}
			}
		}
	}
	@Override
	public ColorStateList getSkinColorStateList(int id) {
		ColorStateList c;
		if(mSkinContext!=null){
			c = mSkinContext.getResources().getColorStateList(id);
		}else{
			c = mContext.getResources().getColorStateList(id);
		}
		return c;
	}
	
	private boolean isXiaomi(){
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float density = dm.density;
		// Returns true for densities strictly between 1 and 1.5 or strictly between 1.6 and 2.1;
		// for example, 2.0 matches while 1.5 and 3.0 do not.
		if((density>1&&density<1.5) || (density >1.6 && density<2.1))
			return true;
		return false;
	}
	private Drawable zoomDrawable(Context context,int id){
		Bitmap bt = BitmapFactory.decodeResource(context.getResources(),id);
		if(bt == null){ // not a bitmap (an XML or vector drawable): as it is
			return context.getResources().getDrawable(id);
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		int width = bt.getWidth();
		int height = bt.getHeight(); 
		Log.d(TAG,"------->>>in zoomDrawable,xiaomi,width:"+width+",height:"+height+",density:"+density);
    	// 计算缩放比例
    	float scaleWidth = ((float)1/(density*density));
    	float scaleHeight = ((float)1/(density*density)); 
    	// 取得想要缩放的matrix参数
    	Matrix matrix = new Matrix();
    	matrix.postScale(scaleWidth, scaleHeight); 
    	// 得到新的图片
    	Bitmap newbmp = Bitmap.createBitmap(bt, 0, 0, width, height,
    			matrix, true);
    	return new BitmapDrawable(context.getResources(),newbmp);
	}
}
