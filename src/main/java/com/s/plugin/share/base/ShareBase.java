/*
 * Base for share plugins: setup stores the activity and platform id, and doShare copies a request
 * out of a map into fields and derives the has* flags. callbackSuccess and callbackFailure report
 * the outcome to the SIShareFinal service obtained from ServiceHub, then clear the request fields.
 * Subclasses override doShare, call super first, and choose the outcome from the flags.
 * onActivityResult and onNewIntent are empty hooks for subclasses.
 */
package com.s.plugin.share.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s.core.config.SdkSettings;
import com.s.core.result.ShareResult;
import com.s.core.service.ServiceHub;
import com.s.core.plugin.share.SIShareFinal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/* 功能描述:分享基类
 */
public class ShareBase implements SIShareFinal
{
	/**
	 * Stays -1 until setup is called; it is sent as a string in every callback.
	 */
	public int socialId = -1;//通知注册分享平台编号
	/**
	 * Set per request by doShare; release resets neither this nor socialId.
	 */
	public int toSocialId = -1;
	//分享数据
	protected Activity activity;
	protected JSONObject extraData;
	protected String title;//标题
	protected String text;//文字
	protected String description;//描述
	protected String linkURL;//网址数据
	protected Bitmap imageData;//图片数据
	protected String imageURL;//网络图片
	protected String imageLocalPath;//本地图片地址
	protected Bitmap thumbImageData;//缩略图数据
	protected String thumbImageURL;//网络缩略图地址
	protected String thumbImageLocalPath;//本地缩略图地址
	protected String extend;//扩展字段
	protected boolean hasText;//是否有文字
	protected boolean hasImage;//是否有图片
	protected boolean hasThumb;//是否有缩略图
	protected boolean hasLink;//是否有链接
	private final int defaultLimit = 32;
	//保存分享环境
	public boolean setup(Activity act, int socialID, JSONObject jsonExtra)
	{
		activity = act;
		socialId = socialID;
		extraData = jsonExtra;
		return true;
	}

	//释放数据
	private void release()
	{
		title = null;
		text = null;
		description = null;
		if(imageData!=null) {
			// Bitmaps taken from the share map are recycled here, so callers must not reuse the
			// ones they passed in.
			imageData.recycle();
			imageData = null;
		}
		imageURL = null;
		imageLocalPath = null;
		if(thumbImageData!=null) {
			thumbImageData.recycle();
			thumbImageData = null;
		}
		thumbImageURL = null;
		thumbImageLocalPath = null;
		linkURL = null;
		extend = null;
		hasText = false;
		hasImage = false;
		hasThumb = false;
		hasLink = false;
	}

	//执行分享
	public void doShare(Map<String, Object> shareInfo, int toSocialId) {
		// Each value is cast directly, so a value of another type throws ClassCastException;
		// missing keys give null.
		title = (String) shareInfo.get("title");
		text = (String) shareInfo.get("text");
		description = (String) shareInfo.get("description");
		imageData = (Bitmap) shareInfo.get("imageData");
		imageURL = (String) shareInfo.get("imageURL");
		imageLocalPath = (String) shareInfo.get("imageLocalPath");
		thumbImageData = (Bitmap) shareInfo.get("thumbImageData");
		thumbImageURL = (String) shareInfo.get("thumbImageURL");
		thumbImageLocalPath = (String) shareInfo.get("thumbImageLocalPath");
		linkURL = (String) shareInfo.get("linkURL");
		extend = (String) shareInfo.get("extend");

		hasText = text!=null && text.length()>0;
		// An image counts if any source is present, checked as bitmap, then local path, then URL;
		// empty strings and zero-byte bitmaps do not count.
		hasImage = imageData!=null && imageData.getByteCount()>0;
		if(!hasImage && imageLocalPath!=null && imageLocalPath.length()>0)
			hasImage = true;
		if(!hasImage && imageURL!=null && imageURL.length()>0)
			hasImage = true;

		// Thumbnails follow the same three-source rule as images.
		hasThumb = thumbImageData!=null && thumbImageData.getByteCount()>0;
		if(!hasThumb && thumbImageLocalPath!=null && thumbImageLocalPath.length()>0)
			hasThumb = true;
		if(!hasThumb && thumbImageURL!=null && thumbImageURL.length()>0)
			hasThumb = true;

		hasLink = linkURL!=null && linkURL.length()>0;
		this.toSocialId = toSocialId;
	}

	//分享成功
	protected void callbackSuccess(Map<String, String> returnParam)
	{
		// Dispatch comes before release so that extend is still set when the callback map is
		// built.
		dispatchCallback(0, returnParam);
		release();
	}
	//分享失败
	protected void callbackFailure(ShareResult returnParam)
	{
		// A null result still reports, carrying only the appended fields.
		dispatchCallback(1,
			(returnParam != null ? returnParam.getParams() : null));
		release();
	}
	//通知分享接口
	private void dispatchCallback(int callTag, Map<String, String> map)
	{
		//附加分享信息
		if(map == null)
			map = new HashMap<String, String>();
		// These keys overwrite any of the same name in the caller's map, and that map itself is
		// modified.
		map.put("socialId", String.valueOf(socialId));
		map.put("toSocialId", String.valueOf(toSocialId));
		if(extend != null)
			map.put("extend", extend);
		// debug is added only in debug mode; otherwise the key is absent.
		if(SdkSettings.getInstance().isDebug())
			map.put("debug", "1");
		ServiceHub.getInstance().getService(SIShareFinal.class).
			_callback(callTag, map);
	}

	//处理activity结果
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void onNewIntent(Intent intent)
	{
	}
}
