/*
 * Wraps a text in a map under the key message and returns it as a ShareResult.
 */
package com.s.plugin.share.util;

import com.s.core.result.ShareResult;

import java.util.HashMap;
import java.util.Map;

/* 功能描述:分享结果消息
 */
public class ShareMessages
{
	public static ShareResult message(String message)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", message);
		return new ShareResult(params);
	}
}
