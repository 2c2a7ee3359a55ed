/*
 * Accepts a share only when exactly one kind of content is present, text, image or link, and
 * reports success; any mix or empty request fails with a message.
 */
package com.s.plugin.share.dispatch;

import com.s.plugin.share.base.ShareBase;
import com.s.plugin.share.util.ShareMessages;

import java.util.Map;

/* 功能描述:分享分配器
 */
public class ShareDispatcher extends ShareBase
{
	@Override
	public void doShare(Map<String, Object> shareInfo, int toSocialId)
	{
		// This must run first so the has* flags reflect this request.
		super.doShare(shareInfo, toSocialId);
		//只有文字
		if(hasText && !hasImage &&!hasLink) {
			callbackSuccess(null);
			return;
		}
		//只有图片
		if(hasImage && !hasText && !hasLink) {
			callbackSuccess(null);
			return;
		}
		//只有链接
		if(hasLink && !hasText && !hasImage) {
			callbackSuccess(null);
			return;
		}
		//其他情况
		callbackFailure(ShareMessages.message("调用分享数据有误"));
	}
}
